package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CompleteTaskV2Request(
    private val taskId: Int,
    private val taskSource: Int,
    private val seriesId: Int,
    private val seriesNo: Int,
    private val onSuccess: (Any?) -> Unit,
) {

    suspend fun run() {
        try {
            // With no connection this returns silently, so neither onSuccess nor the error handler
            // runs.
            if (!ConnectivityChecker.isConnected()) return

            val result = withContext(Dispatchers.IO) {
                completeTaskV2Call(taskId, taskSource, seriesId, seriesNo)
            }

            // The call runs on IO, but the response and onSuccess are handled on Main.
            withContext(Dispatchers.Main) {
                completeTaskV2Response(result, onSuccess)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                CompleteTaskV2ErrorHandler(e).handle()
            }
        }
    }
}
