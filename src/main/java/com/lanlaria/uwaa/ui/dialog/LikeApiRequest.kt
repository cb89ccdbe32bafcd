/*
 * Extension on the comment dialog that sends a like request for one comment of its series. It
 * posts the series id, comment id and isLike flag as strings from the IO dispatcher, then reads
 * the reply on the main thread.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ExceptionReporter

suspend fun CommentListBottomDialog.likeApiRequest(id: Int, isLike: Int) {
    try {
        // When offline it returns without a request, so the caller gets no signal either way.
        if (!NetworkMonitor.isConnected()) {
            return
        }
        val response = withContext(Dispatchers.IO) {
            // isLike is sent as its decimal text, so 1 becomes "1"; no range is checked here.
            RetrofitClient.api.likeComment(
                mapOf(
                    "series_id" to mSeriesId.toString(),
                    "comment_id" to "$id",
                    "is_like" to "$isLike",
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
        withContext(Dispatchers.Main) {
            ExceptionReporter.report(e)
            e.message
        }
    }
}
