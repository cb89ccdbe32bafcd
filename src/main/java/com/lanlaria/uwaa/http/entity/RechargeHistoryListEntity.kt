/*
 * Wraps a nullable list of recharge history records with optional paging data.
 */
package com.lanlaria.uwaa.http.entity

data class RechargeHistoryListEntity(
    var list: List<RechargeHistory>? = null,
    val paging: Paging? = null
)
