/*
 * Fetches the quit-recommend list off the main thread and hands it to the activity on Main. A
 * failure in either step is reported on Main instead.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.withContext

/**
 * 获取推荐列表，加载推荐列表项数据并交给播放页处理。
 *
 * @param map 包含查询参数的映射表，用于发送到API进行推荐项查询。
 */
internal suspend fun BasePlayPageActivity<*, *>.loadRecommendPageList(map: Map<String, String>) {
    try {
        // With no network the call ends quietly, reporting nothing and leaving the page untouched.
        if (!NetworkMonitor.isNetworkAvailable()) return
        
        // 在IO线程发起网络请求
        val entity = withContext(kotlinx.coroutines.Dispatchers.IO) {
            requestQuitRecommendList(map)
        }
        
        // 在主线程中处理结果
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            handleQuitRecommendResponse(entity)
        }
    } catch (e: Exception) {
        // 在主线程中处理错误
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            reportRecommendPageListError(e)
        }
    }
}
