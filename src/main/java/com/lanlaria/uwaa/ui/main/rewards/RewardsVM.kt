/*
 * Turns rewards-screen actions into network calls and publishes each outcome as a RewardResult
 * inside RewardsState. handleIntent is the single entry point and sends each action to a private
 * method. Most of those methods pass launchState three blocks: a request, a success handler, and a
 * failure handler whose argument carries errorCode and errorMessage. The handlers change only the
 * result field, through setState with copy, so the screen reads one outcome at a time and each new
 * result replaces the last. Reload is different: it runs the sign-list and task-list requests at
 * the same time and reports both together.
 */
package com.lanlaria.uwaa.ui.main.rewards

import androidx.lifecycle.viewModelScope
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.MVIViewModel
import com.lanlaria.uwaa.utils.CommonUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RewardsVM : MVIViewModel<RewardsAction, RewardsState>() {
    override fun initialState() = RewardsState()

    /**
     * GetSpecialBanner and SubmitEvaluate lead to no call and no state change here.
     */
    override fun handleIntent(intent: RewardsAction) {
        when (intent) {
            is RewardsAction.Reload -> {
                init()
            }
            is RewardsAction.Sign -> {
                sign(intent.day)
            }
            is RewardsAction.GetSpecialBanner -> {
            }
            is RewardsAction.GetTaskReward -> {
                getTaskReward(intent.task)
            }
            is RewardsAction.FullInEmail -> {
                fullInEmail(intent.email)
            }
            is RewardsAction.LoadRewards -> {
                getSignList()
            }
            is RewardsAction.Refresh -> {
                getTaskList()
            }
            is RewardsAction.SubmitEvaluate -> {
            }
            is RewardsAction.StartTask -> {
                startTask(intent.taskId, intent.activityType, intent.isSubTask, intent.subTaskId)
            }
            is RewardsAction.CompleteTask -> completeTask(
                intent.taskId,
                intent.activityType,
                intent.seriesId,
                intent.seriesNo
            )
            is RewardsAction.DataCensus -> dataCensus(
                intent.adType,
                intent.advertType,
                intent.adAction,
                intent.adId,
                intent.adSpaceId,
                intent.adExtend,
                intent.testName
            )
        }
    }

    private fun init(){
        getMixList()
    }

    /**
     * 签到
     */
    private fun sign(day:Int){
        // The day argument is not sent to the server. It is only carried back in SignResult next
        // to the response, so the screen can tell which day the result belongs to.
        launchState({
            RetrofitClient.api.getSignResult()
        }, {
            setState { copy(result = RewardResult.SignResult(day, it)) }
        }, {
            // Failure text is the code and the message joined by " - ". For example, code 500 with
            // message "fail" gives "500 - fail". The other result types below use the same format.
            setState { copy(result = RewardResult.SignResult(errorMsg = "${it.errorCode} - ${it.errorMessage}")) }
        })
    }

    /**
     * 领取任务奖励
     */
    private fun getTaskReward(task:TaskEntity?){
        // A null task gets an immediate failure with a fixed message and sends no request, so the
        // request block can read task's fields without null checks.
        if (null == task){
            setState { copy(result = RewardResult.GetTaskRewardResult(errorMsg = "task error"))}
            return
        }
        // The ids are sent as strings. The success result keeps the original task object so the
        // caller can match the reward to its task.
        launchState({
            val map = mapOf(
                "task_id" to task.task_id.toString(),
                "activity_type" to task.activity_type.toString()
            )
            RetrofitClient.api.receiveTaskReward(map)
        }, {
            setState { copy(result = RewardResult.GetTaskRewardResult(task, it)) }
        }, {
            setState { copy(result = RewardResult.GetTaskRewardResult(errorMsg = "${it.errorCode} - ${it.errorMessage}")) }
        })
    }

    private fun fullInEmail(email:String){
        launchState({
            val map = mapOf(
                "email" to email
            )
            RetrofitClient.api.fullInEmail(map)
        },{
            setState { copy(result = RewardResult.FullInEmailResult(data = it)) }
        },{
            setState { copy(result = RewardResult.FullInEmailResult(errorMsg = "${it.errorCode} - ${it.errorMessage}")) }
        })
    }

    private fun getMixList(){
        viewModelScope.launch {
            // Each request catches any Throwable and yields null. One failing call then does not
            // cancel its sibling or the enclosing launch, and the combined result still carries
            // whatever succeeded.
            val signDeferred = async {
                try {
                    RetrofitClient.api.getSignList()
                } catch (e: Throwable) {
                    null
                }
            }
            val taskDeferred = async {
                try {
                    val map = mapOf("watch_num" to CommonUtils.getPlayerCount().toString())
                    RetrofitClient.api.getTaskList(map)
                } catch (e: Throwable) {
                    null
                }
            }

            // Both requests are already running at this point. Awaiting the sign list first only
            // orders the reads, and state is set once, after both have finished.
            val signEntity = signDeferred.await()
            val taskEntity = taskDeferred.await()

            // A missing response becomes null data for its half, and refreshTime stamps each
            // combined result with the current wall-clock time.
            setState {
                copy(result = RewardResult.GetMixResult(
                    signData = signEntity?.data,
                    taskData = taskEntity?.data,
                    refreshTime = System.currentTimeMillis()
                ))
            }
        }
    }

    private fun getSignList(){
        launchState({
            RetrofitClient.api.getSignList()
        }, {
            setState { copy(result = RewardResult.GetSignListResult(data = it)) }
        },{
            // Any failure publishes a result with null data, and the error code and message are
            // not kept.
            setState { copy(result = RewardResult.GetSignListResult(null)) }
        })
    }

    private fun getTaskList() {
        // As in getMixList, the player count from CommonUtils is sent as text under watch_num.
        launchState({
            val map = mapOf(
                "watch_num" to CommonUtils.getPlayerCount().toString()
            )
            RetrofitClient.api.getTaskList(map)
        }, {
            setState { copy(result = RewardResult.GetTaskListResult(data = it)) }
        }, {
            // Only errorCode -3 is also recorded through ReportApiErrorUseCase, with the current
            // time, the code -8, the error text, and the base URL with "getTaskList" appended.
            // Every failure then publishes a null task list.
            if (it.errorCode == -3) {
                ReportApiErrorUseCase.recordApiError(
                    System.currentTimeMillis(),
                    -8,
                    "code{${it.errorCode}}-${it.errorMessage}",
                    "${RetrofitClient.BASE_URL}getTaskList"
                )
            }

            setState { copy(result = RewardResult.GetTaskListResult(null)) }
        })
    }

    /**
     * Only a request block is given, so neither the response nor a failure sets any state. The
     * numeric arguments are sent as decimal strings.
     */
    private fun startTask(taskId: Int, activityType: Int, isSubTask: Int, subTaskId: String) {
        launchState({
            val map = mapOf(
                "task_id" to taskId.toString(),
                "activity_type" to activityType.toString(),
                "is_sub_task" to isSubTask.toString(),
                "sub_task_id" to subTaskId
            )
            RetrofitClient.api.startTask(map)
        })
    }

    private fun completeTask(taskId: String, activityType: Int, seriesId: Int, seriesNo: Int) {
        // When taskId is empty, series_id and series_no are sent as empty strings instead of
        // numbers. For example, taskId "" with seriesId 5 sends series_id "". On success, taskId
        // and activityType are returned next to the response.
        launchState({
            val map = mapOf(
                "task_id" to taskId,
                "series_id" to if (taskId.isNotEmpty()) seriesId.toString() else "",
                "series_no" to if (taskId.isNotEmpty()) seriesNo.toString() else "",
                "activity_type" to activityType.toString()
            )
            RetrofitClient.api.completeTask(map)
        }, {
            setState { copy(result = RewardResult.CompleteTaskResult(taskId, activityType, it)) }
        }, {
            setState { copy(result = RewardResult.CompleteTaskResult(errorMsg = "${it.errorCode} - ${it.errorMessage}")) }
        })
    }

    private fun dataCensus(
        adType: Int,
        advertType: Int,
        adAction: Int,
        adId: String,
        adSpaceId: String,
        adExtend: String? = "{}",
        testName: String
    ) {
        // A null adExtend is replaced by "{}" before it is sent under the key ad_extends. As with
        // startTask, no state is set from the response.
        launchState({
            val map = mapOf(
                "ad_type" to adType.toString(),
                "advert_type" to advertType.toString(),
                "ad_action" to adAction.toString(),
                "ad_id" to adId,
                "ad_space_id" to adSpaceId,
                "ad_extends" to (adExtend ?: "{}"),
                "test_name" to testName
            )
            RetrofitClient.api.reportAdDataCensus(map)
        })
    }
}
