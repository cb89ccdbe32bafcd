/*
 * Sends an order-creation response to onSuccess only when code is zero and data is present; any
 * other response goes to onFailed.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.OrderEntity

fun createOrderH5Success(
    response: BaseEntity<OrderEntity>,
    onSuccess: (orderId: Long, paymentUrl: String) -> Unit,
    onFailed: (Int, String) -> Unit
) {
    if (response.code == 0 && response.data != null) {
        val orderData = response.data
        onSuccess(orderData.order_id, orderData.payment_url ?: "")
    } else {
        // An empty server msg becomes "data is null", e.g. code 0 with null data.
        onFailed(
            response.code,
            response.msg.ifEmpty { "data is null" }
        )
    }
}
