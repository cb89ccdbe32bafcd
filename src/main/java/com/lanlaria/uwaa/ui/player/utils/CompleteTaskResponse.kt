package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.TaskCompleteEntity

/**
 * 处理完成任务响应
 * 
 * @param response 响应实体
 * @param needShow 是否需要回调展示
 * @param onSuccess 成功回调 (taskData: TaskCompleteEntity)
 */
fun handleCompleteTaskResponse(
    response: BaseEntity<TaskCompleteEntity>,
    needShow: Boolean,
    onSuccess: (TaskCompleteEntity) -> Unit
) {
    // A non-zero code or null data skips the callback entirely.
    if (response.code == 0 && response.data != null) {
        val taskData = response.data!!
        
        // When needShow is false, a successful response is consumed without any callback.
        if (needShow) {
            onSuccess(taskData)
        }
    }
}
