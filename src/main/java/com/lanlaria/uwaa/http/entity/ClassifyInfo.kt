/*
 * Describes one classify entry; numeric fields default to zero, strings to empty.
 */
package com.lanlaria.uwaa.http.entity

data class ClassifyInfo(
    val classify_id: Int = 0,
    val lang: String? = "",
    val classify_name: String? = "",
    val status: Int = 0,
    val sort: Int = 0,
    val type: String? = ""
)
