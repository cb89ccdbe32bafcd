/*
 * Loads the coin total on IO and handles it on Main; offline calls return early and exceptions go
 * to the error reporter.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载任务累计金币数量
 */
internal suspend fun loadTaskTotalCoins(
    onSuccess: (Long) -> Unit,
) {

    try {
        if (!NetworkMonitor.isNetworkAvailable()) return

        val response = withContext(Dispatchers.IO) {
            fetchTaskTotalCoins()
        }

        withContext(Dispatchers.Main) {
            handleTaskTotalCoins(response, onSuccess)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Reported on Main, the same thread that handles successful results.
            reportTaskTotalCoinsError(e)
        }
    }
}
