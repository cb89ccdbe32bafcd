/*
 * Loads the AdH5 list in one pass: it returns early when offline, fetches on the IO dispatcher,
 * then passes the response or any Exception to its handler on Main.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.entity.AdListConfig
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdH5ListRequest(
    private val onSuccess: (AdListConfig) -> Unit,
) {

    suspend fun run() {
        try {
            // When offline, it returns quietly and neither handler runs.
            if (!ConnectivityChecker.isConnected()) return

            val result = withContext(Dispatchers.IO) {
                AdH5ListFetcher().fetch()
            }

            withContext(Dispatchers.Main) {
                AdH5ListSuccessHandler(result, onSuccess).handle()
            }
        } catch (e: Exception) {
            // This catch also receives Exceptions thrown by onSuccess, because that callback runs
            // inside the try.
            withContext(Dispatchers.Main) {
                AdH5ListErrorHandler(e).handle()
            }
        }
    }
}
