/*
 * Completes a task by id and source in two forms that build the same string map: the top-level
 * completeTaskV2 function and CompleteTaskV2Request.run(). Each checks connectivity, builds and
 * sends the map through RetrofitClient on Dispatchers.IO, then on Dispatchers.Main passes the
 * response to completeTaskV2Success. That function calls onSuccess only when code is 0 and data is
 * non-null. The two forms differ in the connectivity checker and in error handling: the function
 * reports to ErrorReporter, while the class hands the exception to CompleteTaskV2ErrorHandler.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskCompleteEntityV2
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter
import com.lanlaria.uwaa.utils.ConnectivityChecker

suspend fun completeTaskV2(
    taskId: Int,
    taskSource: Int,
    seriesId: Int,
    seriesNo: Int,
    onSuccess: (TaskCompleteEntityV2) -> Unit
) {
    try {
        if (!NetworkMonitor.isConnected()) return
        val entity = withContext(Dispatchers.IO) {
            // 构建请求数据
            val requestData = mutableMapOf<String, String>(
                "task_id"     to taskId.toString(),
                "task_source" to taskSource.toString()
            ).apply {
                // Series fields are sent only when taskSource is 1. For example, taskSource 2
                // sends just task_id and task_source, and seriesId and seriesNo are dropped.
                if (taskSource == 1) {
                    this["series_id"] = seriesId.toString()
                    this["series_no"] = seriesNo.toString()
                }
            }
            RetrofitClient.api.completeTaskV2(requestData)
        }
        withContext(Dispatchers.Main) { completeTaskV2Success(entity, onSuccess) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}

/**
 * Holds the request parameters so that run() can send the same request as completeTaskV2 later.
 */
internal class CompleteTaskV2Request(
    private val taskId: Int,
    private val taskSource: Int,
    private val seriesId: Int,
    private val seriesNo: Int,
    private val onSuccess: (Any?) -> Unit,
) {

    suspend fun run() {
        try {
            if (!ConnectivityChecker.isConnected()) return

            val result = withContext(Dispatchers.IO) {
                RetrofitClient.api.completeTaskV2(mutableMapOf("task_id" to "$taskId", "task_source" to "$taskSource").apply {
                    if (taskSource == 1) putAll(mapOf("series_id" to "$seriesId", "series_no" to "$seriesNo"))
                })
            }

            withContext(Dispatchers.Main) {
                completeTaskV2Success(result, onSuccess)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                CompleteTaskV2ErrorHandler(e).handle()
            }
        }
    }
}
