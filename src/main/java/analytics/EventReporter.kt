/*
 * Builds analytics event records and passes them to the inherited insertEvent, one public method
 * per event shape. Each reporter fills a parameter from AppReportParameter.createBaseParameter,
 * either through buildParameter or directly, and maps its arguments onto fixed slots: a content id
 * goes in value1, and an activity's type and id go in value4 and value5. Only
 * reportActivityImmediate always passes true as insertEvent's second argument; reportFullEvent
 * passes true when asked, and the other methods leave the argument out. No state is kept between
 * calls.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter

object EventReporter : BaseEventReporter() {

    /**
     * Every argument defaults to an empty string, so callers name only the slots they use and the
     * rest are written as "". value6 and above are not touched and keep whatever
     * createBaseParameter set.
     */
    private fun buildParameter(
        eventId: String = "",
        scene: String = "",
        value1: String = "",
        value2: String = "",
        value3: String = "",
        from: String = "",
        fromId: String = "",
        value4: String = "",
        value5: String = ""
    ): AppReportParameter {
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = eventId
            this.scene = scene
            this.value1 = value1
            this.value2 = value2
            this.value3 = value3
            this.value4 = value4
            this.value5 = value5
            this.from = from
            this.from_id = fromId
        }
    }

    /**
     * Puts the content id in value1 and leaves from, fromId and value2 through value5 empty.
     */
    fun reportContent(eventId: String, scene: String, contentId: String) {
        insertEvent(buildParameter(
            eventId = eventId,
            scene = scene,
            value1 = contentId
        ))
    }

    /**
     * Uses the same slot layout as reportContent: event id, scene, and the content id in value1.
     */
    fun reportContentTap(eventId: String, scene: String, contentId: String) {
        insertEvent(buildParameter(
            eventId = eventId,
            scene = scene,
            value1 = contentId
        ))
    }

    /**
     * Missing values are reported as empty strings; the event is sent at once when [isRealTime] is "1".
     */
    fun reportFullEvent(
        eventId: String?,
        scene: String?,
        from: String?,
        fromId: String?,
        value1: String?,
        value2: String?,
        value3: String?,
        value4: String?,
        value5: String?,
        value6: String?,
        value7: String?,
        value8: String?,
        value9: String?,
        value10: String?,
        value11: String?,
        value12: String?,
        value13: String?,
        value14: String?,
        value15: String?,
        value16: String?,
        value17: String?,
        value18: String?,
        value19: String?,
        value20: String?,
        isRealTime: String?
    ) {
        // A null or empty event id drops the event and nothing is inserted. After this check
        // eventId is known to be non-null, so it can be assigned directly below.
        if (eventId.isNullOrEmpty()) return
        val parameter = AppReportParameter.createBaseParameter().apply {
            this.event_id = eventId
            this.scene = scene ?: ""
            this.from = from ?: ""
            this.from_id = fromId ?: ""
            this.value1 = value1 ?: ""
            this.value2 = value2 ?: ""
            this.value3 = value3 ?: ""
            this.value4 = value4 ?: ""
            this.value5 = value5 ?: ""
            this.value6 = value6 ?: ""
            this.value7 = value7 ?: ""
            this.value8 = value8 ?: ""
            this.value9 = value9 ?: ""
            this.value10 = value10 ?: ""
            this.value11 = value11 ?: ""
            this.value12 = value12 ?: ""
            this.value13 = value13 ?: ""
            this.value14 = value14 ?: ""
            this.value15 = value15 ?: ""
            this.value16 = value16 ?: ""
            this.value17 = value17 ?: ""
            this.value18 = value18 ?: ""
            this.value19 = value19 ?: ""
            this.value20 = value20 ?: ""
        }
        // Only the exact string "1" selects real time; null, "0" or "true" all pass false.
        insertEvent(parameter, isRealTime == "1")
    }

    /**
     * value1 stays empty here. The click target and its type go to value2 and value3, which leaves
     * value4 and value5 for the activity, as in reportActivity.
     */
    fun reportClick(
        eventId: String,
        scene: String,
        from: String,
        fromId: String,
        clickTarget: String,
        clickTargetType: String,
        activityType: String,
        activityId: String
    ) {
        insertEvent(
            buildParameter(
            eventId = eventId,
            scene = scene,
            value2 = clickTarget,
            value3 = clickTargetType,
            from = from,
            fromId = fromId,
            value4 = activityType,
            value5 = activityId
        ))
    }

    fun reportActivity(
        eventId: String,
        scene: String,
        from: String,
        fromId: String,
        activityType: String,
        activityId: String
    ) {
        insertEvent(buildParameter(
            eventId = eventId,
            scene = scene,
            from = from,
            fromId = fromId,
            value4 = activityType,
            value5 = activityId
        ))
    }

    fun reportActivityImmediate(
        eventId: String,
        scene: String,
        contentId: String,
        from: String,
        fromId: String,
        activityType: String,
        activityId: String
    ) {
        // Uses the same slots as reportActivity plus the content id in value1, and passes true as
        // insertEvent's second argument.
        insertEvent(buildParameter(
            eventId = eventId,
            scene = scene,
            value1 = contentId,
            from = from,
            fromId = fromId,
            value4 = activityType,
            value5 = activityId
        ), true)
    }

}
