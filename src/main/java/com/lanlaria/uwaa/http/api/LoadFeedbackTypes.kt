/*
 * Fetches feedback types on the IO dispatcher, then applies them on Main; offline calls return
 * without fetching, and thrown exceptions are reported on Main.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载反馈类型列表
 * @param listType: player-播放器
 */
internal suspend fun loadFeedbackTypes(
    source: String,
    listType: String,
    request: ApiRequest,
    onSuccess: (List<com.lanlaria.uwaa.http.entity.FeedbackTypeEntity>) -> Unit,
) {

    try {
        // Returning here skips onSuccess, so callers get no signal when offline.
        if (!NetworkMonitor.isNetworkAvailable()) return

        val response = withContext(Dispatchers.IO) {
            FeedbackTypeListFetcher(source).fetch()
        }

        withContext(Dispatchers.Main) {
            handleFeedbackTypes(response, listType, request, onSuccess)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportFeedbackTypeError(e)
        }
    }
}
