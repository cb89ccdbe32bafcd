/*
 * Builds the form parameters for task completion and sends them through the shared Retrofit API,
 * returning the wrapped response.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskCompleteEntityV2

suspend fun completeTaskV2Request(taskId: Int, taskSource: Int, seriesId: Int, seriesNo: Int): BaseEntity<TaskCompleteEntityV2> {
    // LinkedHashMap keeps the parameters in the order they are inserted.
    val params: MutableMap<String, String> = LinkedHashMap()
    params["task_id"] = taskId.toString()
    params["task_source"] = taskSource.toString()
    // Series info is only sent for task source 1
    if (taskSource == 1) {
        params["series_id"] = seriesId.toString()
        params["series_no"] = seriesNo.toString()
    }
    return RetrofitClient.api.completeTaskV2(params)
}
