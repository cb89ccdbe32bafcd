/*
 * Fetches the ad configuration list on the IO dispatcher and passes it to onSuccess on the main
 * dispatcher; exceptions thrown along the way are reported on the main dispatcher rather than
 * rethrown.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun advertisingListRequest(
    onSuccess: (List<AdConfigInfo>) -> Unit
) {
    try {
        // With no network, the function returns without calling the API or onSuccess.
        if (!NetworkMonitor.isNetworkAvailable()) return

        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getAdConfigList()
        }

        withContext(Dispatchers.Main) {
            if (response.code == 0 && response.data != null) {
                onSuccess(response.data)
            } else {
                response.code
                response.msg.length
            }
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
