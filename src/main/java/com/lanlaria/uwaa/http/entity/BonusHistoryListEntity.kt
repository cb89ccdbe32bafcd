package com.lanlaria.uwaa.http.entity

/**
 * The list is a var and mutable; both fields default to null.
 */
data class BonusHistoryListEntity(
    var list: MutableList<BonusHistory>? = null,
    val paging: Paging? = null
)
