/*
 * A plain class, not a data class, so equality compares references rather than the id and name.
 */
package com.lanlaria.uwaa.http.entity

class Tag(
    val tag_id: Int = 0,
    val tag_name: String? = ""
)
