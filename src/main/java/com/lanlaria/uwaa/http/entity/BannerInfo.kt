/*
 * Holds one banner entry; every field has a default, and only url and position can be reassigned
 * later.
 */
package com.lanlaria.uwaa.http.entity

data class BannerInfo(
    val id: Int = 0,
    val recommend_name: String? = "",
    val image: String? = "",
    val small_image: String? = "",
    val jump_type: String? = "",
    var url: String? = "",
    val series_id: Int = 0,
    val is_collect: Int = 0,
    val tags: List<String>? = null,
    val active_type: String? = "",
    var position: Int = 0,
)
