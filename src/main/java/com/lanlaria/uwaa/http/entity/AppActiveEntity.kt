/*
 * Holds one activity record; every field has a default, so AppActiveEntity() builds a blank one.
 */
package com.lanlaria.uwaa.http.entity

data class AppActiveEntity(
    val id: Int = 0,
    val image: String? = "",
    val jump_type: String? = "",
    val url: String? = "",
    val every_hour: Int = 0,
    val pop_time: Int = 0,
    val series_id: Int = 0,
    val end_time: Long = 0L,
    val active_type: String? = ""
)
