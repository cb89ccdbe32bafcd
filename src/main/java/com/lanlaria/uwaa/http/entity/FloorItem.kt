/*
 * Holds one listed series entry's display data, such as name, cover, icon, tags, watch progress
 * and episode numbers; every property has a default, so an instance can be built with any subset
 * of fields.
 */
package com.lanlaria.uwaa.http.entity

/**
 * Only isLast and position are var, so callers can set an item's place in a list after it is
 * built; all other properties are read-only.
 */
data class FloorItem(
    val id: Int = 0,
    val series_id: Int = 0,
    val icon: String? = "",
    val sort: Int = 0,
    val lang: String? = "",
    val video_type: Int = 0,
    val series_name: String? = "",
    val description: String? = "",
    val cover: String? = "",
    val progress: String? = "",
    val watch_num: String? = "",
    val last_series_no: Int = 0,
    val watch_series_no: Int = 0,
    val show_video_type: Int = 0,
    val icon_type: Int = 0,
    val icon_text: String? = "",
    val icon_color: String? = "",
    val tag: String? = "",
    val serial_status: Int = 0,
    val content_type: Int = 0,
    val ext: Ext? = null,
    val series_topic: String? = "",
    val tag_list: List<String>? = null,
    var isLast: Boolean = false,
    var position: Int = 0
)
