/*
 * Fetches series share info through RetrofitClient.api. The first overload returns the raw
 * response. The second checks connectivity and calls the API on the IO dispatcher. Then, on the
 * Main dispatcher, it passes the data to onSuccess only when code is 0 and data is non-null.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

// =======================================================================
// region [API 请求：系列分享信息]
// =======================================================================

/** 发起系列分享信息实际网络请求 */
suspend fun seriesShareInfoRequest(
    map: Map<String, String>
): BaseEntity<ShareResultEntity> {
    return RetrofitClient.api.getSeriesShareInfo(map)
}

suspend fun seriesShareInfoRequest(
    params: Map<String, String>,
    onSuccess: (ShareResultEntity) -> Unit
) {
    try {
        // When offline, it returns at once without invoking onSuccess.
        if (!NetworkMonitor.isConnectedNow()) return
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getSeriesShareInfo(params)
        }
        withContext(Dispatchers.Main) {
            if (response.code == 0 && response.data != null) {
                val shareInfoData = response.data
                onSuccess(shareInfoData)
            } else {
                val errorCode = response.code
                val errorMsg = response.msg
            }
        }
    } catch (e: Exception) {
        // Exceptions, including one thrown by onSuccess, go to ErrorReporter.report on the Main
        // dispatcher, and no caller callback runs.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            val err = e.message
        }
    }
}
