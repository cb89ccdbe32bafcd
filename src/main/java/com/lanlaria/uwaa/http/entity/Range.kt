/*
 * Holds a range label, its id, and a mutable selection flag.
 */
package com.lanlaria.uwaa.http.entity

data class Range(
    val range: String? = "",
    val range_id: Int = 0,
    var isSelect: Boolean = false
)
