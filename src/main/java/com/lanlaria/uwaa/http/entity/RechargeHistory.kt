/*
 * Holds one coin flow record: type code and name, coin amount, creation time, series id.
 */
package com.lanlaria.uwaa.http.entity

data class RechargeHistory(
    val flow_type: Int = 0,
    val coin: String? = "",
    val created_at: Long = 0,
    val flow_type_name: String? = "",
    val jump_type: String? = "",
    val series_id: Int = 0
)
