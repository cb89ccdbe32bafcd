/*
 * Read-only record of integer, Long and nullable string fields, each defaulting to zero or an
 * empty string.
 */
package com.lanlaria.uwaa.http.entity

data class SpendHistory(
    val flow_type: Int = 0,
    val coin: String? = "",
    val bonus: String? = "",
    val created_at: Long = 0L,
    val flow_type_name: String? = "",
    val flow_type_detail: String? = "",
    val series_id: Int = 0,
    val section_id: Int = 0,
    val content_type: Int = 0,
)
