/*
 * Loads next-episode info from the API on IO, then picks one callback on Main: onSuccess for
 * usable data, onError when series_id is zero, and onFailed when offline, on an error code, on
 * missing data or on an exception.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/*
下一集视频信息
 */
suspend fun recommendSeriesInfo(onFailed: () -> Unit, map: Map<String, String>,onSuccess: (RecommendEntity) -> Unit, onError: () -> Unit) {
    try {
        if (!NetworkMonitor.isNetworkAvailable()) {
            // Unlike the other callbacks, this onFailed runs in the caller's context, not switched
            // to Main.
            onFailed()
            return
        }
        val entity = withContext(Dispatchers.IO) {
            RetrofitClient.api.getRecommendNextSeriesInfo(map)
        }
        withContext(Dispatchers.Main) {
            // Only code 0 with non-null data counts as a result; for example, code 1 goes straight
            // to onFailed.
            if (entity.code == 0 && entity.data != null) {
                val data = entity.data
                if (data!!.series_id != 0) {
                    onSuccess(data)
                } else {
                    onError()
                }
            } else {
                entity.code
                entity.msg.length
                onFailed()
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
            onFailed()
        }
    }
}
