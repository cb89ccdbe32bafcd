package com.lanlaria.uwaa.http.entity

/**
 * Both list and paging may be null; only list is reassignable.
 */
data class SpendHistoryListEntity(
    var list: List<SpendHistory>? = null,
    val paging: Paging? = null
)
