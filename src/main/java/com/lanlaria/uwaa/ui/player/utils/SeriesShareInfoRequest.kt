package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ShareResultEntity

// =======================================================================
// region [API 请求：系列分享信息]
// =======================================================================

/** 发起系列分享信息实际网络请求 */
suspend fun seriesShareInfoRequest(
    map: Map<String, Any>
): BaseEntity<ShareResultEntity> {
    // Returns the raw response; exceptions from the call propagate to the caller.
    return RetrofitClient.api.getSeriesShareInfo(map)
}
