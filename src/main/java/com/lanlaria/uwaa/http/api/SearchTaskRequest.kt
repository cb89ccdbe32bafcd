/*
 * Runs a search task request and returns early when no network is available, so onSuccess is never
 * called in that case. Otherwise it fetches on the IO dispatcher, then handles the response on the
 * main dispatcher. Any exception is reported on the main dispatcher.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 搜索任务
 */
suspend fun searchTaskRequest(
    map: MutableMap<String, Any>,
    from: Int,
    onSuccess: (subTaskList: List<com.lanlaria.uwaa.http.entity.SeriesTaskEntity>?, needJumpGooglePlay: Boolean) -> Unit
) {
    try {
        // 检查网络连接
        if (!NetworkMonitor.isNetworkAvailable()) {
            // 网络不可用时，不执行请求
            return
        }

        val searchTaskEntity = withContext(Dispatchers.IO) {
            searchTaskFetch(map)
        }

        // Because the handler runs on Main, code inside onSuccess may touch the UI.
        withContext(Dispatchers.Main) {
            handleSearchTaskResponse(searchTaskEntity, from, onSuccess)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportSearchTaskError(e)
        }
    }
}
