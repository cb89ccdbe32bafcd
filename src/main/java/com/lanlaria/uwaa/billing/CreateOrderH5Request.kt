/*
 * Builds the form fields for the H5 create-order call and sends them through RetrofitClient.api.
 * The second overload wraps the first with a connectivity check. It runs the request on
 * Dispatchers.IO and gives the result to createOrderH5Success or createOrderH5Failure on
 * Dispatchers.Main.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.OrderEntity
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
    // A null payment becomes the text "null" through Kotlin's nullable toString().
    val params = mapOf<String, String>(
        "recharge_id" to rechargeId,
        "payment" to payment.toString(),
        "is_subscription" to isSubscription.toString(),
        "recharge_originate" to rechargeOriginate.toString(),
        "recharge_sub_originate" to rechargeSubOriginate.toString()
    )
    return RetrofitClient.api.createOrderH5(params)
}

suspend fun createOrderH5Request(
    rechargeId: String,
    payment: Int?,
    isSubscription: Int,
    rechargeOriginate: Int,
    rechargeSubOriginate: Int,
    onSuccess: (orderId: Long, paymentUrl: String) -> Unit,
    onFailed: (Int, String) -> Unit
) {
    try {
        // When offline, onFailed gets code -2 at once on the calling dispatcher, and no request is
        // sent.
        if (!ConnectivityChecker.isConnected()) {
            onFailed(
                -2,
                "net work failed to connect"
            )
            return
        }
        // withContext returns the response, and let then switches to Main so both callbacks run on
        // the main thread.
        withContext(Dispatchers.IO) {
            createOrderH5Request(
                rechargeId,
                payment,
                isSubscription,
                rechargeOriginate,
                rechargeSubOriginate
            )
        }
            .let { response ->
                withContext(Dispatchers.Main) {
                    createOrderH5Success(response, onSuccess, onFailed)
                }
            }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Exceptions from the request, from createOrderH5Success or from the offline onFailed
            // call all end up here.
            createOrderH5Failure(e, onFailed)
        }
    }
}
