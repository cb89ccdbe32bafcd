/*
 * Holds a search task's fields with a default for each, so it builds with no arguments;
 * sub_task_list starts null.
 */
package com.lanlaria.uwaa.http.entity

data class SearchTaskEntity(
    val task_id: Int = 0,
    val title: String? = "",
    val description: String? = "",
    val coin: Int = 0,
    val status: Int = 0,
    val bonus_expired_at: Long = 0,
    var play_popup_status: Int = 0,
    var foryou_popup_status: Int = 0,
    val sub_task_list: List<SeriesTaskEntity>? = null
)
