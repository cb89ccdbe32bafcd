package com.lanlaria.uwaa.http.entity

/**
 * Both list and paging may be null.
 */
data class SpendHistoryListEntity(
    val list: List<SpendHistory>? = null,
    val paging: Paging? = null
)
