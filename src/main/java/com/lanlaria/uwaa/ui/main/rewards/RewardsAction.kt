/*
 * Defines the closed set of rewards actions; each case carries the parameters of one request, and
 * defaults let callers pass only the fields that differ.
 */
package com.lanlaria.uwaa.ui.main.rewards

import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.ui.base.BaseMarker

/**
 * Because the class is sealed, a when over RewardsAction can be exhaustive without an else branch.
 */
sealed class RewardsAction : BaseMarker {
    /**
     * Objects have no parameters, so one shared instance serves every use.
     */
    object LoadRewards : RewardsAction()
    data class Sign(val day: Int = 0) : RewardsAction()
    data class StartTask(val taskId: Int, val activityType: Int, val isSubTask: Int = 0, val subTaskId: String = "") : RewardsAction()
    data class CompleteTask(val taskId: String = "", val activityType: Int, val seriesId: Int = -1, val seriesNo: Int = -1, val isSubTask: Int = 0, val subTaskId: String = "") : RewardsAction()
    data class DataCensus(val adType: Int, val advertType: Int, val adAction: Int, val adId: String, val adSpaceId: String, val adExtend: String = "{}", val testName: String) : RewardsAction()
    data class GetTaskReward(val task: TaskEntity? = null) : RewardsAction()
    data class FullInEmail(val email: String) : RewardsAction()
    object Reload : RewardsAction()
    /**
     * The default fileList is built anew for each instance, so instances do not share it.
     */
    data class SubmitEvaluate(val content: String = "", val positiveVoteStar: Int = 0, val feedbackFrom: Int = 3, val fileList: MutableList<String> = mutableListOf()) : RewardsAction()
    object Refresh : RewardsAction()
    data class GetSpecialBanner(val scene: Int = 2) : RewardsAction()
}
