package com.lanlaria.uwaa.ui.main.home

import com.lanlaria.uwaa.ui.base.BaseMarker

/**
 * 来自UI信号,发送给 viewModel
 */
sealed class HomeEvent : BaseMarker {

    /**
     * 推荐列表
     * @param pageNo Int
     * @param isDefault Int
     * @param isNotFirstRequest Boolean
     * @param isLoadMore Boolean
     * @param isUpdateCache Boolean
     */
    data class GetRecommendPageListV2(
        val pageNo: Int,
        val isDefault: Int = -1,
        val isNotFirstRequest: Boolean = true,
        val isLoadMore: Boolean = false,
        val isUpdateCache: Boolean = false
    ) :
        HomeEvent()

    /**
     * 获取分类列表
     */
    data class GetIndexFloorListV3(
        val classifyId: Int,
        val pageNo: Int
    ) :
        HomeEvent()

    /**
     * 收藏/取消收藏
     */
    data class Collect(
        val seriesId: Int,
        val isDelete: Int
    ) :
        HomeEvent()

    /**
     * 事件跟踪
     * @param eventId String
     * @param eventKey String
     * @param timestamp String
     * @param itemId String
     */
    data class EventTrack(
        val eventId: String,
        val eventKey: String,
        val timestamp: String,
        val itemId: String = ""
    ) :
        HomeEvent()

    /**
     * 获取分享数据
     */
    data class GetSeriesShareInfo(
        val seriesId: Int,
        val isAutoShow : Boolean
    ) :
        HomeEvent()
}
