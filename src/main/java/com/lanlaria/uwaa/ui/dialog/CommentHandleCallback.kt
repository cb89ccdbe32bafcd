/*
 * Handles the report and delete actions picked for one comment in the list dialog. Reporting only
 * shows a toast. Deleting removes the comment from the list and fixes the flags of the siblings
 * left under the same parent. It then lowers the dialog's total by the number removed, asks the
 * dialog to send the delete for entity.id, saves the new list to CommentCache and shows state 2
 * when the list is empty.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.CommentItemEntity
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.SnackToast

/**
 * 评论处理回调
 *
 * 实现评论弹窗中举报、删除操作的统一回调处理。
 * 管理评论删除的数据更新逻辑，包括子评论级联删除、
 * 最后一条子评论的状态更新、展开状态重置等。
 */
class CommentHandleCallback(
    private val entity: CommentItemEntity,
    private val adapter: BaseQuickAdapter<CommentItemEntity, *>,
    private val dialog: CommentListBottomDialog
) : CommentHandleBottomDialog.HandleListener {

    /**
     * 举报回调 - 显示成功提示
     */
    override fun onReport() {
        SnackToast.showToast(dialog.getStringContent(R.string.toast_reported_successfully))
    }

    /**
     * 删除回调 - 处理评论及关联子评论的删除和 UI 更新
     */
    override fun onDelete() {
        // The branch result is the count taken off the total. A top-level item (itemType 0) with
        // sub_comment_num 3 gives 4, which is itself plus its replies. One with 0 falls back to
        // the number of loaded children found.
        val parentPos = if (entity.itemType == 0) {
            // 删除父评论时，级联删除其下所有子评论
            val childData = adapter.items.filter {
                dialog.getParentId(it) == entity.id
            }.toMutableList()
            val result = adapter.items.toMutableList()
            result.removeAll(childData)
            dialog.mAdapter.submitList(result)
            if (entity.sub_comment_num > 0) entity.sub_comment_num + 1 else childData.size
        } else {
            dialog.mAdapter.remove(entity)
            // 处理同一父评论下剩余的条目
            val result = adapter.items.filter {
                dialog.getParentId(it) == entity.parent_comment_id
            }.toMutableList()
            // When one item is left under that parent, it loses its reply count and expanded
            // state. Otherwise the last one left is flagged is_last if it is not already.
            if (result.size == 1) {
                val updateData = result[0]
                updateData.sub_comment_num = 0
                updateData.isExp = false  // 重置展开状态
                dialog.notifyItemChanged(updateData)
            } else {
                // 更新最后一条子评论的状态
                val lastData = result[result.size - 1]
                if (!lastData.is_last) {
                    lastData.is_last = true
                    dialog.notifyItemChanged(lastData)
                }
            }
            1
        }
        // 更新评论总数统计
        dialog.setCommonTotal(deleteNum = parentPos)
        dialog.onRequestDelete(entity.id)
        SnackToast.showToast(dialog.getStringContent(R.string.success_delete))
        // 更新本地评论缓存
        CommentCache.cacheReplies(dialog.mAdapter.items.toList())
        // 如果删除后评论列表为空，显示空状态
        if (dialog.mAdapter.items.isEmpty()) {
            dialog.handleMultiStateView(2)
        }
    }
}
