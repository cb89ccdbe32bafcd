/*
 * Sends a map of ad census fields to the server from a coroutine, and skips the call entirely when
 * NetworkMonitor reports no connection.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * 数据统计上报
 */
suspend fun dataCensusRequest(map: Map<String, String>) {
    try {
        if (!NetworkMonitor.isConnected()) return
        // The request runs on the IO dispatcher, and its result is then checked on Main, where
        // success means code 0 with non-null data.
        val response = withContext(Dispatchers.IO){
            RetrofitClient.api.reportAdDataCensus(map)
        }
        withContext(Dispatchers.Main){
            if (response.code == 0 && response.data != null) {
                // 数据返回正常
                val data = response.data
            } else {
                // 数据返回异常
                response.code
                response.msg.length
            }
        }
    } catch (e: Exception) {
        // Exceptions from the connectivity check, the request or the result check are reported
        // here on the main thread rather than rethrown.
        withContext(Dispatchers.Main){
            ErrorReporter.report(e)
            e.message
        }
    }
}
