/*
 * Loads one page of top-level comments into the list dialog. requestComments fails at once when
 * offline, otherwise it fetches on the IO dispatcher and handles the reply or any exception back
 * on Main. The page number is shared through CommentCache.page, and a failed later page rolls it
 * back so the next load-more asks for the same page.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.CommentEntity
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ExceptionReporter

/**
 * 请求评论列表数据
 *
 * 使用协程在 IO 线程发起网络请求获取评论数据，
 * 随后在主线程处理响应结果或错误。
 */
internal suspend fun CommentListBottomDialog.requestComments() {
    try {
        // 检查网络连接状态，未连接时直接显示加载失败
        if (!ConnectivityChecker.isConnected()) {
            handleLoadFailure()
            return
        }
        // 在 IO 线程执行网络请求
        val response = withContext(Dispatchers.IO) {
            fetchComments()
        }
        // 回到主线程处理响应
        withContext(Dispatchers.Main) {
            handleResponse(response)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            handleError(e)
        }
    }
}

/**
 * 构建请求参数并发起评论列表网络请求
 *
 * @return 评论列表响应实体
 */
private suspend fun CommentListBottomDialog.fetchComments(): BaseEntity<CommentEntity> {
    val params: MutableMap<String, String> = mutableMapOf()
    // Each value is sent as a string built by template, so a null field goes out as the text null.
    params["series_id"] = "$mSeriesId"
    params["top_comment_id"] = "$mTopCommentId"
    params["page_no"] = "${CommentCache.page}"
    params["cut_time"] = "$mCutTime"
    params["exclude_comment_id"] = "$mExcludeCommentId"
    return RetrofitClient.api.getParentCommentList(params)
}

/**
 * 处理评论列表响应结果
 *
 * @param response API 返回的评论列表响应实体
 */
private fun CommentListBottomDialog.handleResponse(response: BaseEntity<CommentEntity>) {
    // A result counts as a success only when code is 0 and data is non-null. Anything else is
    // handled like a network failure.
    if (response.code == 0 && response.data != null) {
        setData(response.data!!)  // 设置评论数据
    } else {
        response.code
        response.msg.length
        handleLoadFailure()
    }
}

/**
 * 处理请求异常
 *
 * @param e 请求过程中发生的异常
 */
private fun CommentListBottomDialog.handleError(e: Exception) {
    ExceptionReporter.report(e)
    e.message
    handleLoadFailure()
}

/**
 * 处理加载失败
 *
 * 如果是第一页则显示错误状态视图，否则允许重试加载更多
 */
private fun CommentListBottomDialog.handleLoadFailure() {
    // Nothing changes unless isRespond() is true. On page 1 the dialog shows state 3. On page 3,
    // for example, the page drops to 2, load-more is enabled again and marked as failed, and the
    // loading indicator is finished.
    if (isRespond()) {
        if (CommentCache.page == 1) {
            handleMultiStateView(3)
        } else {
            mViewBinding?.refreshLayout?.setEnableLoadMore(true)  // 重新启用加载更多
            CommentCache.page = CommentCache.page - 1
            isLoadMoreError = true
            mViewBinding?.refreshLayout?.finishLoadMore()
        }
    }
}
