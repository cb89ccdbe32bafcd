/*
 * Routes a feedback response to onSuccess or onFailed.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.EmptyEntity

/**
 * 处理反馈响应数据
 */
fun handleSubmitFeedbackResponse(
    taskEntity: BaseEntity<EmptyEntity>,
    onSuccess: () -> Unit,
    onFailed: (String) -> Unit
) {
    // Success needs both code 0 and non-null data.
    if (taskEntity.code == 0 && taskEntity.data != null) {
        onSuccess()
    } else {
        val code = taskEntity.code
        // An empty server message becomes "data is null", so onFailed never gets an empty string
        // from this path.
        val msg = taskEntity.msg.ifEmpty { "data is null" }
        onFailed(msg)
    }
}
