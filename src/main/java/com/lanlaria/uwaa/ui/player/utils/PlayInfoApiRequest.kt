/*
 * Fetches play info off the main thread, then reports the outcome on the main thread through the
 * success or error callback, forwarding every failure to BaseVM.reportError.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.PlayInfo
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playInfoApiRequest(
    map: Map<String, String>,
    onSuccess: (PlayInfo) -> Unit,
    onError: (code: Int, msg: String) -> Unit
) {
    try {

        // When offline, this returns code -2 before any request is made.
        if (!NetworkMonitor.isNetworkAvailable()) {
            onError(-2, "net work failed to connect")
            BaseVM.reportError(-2, "net work failed to connect")
            return
        }
        val response = withContext(Dispatchers.IO) {
            playInfoRequest(map)
        }

        withContext(Dispatchers.Main) {
            // Success needs both code 0 and non-null data; code 0 with null data falls to the
            // error branch, where an empty msg becomes "data is null".
            if (response.code == 0 && response.data != null) {
                onSuccess(response.data as PlayInfo)
            } else {
                val code = response.code
                var msg = response.msg
                if (msg.length == 0) {
                    msg = "data is null"
                }
                onError(code, msg)
                BaseVM.reportError(code, msg)
            }
        }
    } catch (e: Exception) {
        // Exceptions from the request or from either callback land here.
        withContext(Dispatchers.Main) {
            val code = ErrorReporter.toErrorCode(e)
            val msg = e.message ?: ""
            onError(code, msg)
            BaseVM.reportError(code, msg)
        }
    }
}
