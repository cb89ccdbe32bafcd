/*
 * Immutable recommended series entry; series_no has no default, so every caller must supply it.
 */
package com.lanlaria.uwaa.http.entity

data class RecommendEntity(
    val series_id: Int = 0,
    val series_name: String? = "",
    val cover: String? = "",
    val series_no: Int
)
