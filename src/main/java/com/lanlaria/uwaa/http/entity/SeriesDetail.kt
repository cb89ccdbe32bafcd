/*
 * Holds the detail data for one series as a plain data class with a default for every field.
 */
package com.lanlaria.uwaa.http.entity

/**
 * The collect and playback fields are var so they can be updated in place. collect_num and
 * collect_num_str are independent fields, so changing one does not update the other.
 */
data class SeriesDetail(
    val cover: String? = "",
    val description: String? = "",
    var is_collect: Int = 0,
    var collect_num: Int = 0,  // 收藏数（原始数值）
    var collect_num_str: String? = "0",  // 收藏数（字符串）
    var last_series_no: Int = 0,
    val serial_status: Int = 0,
    val series_id: Int = 0,
    val series_name: String? = "",  // 剧名
    val unit_price: Int = 0,
    val current_range_id: Int = 0,
    val recently_series_no: Int = 0,
    var current_series_no: Int = 0,  // 当前播放集数
    var has_unlock_history: Int = 0,  // 是否有解锁历史
    var max_can_play_series_no: Int = 0,  // 最大可播放集数
)
