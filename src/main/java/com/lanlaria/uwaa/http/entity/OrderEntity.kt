/*
 * Order result holding its id and payment link; the link may be null.
 */
package com.lanlaria.uwaa.http.entity

data class OrderEntity(
    /** 订单id **/
    val order_id: Long = 0,
    /** 支付链接 **/
    val payment_url: String? = "",
)
