/*
 * Reports reward and check-in events under the fixed scene "rewards", plus an ad error event.
 * Check-in events carry an experiment group label taken from the remote config and a bucket
 * derived from the remaining ad task count. Both values are read at the moment of reporting. A
 * successful check-in inserts two events, with the bottom-nav event first.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter
import com.lanlaria.uwaa.utils.ClickDebounce
import com.lanlaria.uwaa.utils.ConfigManager
import rewards.TaskRewardHandler

object RewardsReporter : BaseEventReporter() {

    private fun buildParameter(
        eventId: String = "",
        scene: String = "",
        value1: String = "",
        value2: String = "",
        value3: String = "",
        from: String = "",
        fromId: String = ""
    ): AppReportParameter {
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = eventId
            this.scene = scene
            this.value1 = value1
            this.value2 = value2
            this.value3 = value3
            this.from = from
            this.from_id = fromId
        }
    }

    /**
     * This is public and mutable, and its current value is sent as from by the check-in reports.
     */
    var bottomNavTask = "bottom_nav_task"

    fun getCheckinGroupLabel(): String {
        // takeIf turns any value other than 1, 2 or 3 into null, which falls through to the empty
        // label. For example, 3 gives "control group" and 0 gives "".
        return when (ConfigManager.getInstance().getConfig().new_checkin_popup_type.takeIf { it == 1 || it == 2 || it == 3 }) {
            1 -> "experimental group1"
            2 -> "experimental group2"
            3 -> "control group"
            else -> ""
        }
    }

    /**
     * Maps the task reward bucket to the reported value; unknown buckets report 0.
     */
    fun getExperimentBucket(): String {
        // Inverts the remaining ad task count: 4 remaining gives "1", 2 gives "3" and 0 gives "5".
        // Counts outside 0..4, such as 6, give "0".
        return mapOf(
            4 to 1,
            3 to 2,
            2 to 3,
            1 to 4,
            0 to 5
        ).getOrElse(TaskRewardHandler.getRemainingAdTasks()) { 0 }.toString()
    }

    fun reportAdError(platform: String, source: String, type: String, errorMsg: String) {
        insertEvent(
            AppReportParameter.createBaseParameter().apply {
            // Built directly rather than through buildParameter because value4 is needed. from and
            // from_id keep whatever the base parameter set.
            this.event_id = "99999"
            this.scene = "ad"
            this.value1 =platform
            this.value2 = source
            this.value3 = type
            this.value4 = errorMsg
        })
    }

    fun reportBottomNavTask() {
        insertEvent(
            buildParameter(
            eventId = "10311",
            scene = "rewards",
            value1 = getCheckinGroupLabel(),
            from = bottomNavTask
        ), true)
    }

    fun reportRewardContent(contentId: String, from: String) {
        insertEvent(
            buildParameter(
            eventId = "10070",
            scene = "rewards",
            value1 = contentId,
            from = from
        ))
    }

    fun reportCheckinResult(isSuccess: Boolean) {
        val eventId = if (isSuccess) "10312" else "10313"
        // On success the 10311 bottom-nav event is inserted before 10312, so one successful
        // check-in yields two events; a failure yields only 10313.
        if (eventId == "10312") reportBottomNavTask()
        insertEvent(
            buildParameter(
            eventId = eventId,
            scene = "rewards",
            value1 = getCheckinGroupLabel(),
            value2 = getExperimentBucket(),
            from = bottomNavTask
        ),
            true)
    }

    fun reportRewardsDelayed(contentId: String, clickTarget: String, clickTargetType: String, from: String) {
        // The insert runs inside the lambda handed to ClickDebounce.onClickDebounced, so whether
        // and when it happens depends on that helper.
        ClickDebounce.onClickDebounced{
            insertEvent(
                buildParameter(
                eventId = "10127",
                scene = "rewards",
                value1 = contentId,
                value2 = clickTarget,
                value3 = clickTargetType,
                from = from
            ))
        }
    }

}
