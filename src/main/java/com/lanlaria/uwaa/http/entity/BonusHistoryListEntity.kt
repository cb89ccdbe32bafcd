package com.lanlaria.uwaa.http.entity

/**
 * The list is mutable; both fields default to null.
 */
data class BonusHistoryListEntity(
    val list: MutableList<BonusHistory>? = null,
    val paging: Paging? = null
)
