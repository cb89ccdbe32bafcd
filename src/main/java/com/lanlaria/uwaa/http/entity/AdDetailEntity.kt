package com.lanlaria.uwaa.http.entity

/**
 * 广告展示详情，以 JSON 形式随数据统计上报 (ad_extend)
 */
data class AdDetailEntity(
    val source_name: String = "", // 广告源名称
    val placement_id: String = "", // 广告代码位
    val ad_revenue: String = "0.00", // 广告收益，两位小数
    val ad_ecpm: String = "0.00",
)
