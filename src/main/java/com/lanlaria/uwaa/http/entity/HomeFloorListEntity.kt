/*
 * Pairs a list of Floor entries with Paging; both nullable.
 */
package com.lanlaria.uwaa.http.entity

data class HomeFloorListEntity(
    val floor: MutableList<Floor>? = null,
    val paging: Paging? = null
)
