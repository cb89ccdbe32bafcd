/*
 * Sends the record-history request with the given map on Dispatchers.IO, then runs the success or
 * error handler on Dispatchers.Main.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun recordHistoryRequest(map: Map<String, String>) {
    try {
        // When offline it returns before any request, so neither handler runs.
        if (!NetworkMonitor.isNetworkConnected()) return
        val response = withContext(Dispatchers.IO) { fetchRecordHistory(map) }
        withContext(Dispatchers.Main) { onRecordHistorySuccess(response) }
    } catch (e: Exception) {
        // This also catches an exception thrown inside onRecordHistorySuccess.
        withContext(Dispatchers.Main) { onRecordHistoryError(e) }
    }
}
