/*
 * Adds the comment the current user just submitted to the list dialog. onSubmit builds a
 * CommentItemEntity from dialog.mUserInfo and picks an insert index from the replied-to entity and
 * position. It then inserts the item, scrolls to it, raises the total and passes the item to
 * onRequestSend.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.CommentItemEntity
import com.lanlaria.uwaa.utils.CommentCache

/**
 * 评论发送回调
 *
 * 实现评论输入弹窗中提交操作的统一回调处理。
 * 管理新评论插入列表的逻辑，根据评论类型（顶级评论/子评论）
 * 确定插入位置并构建评论实体。
 *
 * @param entity 被回复的评论实体，为 null 表示顶级评论
 * @param dialog 评论列表弹窗引用
 * @param position 被回复评论在列表中的位置
 */
class CommentSendCallback(
    private val entity: CommentItemEntity?,
    private val dialog: CommentListBottomDialog,
    private val position: Int
) : CommentInputBottomDialog.InputListener {

    /**
     * 提交回调 - 将新评论插入列表并更新相关状态
     *
     * @param content 评论文本内容
     */
    override fun onSubmit(content: String) {
        val newPosition = entity == null  // 是否为顶级评论
        var findPosition = 0
        // 构建新评论实体，填入当前用户信息
        val createData = CommentItemEntity(if (newPosition) 0 else 1).also {
            it.from_avatar = "${dialog.mUserInfo.avatar}"
            it.from_nick_name = if (dialog.mUserInfo.account_type == 0) {
                dialog.getStringContent(R.string.visitor_nick, "${dialog.mUserInfo.nick}")
            } else {
                "${dialog.mUserInfo.nick}"
            }
            it.from_uid = dialog.mUserInfo.uid
            it.comment_content = content
            it.comment_time = System.currentTimeMillis()
        }
        if (newPosition) {
            // 顶级评论：插入到最后一条匹配条目之后
            val findData = dialog.mAdapter.items.findLast {
                dialog.getParentId(it) == CommentCache.commentPosition
            }
            findData?.let {
                findPosition = dialog.findItemToPos(it.id) + 1
            }
        } else {
            // 子评论：确定插入位置并处理展开状态
            entity?.run {
                val isItemType = entity.itemType == 1
                // A reply to a reply (itemType 1) keeps that reply's parent and id, is addressed
                // to its author, and goes one past the parent's index. A reply to a top-level item
                // at position 5 makes that item its parent and is inserted at 6.
                findPosition = if (isItemType) {
                    createData.parent_comment_id = entity.parent_comment_id
                    createData.id = entity.id
                    createData.to_nick_name = if (entity.from_is_visitor == 1) {
                        dialog.getStringContent(R.string.visitor_nick, entity.from_nick_name ?: "${entity.from_uid}")
                    } else {
                        entity.from_nick_name
                    }
                    createData.to_uid = entity.from_uid
                    // 插入到父评论之后
                    dialog.findItemToPos(entity.parent_comment_id) + 1
                } else {
                    createData.parent_comment_id = entity.id
                    position + 1
                }
                // 父评论尚未展开时，设置新评论的"查看更多"状态并标记父评论已展开
                if (!entity.isExp && !isItemType) {
                    createData.isHasMore = entity.sub_comment_num > 0
                    createData.more_total = entity.sub_comment_num
                    entity.isExp = true  // 标记为已展开
                    createData.is_last = true
                    dialog.notifyItemChanged(position)
                }
            } ?: run { findPosition = -1 }
        }
        // 插入新评论到列表并更新各项状态
        if (findPosition != -1) {
            dialog.mAdapter.add(findPosition, createData)
            dialog.findScrollPos(findPosition)
            dialog.setCommonTotal(isAdd = true)
            dialog.onRequestSend(entity, createData)
        }
    }
}
