/*
 * Fetches the quit recommend list on IO, then passes the result and callback to its handler on
 * Main; exceptions are reported on Main.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun quitRecommendList(map: Map<String, String>,success:(Any?) -> Unit){
    try {
        if (!NetworkMonitor.isNetworkAvailable() ) {
            // When offline it returns silently, with neither success nor failure handling.
            return
        }
        val entity = withContext(Dispatchers.IO){
            fetchQuitRecommendList(map)
        }
        withContext(Dispatchers.Main){
            handleQuitRecommendListSuccess(entity,success)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main){
            reportQuitRecommendListFailure(e)
        }
    }
}
