/*
 * Fetches the feedback type list for the given local value, stores it and opens the feedback
 * dialog. The network call runs on IO and the result is handled on Main. Offline, a nonzero code
 * or null data all end quietly with no dialog. Exceptions are reported on Main instead of
 * propagating.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * ClassName: - 视频播放 问题反馈布局 BasePlayPageActivityFeedback
 **/
// 问题反馈
suspend fun BasePlayPageActivity<*, *>.getFeedbackInfo(local: String, source: String, request: ApiRequest) {
    try {
        if (NetworkMonitor.isNetworkAvailable()) {
            val empty: BaseEntity<List<FeedbackTypeEntity>> =
                withContext(Dispatchers.IO) {
                    RetrofitClient.api.getFeedbackTypeList(
                        mapOf(
                            "local" to local
                        )
                    )
                }
            withContext(Dispatchers.Main) {
                if (empty.code == 0) {
                    if (empty.data != null) {
                        // The source value picks the target list. For example, "player" fills
                        // feedbackTypeList, and any other value, even an empty string, fills
                        // secondaryFeedbackTypeList.
                        if (source == "player") {
                            // toMutableList gives request its own new list, so later edits to it
                            // leave empty.data unchanged.
                            request.feedbackTypeList = empty.data.toMutableList()
                        } else {
                            request.secondaryFeedbackTypeList = empty.data.toMutableList()
                        }
                        // The field is set before showFeedbackDialog runs.
                        mFeedbackTypeList = empty.data
                        showFeedbackDialog()
                    }
                }
            }
        }
    } catch (e: Exception) {
        // 处理异常，例如打印错误信息
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
        }
    }
}
