/*
 * Represents each outcome the rewards screen can receive as a subtype of one sealed class, so a
 * `when` over RewardResult can be exhaustive. Most variants set refreshTime to the current
 * millisecond when built. Data class equality includes that field, so two results with identical
 * payloads built at different times compare unequal.
 */
package com.lanlaria.uwaa.ui.main.rewards

import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.http.entity.SignListEntity
import com.lanlaria.uwaa.http.entity.SignResultEntity
import com.lanlaria.uwaa.http.entity.TaskCompleteEntity
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.http.entity.TaskListEntity
import com.lanlaria.uwaa.http.entity.TaskRewardEntity

sealed class RewardResult {
    /**
     * Carries the sign-in list and the task list together, and either one may be null on its own.
     */
    data class GetMixResult(
        val signData: SignListEntity?,
        val taskData: TaskListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : RewardResult()

    data class GetSignListResult(
        val data: SignListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : RewardResult()

    data class GetTaskListResult(
        val data: TaskListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : RewardResult()

    data class GetTaskRewardResult(
        val finishTask: TaskEntity? = null,
        val data: TaskRewardEntity? = null,
        val errorMsg: String = "",
        val refreshTime: Long = System.currentTimeMillis()
    ) : RewardResult()

    data class FullInEmailResult(
        val data: EmptyEntity? = null,
        val errorMsg: String = "",
        val refreshTime: Long = System.currentTimeMillis()
    ) : RewardResult()

    data class SignResult(
        val day: Int = 0,
        val signResultEntity: SignResultEntity? = null,
        val errorMsg: String = "",
        val refreshTime: Long = System.currentTimeMillis()
    ) : RewardResult()

    /**
     * This variant has no refreshTime, so two completions with the same taskId, activityType, data
     * and errorMsg compare equal.
     */
    data class CompleteTaskResult(
        val taskId: String = "",
        val activityType: Int = 0,
        val data: TaskCompleteEntity? = null,
        val errorMsg: String = ""
    ) : RewardResult()

    /**
     * A plain class compares by identity, and EMPTY is one shared instance.
     */
    class IdleResult : RewardResult() {
        companion object {
            val EMPTY = IdleResult()
        }
    }
}
