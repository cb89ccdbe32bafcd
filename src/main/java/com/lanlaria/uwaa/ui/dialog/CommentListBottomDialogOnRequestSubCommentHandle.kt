/*
 * Applies a fetched page of replies to the dialog. A response with code 0 and data notifies the
 * parent item and then inserts the page under pid, while any other response notifies failure only.
 * Nothing changes unless isRespond() is true.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.CommentEntity
import com.lanlaria.uwaa.http.entity.CommentItemEntity

internal fun CommentListBottomDialog.onRequestSubCommentHandle(
            response: BaseEntity<CommentEntity>, pid: Int, item: CommentItemEntity,
        ) {
            // 请求成功
            if (response.code == 0 && response.data != null) {
                // 请求成功，通知数据更新
                val data = response.data!!
                if (isRespond()) {
                    // A null or empty list counts as unsuccessful for the notification, but the
                    // data is still inserted on the next line.
                    val isSuccess = data.list!=null&&data.list!!.isNotEmpty()
                    onRequestSubCommentNotifyRawItem(item,isSuccess)
                    insetSubCommentData(pid, data)
                }
            } else {
                if (isRespond()) {
                    // 通知数据改变
                    onRequestSubCommentNotifyRawItem(item, false)
                }
            }
        }
