/*
 * Loads series info on the IO dispatcher, then applies it to the video on the main thread through
 * applySeriesDetail; any exception is reported on the main thread instead.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BasePlayPageActivity<*, *>.fetchSeriesInfo(map: Map<String, String>, video: VideoDetailInfo) {
    try {
        // With no connection, returns without a request or an error report.
        if (!NetworkMonitor.isConnected()) {
            return
        }
        val resp = withContext(Dispatchers.IO) {
                RetrofitClient.api.getSeriesInfo(map)
        }

        withContext(Dispatchers.Main) {
                applySeriesDetail(resp, video)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
                reportSeriesInfoError(e)
        }
    }
}
