/*
 * Reports an app log event in steps that the caller runs in order. reportAppLogIo builds the event
 * map and sends it, its result goes to reportAppLogMain for checking on the main dispatcher, and
 * reportAppLogError reports a caught exception there.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.api.ApiService
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * Runs in the caller's context, because it has no dispatcher switch of its own.
 */
suspend fun reportAppLogIo(code: Int, reason: String, detail: String): BaseEntity<EmptyEntity> {
    // The event code is sent as its decimal string, so 404 becomes "404".
    val map = mapOf(
        "event_code" to code.toString(),
        "event_reason" to reason,
        "event_detail" to detail
    )
    val api: ApiService = RetrofitClient.api
    return api.reportAppLog(map)
}

suspend fun reportAppLogMain(response: BaseEntity<EmptyEntity>) {
    withContext(Dispatchers.Main) {
        if (response.code == 0 && response.data != null) {
            val data = response.data
        } else {
            val code = response.code
            val msg = response.msg.length
        }
    }
}

suspend fun reportAppLogError(e: Exception) {
    withContext(Dispatchers.Main) {
        ErrorReporter.report(e)
        e.message
    }
}
