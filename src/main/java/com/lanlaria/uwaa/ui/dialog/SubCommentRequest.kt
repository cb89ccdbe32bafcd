/*
 * Loads sub-comments for one comment: it checks the network, fetches on the IO dispatcher, then
 * hands the result to the dialog on the main thread, and failures at any step are reported on the
 * main thread.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.entity.CommentItemEntity
import com.lanlaria.uwaa.utils.NetworkMonitor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestSubComment(
    dialog: CommentListBottomDialog,
    item: CommentItemEntity,
    pid: Int,
    lastId: Int,
    excludeId: Int,
    position: Int,
    comment: CommentItemEntity
) {
    try {
        if (!NetworkMonitor.isNetworkAvailable()) { // 网络不可用
            // The dialog is touched only while it still responds, as in the failure path.
            if (dialog.isRespond()) {
                dialog.onRequestSubCommentNotifyRawItem(item, false)
            }
            return
        }

        val commentRsp = withContext(Dispatchers.IO) {
            dialog.onRequestSubCommentFetch(pid, lastId, excludeId)
        }

        // 切换到主线程处理结果
        withContext(Dispatchers.Main) {
            dialog.onRequestSubCommentHandle(commentRsp, position, comment)
        }

    } catch (e: Exception) {
        // 上报异常
        withContext(Dispatchers.Main) {
            reportSubCommentFailure(e, dialog, item)
        }
    }
}
