/*
 * Pairs a read-only Series list with Paging; both default to null.
 */
package com.lanlaria.uwaa.http.entity

data class CollectListEntity(
    val list: List<Series>? = null,
    val paging: Paging? = null
)
