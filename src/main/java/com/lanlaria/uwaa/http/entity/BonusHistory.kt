/*
 * Holds one bonus history row, with a default for every field.
 */
package com.lanlaria.uwaa.http.entity

data class BonusHistory(
    val flow_type: Int = 0,
    val is_expired: Int = 0,
    val bonus: String? = "",
    val used_bonus: String? = "",
    val created_at: Long = 0,
    val expired_at: Long = 0,
    val flow_type_name: String? = ""
)
