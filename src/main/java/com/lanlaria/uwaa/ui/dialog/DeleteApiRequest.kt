/*
 * Extension on the comment dialog that asks the server to delete one comment of the dialog's
 * series. It sends the series id and comment id as a string map on the IO dispatcher, then reads
 * the reply on the main thread.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ExceptionReporter

suspend fun CommentListBottomDialog.deleteApiRequest(id: Int) {
    try {
        // When offline it returns at once, so no request is sent and nothing is reported.
        if (!NetworkMonitor.isConnected()) {
            return
        }
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.deleteComment(
                mapOf(
                    "series_id" to mSeriesId.toString(),
                    "comment_id" to "$id",
                )
            )
        }
        withContext(Dispatchers.Main) {
            // Success and failure callbacks are empty; the response fields are only read.
            if (response.code == 0 && response.data != null) {
                response.data as EmptyEntity
            } else {
                response.code
                response.msg.length
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown inside the try are sent to ExceptionReporter on the main thread
        // instead of being rethrown.
        withContext(Dispatchers.Main) {
            ExceptionReporter.report(e)
            e.message
        }
    }
}
