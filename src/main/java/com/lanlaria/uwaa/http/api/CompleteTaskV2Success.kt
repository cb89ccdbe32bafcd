package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.TaskCompleteEntityV2

fun completeTaskV2Success(response: BaseEntity<TaskCompleteEntityV2>, onSuccess: (TaskCompleteEntityV2) -> Unit) {
    val data = response.data
    // Code 0 with null data also gets no callback; both checks must pass.
    if (response.code==0 && data != null) {
        onSuccess.invoke(data)
    } else {
        // No error callback: code and message are only read
        response.code
        response.msg.length
    }
}
