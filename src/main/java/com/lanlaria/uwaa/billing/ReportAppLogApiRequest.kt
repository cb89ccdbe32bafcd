/*
 * Reports an app log entry only when NetworkMonitor says a network is available: the IO step runs
 * on Dispatchers.IO, and its result goes to a Main-thread step. Any exception goes to an error
 * step on Main.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上报应用日志，无网络时直接返回
 */
suspend fun reportAppLogApiRequest(code: Int, reason: String, detail: String) {
    try {
        if (NetworkMonitor.isNetworkAvailable()) {
            val reportAppLog = withContext(Dispatchers.IO) {
                reportAppLogIo(code, reason, detail)
            }
            withContext(Dispatchers.Main) {
                reportAppLogMain(reportAppLog)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportAppLogError(e)
        }
    }
}
