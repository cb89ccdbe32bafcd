package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskCompleteEntityV2
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun completeTaskV2(
    taskId: Int,
    taskSource: Int,
    seriesId: Int,
    seriesNo: Int,
    onSuccess: (TaskCompleteEntityV2) -> Unit
) {
    try {
        if (!NetworkMonitor.isConnected()) return
        // The map is built on the IO dispatcher with the call; values are sent as decimal strings,
        // e.g. taskId 42 becomes "42".
        val entity = withContext(Dispatchers.IO) {
            // 构建请求数据
            val requestData = mutableMapOf<String, String>(
                "task_id"     to taskId.toString(),
                "task_source" to taskSource.toString()
            ).apply {
                // series_id and series_no are sent only when taskSource is 1; otherwise seriesId
                // and seriesNo are ignored.
                if (taskSource == 1) {
                    this["series_id"] = seriesId.toString()
                    this["series_no"] = seriesNo.toString()
                }
            }
            RetrofitClient.api.completeTaskV2(requestData)
        }
        // The code and data checks run on Main in completeTaskV2Success.
        withContext(Dispatchers.Main) { completeTaskV2Success(entity, onSuccess) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
