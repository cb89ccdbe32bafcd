/*
 * Holds shared check-in state and the list of check-in ad tasks. updateFromTaskList stores the ad
 * tasks and their counters from a task list, then recomputes the coin total, the remaining ad
 * count and the pending task.
 */
package rewards

import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.http.entity.SignListEntity
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.http.entity.TaskExt
import com.lanlaria.uwaa.http.entity.TaskListEntity
import com.lanlaria.uwaa.ui.dialog.CheckInRewardDialog

/**
 * 签到及签到广告任务的共享状态
 */
object RewardState {
    var pendingTask: TaskEntity? = null
    var signList: SignListEntity? = null
    var checkedIn = false
    var signAdTasks: List<TaskEntity>? = null
        private set
    var signAdTaskExt: TaskExt? = null
        private set
    var signCoinTotal = 0
        private set
    var currentTask: TaskEntity? = null

    fun loadAd(onLoad: (ArrayList<Int>) -> Unit) {
        CheckInRewardDialog.isCheckInAdReward = true
        val collection = AdManager.getAdLoadState()
        onLoad(collection)
    }

    fun updateSignState() {
        // Sums the coin value of every check-in ad task, and gives 0 when there is no list.
        signCoinTotal = signAdTasks?.sumOf { it.coin } ?: 0
        // With ad_task_num 5 and ad_finish_num 2 this sets 3; a missing ext sets 0.
        TaskRewardHandler.setRemainingAdTasks(
            signAdTaskExt?.let { it.ad_task_num - it.ad_finish_num } ?: 0
        )
        // An existing pending task is kept; only an empty slot is filled with the first task whose
        // status is 0.
        if (pendingTask == null) {
            pendingTask = signAdTasks?.firstOrNull { it.status == 0 }
        }
    }

    fun updateFromTaskList(taskList: TaskListEntity?) {
        signAdTasks = taskList?.sign_ad_task
        signAdTaskExt = taskList?.sign_ad_task_ext
        updateSignState()
    }
}
