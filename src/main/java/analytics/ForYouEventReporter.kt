/*
 * Turns For You feed actions into AppReportParameter records and passes each one to the inherited
 * insertEvent without a second argument. Content views and clicks go through a private builder
 * with the scene fixed to "for_you". Video playback fills the record directly so that it can also
 * set value4 to value6.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter

object ForYouEventReporter : BaseEventReporter() {

    fun reportForYouContent(contentId: String) {
        // The positional arguments map to event_id "10060", scene "for_you" and value1 contentId.
        val param = buildParameter("10060","for_you",contentId)
        insertEvent(param)
    }

    fun reportVideoPlayback(
        id: Int,
        isClick: Int,
        sessionId: String,
        duration: String,
        playedCount: Int,
        videoDuration: String
    ) {
        // 构建参数对象
        val param = AppReportParameter.createBaseParameter().apply {
            this.event_id = "10035"
            // Ints are converted with toString, so an id of 42 is sent as "42". Scene is never set
            // here, so it keeps whatever createBaseParameter gave it.
            this.value1 = id.toString()
            this.value2 = isClick.toString()
            this.value3 = sessionId
            this.value4 = duration
            this.value5 = playedCount.toString()
            this.value6 = videoDuration
        }
        // 插入事件
        insertEvent(param)
    }



    fun reportForYouClick(
        pos_id: String,
        content_id: String,
        element: String,
        element_type: String
    ) {
        // pos_id becomes the event_id, so the caller chooses the event number.
        val param = buildParameter(pos_id, "for_you", content_id, element, element_type)
        insertEvent(param)
    }


    private fun buildParameter(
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
