/*
 * Asks the server for an order's payment result and sends the order number under the order_id key.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity

suspend fun queryVerifyOrder(payOrderNo: String): BaseEntity<VerifyOrderEntity> {
    val params = mapOf("order_id" to payOrderNo)
    return RetrofitClient.api.getPaymentResult(params)
}
