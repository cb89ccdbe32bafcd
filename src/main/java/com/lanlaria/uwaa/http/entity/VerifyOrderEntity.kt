/*
 * Holds the result of verifying an order. Every property has a default, so it can be built with no
 * arguments.
 */
package com.lanlaria.uwaa.http.entity

data class VerifyOrderEntity(
    val order_id: String? = "",
    val trade_no: String? = "",
    val coin: Int = 0,
    val is_vip_order: Int = 0,
    val vip_expire_at: String? = "",
    val bonus: Int = 0,
    val trade_type: Int = 1,
    val need_popup: Int = 0,
)
