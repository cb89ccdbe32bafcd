/*
 * Asks the server whether an ad unlock succeeded. When the response has code 0 and non-null data,
 * it calls onSuccess with the given position on the main thread.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun adUnlockIsSuccessRequest(
    map: Map<String, String>,
    position: Int,
    onSuccess: (Int) -> Unit,
) {
    try {
        // When no network is available, nothing is sent and onSuccess is never called.
        if (!NetworkMonitor.isNetworkAvailable()) return
        val res = withContext(Dispatchers.IO) { RetrofitClient.api.getAdUnlockResult(map) }

        withContext(Dispatchers.Main) {
            if (res.code == 0 && res.data != null) {
                onSuccess(position)
            } else {
                res.code
                res.msg.length
            }
        }
    } catch (e: Exception) {
        // Any exception from the request is reported on the main thread and is not rethrown.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
