package com.lanlaria.uwaa.http.entity

/**
# Description: 剧集详细信息数据类
 */

data class AdSeriesDetailEntity(
    val source_name: String = "",
    val placement_id: String = "",
    val ad_revenue: Double = 0.0,
    val ad_ecpm: String = "0.00",
    var series_id: Int = 0,
    var series_no: Int = 0
)
