/*
 * Describes one watched-series record from the history list, plus mutable UI flags for editing,
 * selection and a trailing more-item row.
 */
package com.lanlaria.uwaa.http.entity

/**
 * Every property has a default, so a no-argument constructor also exists.
 */
data class History(
    val cover: String? = "",
    var is_collect: Int = 0,
    val progress: String? = "",
    val series_id: Int = 0,
    val series_name: String? = "",
    var isMoreItem: Boolean = false,//更多
    val watch_num: String? = "",
    val last_series_no: Int = 0,
    val section_num: Int = 0,
    val watch_process: String? = "",
    val video_type:Int = 0,
    val series_no:  Int = 0,//观看到几集
    var isEditing: Boolean = false,
    var tags: MutableList<String>? = null,//剧集标签数组
    var isSelect: Boolean = false,
) : MyListEntity()
