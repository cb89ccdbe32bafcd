/*
 * Reports a home-screen content event through the inherited insertEvent with true as the second
 * argument. It uses a public builder that also sets value4.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter

object HomeEventReporter: BaseEventReporter(){
    fun reportHomeContent(contentId: String) {
        // The positional arguments give event_id "10041", scene "home" and value1 contentId; from,
        // from_id and value4 stay "".
        val param = buildParameter("10041","home",contentId)
        insertEvent(param,true)
    }

    /**
     * 构建参数
     */
    fun buildParameter(
        event_id:String = "",
        scene:String = "",
        value1:String = "",
        value2:String = "",
        value3:String = "",
        from:String = "",
        from_id: String = "",
        value4: String = "",
    ): AppReportParameter {
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = event_id
            this.scene = scene
            this.value1 = value1
            this.value2 = value2
            this.value3 = value3
            this.from = from
            this.from_id= from_id
            this.value4 = value4
        }
    }
}
