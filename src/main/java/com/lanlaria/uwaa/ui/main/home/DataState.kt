/*
 * Models each result the home screen can show as one subclass of a sealed DataState, so a when
 * over it can cover every case. Several variants default refreshTime to the current clock time;
 * because data class equality includes that field, two loads with the same payload still compare
 * unequal.
 */
package com.lanlaria.uwaa.ui.main.home

import com.lanlaria.uwaa.http.entity.ClassifyEntity
import com.lanlaria.uwaa.http.entity.DiscoverListEntity
import com.lanlaria.uwaa.http.entity.HomeFloorListEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity

/**
 * UI容器显示数据 sealed class
 */
sealed class DataState {
    /**
     * Holds no data and, being a single object, every Idle compares equal; HomeState starts from
     * it.
     */
    object Idle : DataState()

    /**
     * UI界面可以显示的数据类,发送给 state 让ui去显示
     */
    data class GetRecommendPageListV2Data(
        val data: DiscoverListEntity?,
        val isLoadMore: Boolean,
        val isUpdateCache: Boolean,
        val refreshTime: Long = System.currentTimeMillis()
    ) : DataState()

    /**
     * UI界面可以显示的  数据类  - 首页横幅，顶部分类
     */
    data class GetClassifyBannerData(
        val data: ClassifyEntity?
    ) : DataState()

    /**
     * UI界面可以显示的  数据类  - 首页 频道
     */
    data class GetIndexFloorListV3Data(
        val data: HomeFloorListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : DataState()

    /**
     * UI界面可以显示的  数据类  - 收藏
     */
    data class CollectSuccess(
        val seriesId: Int,
        val isDelete: Int
    ) : DataState()

    /**
     * UI界面可以显示的  数据类  - 分享数据
     */
    data class ShareInfoData(
        val data: ShareResultEntity,
        val isAutoShow : Boolean,
        val refreshTime: Long = System.currentTimeMillis()
    ) : DataState()
}
