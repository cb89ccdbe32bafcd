package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskCompleteEntity

/**
 * 完成任务网络请求
 * 
 * @param map 请求参数
 * @return 基础实体包装的任务完成信息
 */
suspend fun completeTaskRequest(map: Map<String, Any>): BaseEntity<TaskCompleteEntity> {
    // There is no connectivity check or catch here; failures propagate to the caller.
    return RetrofitClient.api.completeTask(map)
}
