/*
 * Makes the unlock-video request: it checks the network, fetches on the IO dispatcher, then hands
 * the response or any exception to the callbacks on the Main dispatcher.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.UnlockVideoEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockVideoRequest(
    map: Map<String, String>,
    onSuccess: (UnlockVideoEntity) -> Unit,
    onError: (Int, CharSequence) -> Unit
) {
    try {
        if (!NetworkMonitor.isNetworkAvailable()) {
            // Being offline is reported as -2 before any fetch; this callback runs on the caller's
            // dispatcher, not on Main.
            onError(-2, "net work failed to connect")
            return
        }

        // 在IO线程执行网络请求
        val response = withContext(Dispatchers.IO) {
            unlockVideoFetch(map)
        }

        // 在主线程处理响应
        withContext(Dispatchers.Main) {
            handleUnlockVideoResponse(response, onSuccess, onError)
        }

    } catch (e: Exception) {
        // This catches failures from the fetch and from the callbacks, and reports them on Main.
        withContext(Dispatchers.Main) {
            reportUnlockVideoError(e, onError)
        }
    }
}
