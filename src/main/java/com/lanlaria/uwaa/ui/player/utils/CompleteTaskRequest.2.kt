package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传完成任务
 */
suspend fun completeTaskRequest(map: Map<String, Any?>, needShow: Boolean, onSuccess: (String) -> Unit) {
    try {
        // When offline this returns without calling onSuccess or completeTaskError.
        if (!NetworkMonitor.isConnected()) return
        val response = withContext(Dispatchers.IO){
            RetrofitClient.api.completeTask(map)
        }
        withContext(Dispatchers.Main){
            completeTaskSuccess(response, needShow, onSuccess)
        }
    } catch (e: Exception) {
        // Errors from the request or from completeTaskSuccess both end up here.
        withContext(Dispatchers.Main){
            completeTaskError(e)
        }
    }
}
