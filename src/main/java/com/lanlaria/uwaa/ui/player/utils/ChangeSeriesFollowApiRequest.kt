/*
 * Sends a follow-state change on the IO dispatcher, then hands the response to
 * handleChangeSeriesFollowResponse on the main thread, which calls onSuccess only when code is 0
 * and data is non-null; any exception is reported instead.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 变更剧集关注状态网络请求
 * 
 * @param map 请求参数
 * @param onSuccess 成功回调 (data: List<Any>)
 */
suspend fun changeSeriesFollowApiRequest(
    map: Map<String, String>,
    onSuccess: (List<Any>) -> Unit,
) {
    try {
        // 检查网络连接
        if (!ConnectivityChecker.isConnected()) {
            // When offline it returns quietly: neither onSuccess nor the error reporter runs.
            return
        }
        
        // 执行网络请求
        val response = withContext(Dispatchers.IO) {
            changeSeriesFollowRequest(map)
        }
        
        // 处理响应
        withContext(Dispatchers.Main) {
            handleChangeSeriesFollowResponse(response, onSuccess)
        }
        
    } catch (e: Exception) {
        // 处理异常
        withContext(Dispatchers.Main) {
            reportChangeSeriesFollowError(e)
        }
    }
}
