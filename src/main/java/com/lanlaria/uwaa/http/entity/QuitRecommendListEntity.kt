package com.lanlaria.uwaa.http.entity

/*
    推荐视频 实体类
 */
data class QuitRecommendListEntity(
    val series_id: Int = 0,
    val series_no: Int = 0,
    val section_id: Int = 0,

    val cover: String? = "",
    val video_url: String? = "",
    val video_id: String? = "",
    val video_duration: Long = 0,

    var section_num: Int = 0,
    var is_collect: Int = 0,

    /*收藏数量*/
    var collect_num_str: String? = "",
    val series_name: String? = "",
    var description: String? = "",
    var isStartPlay: Boolean = false,
    val tags: List<String>? = null
)
