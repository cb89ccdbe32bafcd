/*
 * Builds an analytics record for a content event and hands it to the inherited insertEvent,
 * passing true as its second argument.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter

object ContentEventReporter : BaseEventReporter() {
    /**
     * Returns the object itself, so code that uses instance and code that names the object reach
     * the same reporter.
     */
    val instance get() = this

    fun reportContent(contentId: String) {
        // The positional "10040" becomes event_id and value1 is named, so scene and every other
        // field stay "".
        val param = buildParameter("10040", value1 = contentId)
        insertEvent(param, true)
    }


    fun buildParameter(
        event_id: String = "",
        scene: String = "",
        value1: String = "",
        value2: String = "",
        value3: String = "",
        from: String = "",
        from_id: String = ""
    ): AppReportParameter {
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = event_id
            this.scene = scene
            this.value1 = value1
            this.value2 = value2
            this.value3 = value3
            this.from = from
            this.from_id = from_id
        }
    }
}
