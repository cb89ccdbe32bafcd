/*
 * Reports play duration: fetches on Dispatchers.IO through reportPlayDurationFetch, then runs the
 * success or error handler on Dispatchers.Main.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportPlayDurationRequest(map: Map<String, String>) {
    try {
        // When offline it returns before any request, so neither handler runs.
        if (!NetworkMonitor.isNetworkConnected()) return
        val response = withContext(Dispatchers.IO) { reportPlayDurationFetch(map) }
        withContext(Dispatchers.Main) { onReportPlayDurationSuccess(response) }
    } catch (e: Exception) {
        // Exceptions from the fetch or from the success handler both end here.
        withContext(Dispatchers.Main) { onReportPlayDurationError(e) }
    }
}
