/*
 * Sends a newly inserted comment or reply to the server and reconciles the dialog's list with the
 * result. The connectivity check runs first, then writeComment runs on the IO dispatcher, and the
 * outcome is handled on the main dispatcher. A success that carries a detail id above zero merges
 * the server copy into insetItem, redraws it and re-caches the list. Every other path (offline,
 * error code, missing detail, thrown exception) restores rawItem and removes insetItem. List
 * changes happen only while isRespond() is true.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.CommentItemEntity
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ExceptionReporter

internal suspend fun CommentListBottomDialog.onRequestSendApiRequest(
            insetItem: CommentItemEntity, rawItem: CommentItemEntity?,
        ) {
            try {
                // Offline means no request is made, and the optimistic insert is rolled back at
                // once.
                if (!NetworkMonitor.ConnectivityChecker.isConnected()) {
                    if (isRespond()) {
                        // also runs removeItem after the raw item is notified, so the rollback
                        // always restores rawItem before dropping insetItem.
                        onRequestSendNotifyRawItem(rawItem).also { removeItem(insetItem) }
                    }
                    return
                }
                // 执行网络请求
                val response = withContext(Dispatchers.IO) {
                    // Every id is sent as a string, and a null comment_content is sent as an empty
                    // string.
                    RetrofitClient.api.writeComment(
                        mapOf(
                            "series_id" to mSeriesId.toString(),
                            "series_no" to mSeriesNo.toString(),
                            "parent_comment_id" to insetItem.parent_comment_id.toString(),
                            "sub_comment_id" to insetItem.id.toString(),
                            "comment_content" to (insetItem.comment_content ?: "")
                        )
                    )
                }
                // 切换到主线程更新 UI
                withContext(Dispatchers.Main) {
                    // Both conditions must hold; for example, code 0 with null data falls through
                    // to the failure branch.
                    if (response.code == 0 && response.data != null) {
                        // 请求成功
                        val data = response.data!!
                        if (isRespond()) {
                            // A detail with id 0 or below is treated as not saved and rolled back,
                            // the same as a failed request.
                            if (data.detail != null && data.detail!!.id > 0) {
                                // 更新数据
                                insetItem.copyWith(data.detail!!)
                                // 添加到缓存
                                if (insetItem.isHasMore) {
                                    // The entry is keyed by parent id, so a later reply under the
                                    // same parent overwrites it.
                                    CommentCache.cachedReplies[insetItem.parent_comment_id] = insetItem
                                }
                                // The item is redrawn before the list is cached, so the cached
                                // copy holds the merged fields.
                                notifyItemChanged(insetItem)
                                // "更新数据"
                                CommentCache.cacheReplies(mAdapter.items.toMutableList())
                            } else {
                                onRequestSendNotifyRawItem(rawItem).also {
                                    removeItem(insetItem)
                                }
                            }
                        }
                    } else {
                        // 请求失败
                        if (isRespond()) {
                            onRequestSendNotifyRawItem(rawItem).also { removeItem(insetItem) }
                        }
                    }
                }
            } catch (e: Exception) {
                // 请求出错处理
                withContext(Dispatchers.Main) {
                    // The exception is reported even when isRespond() is false; only the rollback
                    // depends on it.
                    ExceptionReporter.report(e)
                    if (isRespond()) {
                        onRequestSendNotifyRawItem(rawItem).also { removeItem(insetItem) }
                    }
                }
            }
        }
