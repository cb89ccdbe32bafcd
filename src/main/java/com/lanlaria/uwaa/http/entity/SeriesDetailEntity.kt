/*
 * Holds one series' details; every field has a default (empty text, zero or null), so an object
 * can still be built when values are absent.
 */
package com.lanlaria.uwaa.http.entity

/**
 * A plain class, not a data class, so equals compares identity rather than field values.
 */
class SeriesDetailEntity(
    val series_id: Int = 0,   //剧ID
    val series_name: String? = "",  // 剧名
    val lang: String? = "",   // 剧语言
    val cover: String? = "", // 封面图
    val description: String? = "",  // 剧描述
    val release_date: String? = "", // 上线日
    val director: String? = "",   // 导演
    val writer: String? = "",  //编剧
    val starring: String? = "", //  演员
    val video_type: Int = 0,
    val serial_status: Int = 0,
    val watch_num: Int = 0,
    val max_series_no: Int = 0,
    val tag: List<Tag>? = null,
    var series_level: String? = "",
    var video_duration: String? = ""
)
