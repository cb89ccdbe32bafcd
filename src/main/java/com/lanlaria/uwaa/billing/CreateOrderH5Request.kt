package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.OrderEntity

/**
 * 发起 H5 下单 HTTP 请求
 */
suspend fun createOrderH5Request(
    rechargeId: String,
    payment: Int?,
    isSubscription: Int,
    rechargeOriginate: Int,
    rechargeSubOriginate: Int
): BaseEntity<OrderEntity> {
    // Every value goes over the wire as a string; a null payment is sent as the text "null".
    val params = mapOf<String, String>(
        "recharge_id" to rechargeId,
        "payment" to payment.toString(),
        "is_subscription" to isSubscription.toString(),
        "recharge_originate" to rechargeOriginate.toString(),
        "recharge_sub_originate" to rechargeSubOriginate.toString()
    )
    return RetrofitClient.api.createOrderH5(params)
}
