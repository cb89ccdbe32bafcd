package com.lanlaria.uwaa.http.entity

/**
 * For You 推荐列表 (getRecommendPageListV2)
 */
data class DiscoverListEntity(
    val list: List<PromotionEntity>? = null,
    val paging: Paging? = null,
    val is_default: Int = -1, // 下一页请求带回的 is_default
)
