/*
 * Fetches the ad configuration list on Dispatchers.IO and checks the response code and data on
 * Dispatchers.Main. The function takes no callback and returns nothing. Exceptions are caught and
 * reported through ErrorReporter on the main dispatcher.
 */
package com.lanlaria.uwaa.http.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter

suspend fun advertisingList() {
    /**
     * 加载广告列表
     */
    try {
        if (!NetworkMonitor.isConnected()) {
            return
        }
        val entity = withContext(Dispatchers.IO) { RetrofitClient.api.getAdConfigList() }
        withContext(Dispatchers.Main) {
            if (entity.code != 0 || entity.data == null) {
                // No error callback: code and message are only read
                entity.code
                entity.msg.length
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
