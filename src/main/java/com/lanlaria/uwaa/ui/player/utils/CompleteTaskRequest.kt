/*
 * Two overloads call the completeTask API: one returns the raw entity, the other adds a
 * connectivity check, IO dispatch, main-thread response handling and error reporting, and passes
 * on only the progress string.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskCompleteEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 完成任务网络请求
 * 
 * @param map 请求参数
 * @return 基础实体包装的任务完成信息
 */
suspend fun completeTaskRequest(map: Map<String, String>): BaseEntity<TaskCompleteEntity> {
    return RetrofitClient.api.completeTask(map)
}

/**
 * 上传完成任务
 */
suspend fun completeTaskRequest(map: Map<String, String>, needShow: Boolean, onSuccess: (String) -> Unit) {
    try {
        if (!NetworkMonitor.isConnected()) return
        val response = withContext(Dispatchers.IO){
            RetrofitClient.api.completeTask(map)
        }
        withContext(Dispatchers.Main){
            // onSuccess runs only when code is 0, data is non-null and needShow is true; a null
            // progress becomes an empty string.
            handleCompleteTaskResponse(response, needShow) { onSuccess(it.progress.orEmpty()) }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main){
            reportCompleteTaskError(e)
        }
    }
}
