/*
 * Refreshes user info: skips everything when no network is available, fetches on the IO
 * dispatcher, then applies the result or reports any exception on the main dispatcher.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RechargeBloc.fetchUserInfoOnGooglePlay() {
    try {
        if (!ConnectivityChecker.isNetworkAvailable()) return
        val response = withContext(Dispatchers.IO) {
            fetchUserInfoResponse()
        }
        withContext(Dispatchers.Main) {
            applyUserInfoResponse(response)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportUserInfoError(e)
        }
    }
}
