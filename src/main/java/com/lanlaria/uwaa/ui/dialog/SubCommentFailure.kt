/*
 * Reports a failed sub-comment request, then passes the item back with false, but only while the
 * dialog still responds.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.entity.CommentItemEntity

import reporting.ExceptionReporter

internal inline fun reportSubCommentFailure(
    exception: Exception,
    dialog: CommentListBottomDialog,
    item: CommentItemEntity
) {
    ExceptionReporter.report(exception)
    exception.message
    if (dialog.isRespond()) {
        dialog.onRequestSubCommentNotifyRawItem(item, false)
    }
}
