/*
 * Pairs one page of History records with Paging; both nullable.
 */
package com.lanlaria.uwaa.http.entity

data class HistoryListEntity(
    var list: MutableList<History>? = null,
    val paging: Paging? = null
)
