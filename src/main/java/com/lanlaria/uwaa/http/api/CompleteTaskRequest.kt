/*
 * Sends the caller's map as a task-completion request on Dispatchers.IO, then switches to
 * Dispatchers.Main to check the response and call onSuccess with its data. Exceptions are caught
 * and reported through ErrorReporter on the main dispatcher, so they do not reach the caller.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskCompleteEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun completeTask(
    map: Map<String, String>,
    onSuccess: (TaskCompleteEntity) -> Unit
) {
    try {
        // When the connectivity check fails, the function returns without a request or any
        // callback.
        if (!NetworkMonitor.isConnected()) return
        val entity = withContext(Dispatchers.IO) { RetrofitClient.api.completeTask(map) }
        withContext(Dispatchers.Main) {
            val data = entity.data
            if (entity.code == 0 && data != null) {
                onSuccess.invoke(data)
            } else {
                // No error callback: code and message are only read
                entity.code
                entity.msg.length
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
