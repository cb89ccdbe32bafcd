/*
 * Fetches the next recommended series for the play page. The request runs on the IO dispatcher,
 * and its response goes to handleRecommendSeriesInfoResponse on Main. Having no network, a failing
 * request and an unusable response all end the same way: isNoRecommendSeries is set and
 * showPorPlayPageLayer is called.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.withContext

/**
 * 加载并处理下一个推荐剧集信息
 *
 * 根据提供的参数获取下一个推荐剧集的信息，并将其更新到播放页面。
 * 网络不可用时不发送请求并标记为无推荐剧集；加载过程中的异常在主线程中处理。
 */
internal suspend fun BasePlayPageActivity<*, *>.loadRecommendSeriesInfo(map: Map<String, String>) {
    try {
        // 检查网络可用性，如果网络不可用，则不执行后续操作
        if (!NetworkMonitor.isNetworkAvailable()) {
            // Set here directly because this early return never reaches the catch block that would
            // otherwise mark the missing series.
            isNoRecommendSeries = true
            mPageView?.showPorPlayPageLayer()
            return
        }

        // 在IO线程发起网络请求
        val response = withContext(kotlinx.coroutines.Dispatchers.IO) {
            fetchRecommendSeriesInfo(map)
        }

        // 在主线程中处理结果
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            handleRecommendSeriesInfoResponse(response)
        }
    } catch (e: Exception) {
        // 在主线程中处理错误
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            reportRecommendSeriesInfoError(e)
        }
    }
}

/**
 * Loads next recommended series info.
 */
private suspend fun fetchRecommendSeriesInfo(
    map: Map<String, String>
): BaseEntity<RecommendEntity> = RetrofitClient.api.getRecommendNextSeriesInfo(map)
