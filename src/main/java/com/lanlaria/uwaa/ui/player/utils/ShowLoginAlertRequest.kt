/*
 * Fetches the login alert on the IO dispatcher, then switches to Main to pass the response to
 * handleShowLoginAlertSuccess. Any exception from either step is also reported on Main.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestShowLoginAlert(
    onSuccess: (ShowLoginAlertEntity) -> Unit,
) {
    try {
        // With no network this returns at once, so neither onSuccess nor the failure reporter
        // runs.
        if (!NetworkMonitor.isNetworkAvailable()) return
        val response = withContext(Dispatchers.IO) {
            loginAlertFetch()
        }
        withContext(Dispatchers.Main) {
            handleShowLoginAlertSuccess(response, onSuccess)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportShowLoginAlertFailure(e)
        }
    }
}
