package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        // When offline, report -2 and return before any request is sent.
        if (!ConnectivityChecker.isConnected()) {
            onFailed(
                -2,
                "net work failed to connect"
            )
            return
        }
        // The request runs on IO, and both result callbacks are invoked on Main.
        withContext(Dispatchers.IO) {
            createOrderRequest(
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
        // Exceptions from the request or from onSuccess end here and are reported on Main.
        withContext(Dispatchers.Main) {
            createOrderH5Failure(e, onFailed)
        }
    }
}
