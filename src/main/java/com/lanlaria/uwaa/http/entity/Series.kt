/*
 * Holds one series entry as a data class extending MyListEntity. Every field has a default, so an
 * instance can be built with no arguments, and the nullable strings start as empty strings.
 */
package com.lanlaria.uwaa.http.entity

/**
 * isEditing, isSelect, tags and displayMode are var, unlike the other fields. They take part in
 * the generated equals and hashCode, so changing them alters both.
 */
data class Series(
    val cover: String? = "",
    val icon: String? = "",
    val id: Int = 0,
    val progress: String? = "",
    val series_id: Int = 0,
    val series_name: String? = "",
    val description: String? = "",
    val watch_num: String? = "",  // 观看人数
    val last_series_no: Int = 0,
    val section_num: Int = 0,
    val watch_process: String? = "",
    val video_type: Int = 0,
    val series_no: Int = 0,
    var isEditing:Boolean =false,
    var isSelect:Boolean =false,
    var tags: List<String>? = null,  // 标签列表

    // 显示模式，默认为 display_mode_grid
    var displayMode: String? = "display_mode_grid",
):MyListEntity()
