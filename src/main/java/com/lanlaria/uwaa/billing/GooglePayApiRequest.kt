/*
 * Sends the order and its Google Play purchase details to the backend for verification, and hands
 * the verified order to a callback. The request runs on the IO dispatcher. The reply is checked on
 * the main dispatcher, and any exception is reported there.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun googlePayApiRequest(
    orderId: String,
    tradeNo: String,
    moneyLocal: String,
    currency: String,
    packageName: String,
    purchaseToken: String,
    isSubscription: String,
    orderFlag: Int,
    productId: String,
    onSuccess: (VerifyOrderEntity) -> Unit
) {
    try {
        // When offline the function returns at once, so onSuccess is not called and nothing is
        // reported.
        if (!NetworkMonitor.isConnected()) return
        val response = withContext(Dispatchers.IO) {
            // Every value goes as a string in one map, so an orderFlag of 1 is sent as "1".
            RetrofitClient.api.googlePay(
                mapOf(
                    "order_id" to orderId,
                    "trade_no" to tradeNo,
                    "money_local" to moneyLocal,
                    "currency" to currency,
                    "package_name" to packageName,
                    "purchase_token" to purchaseToken,
                    "is_subscription" to isSubscription,
                    "order_flag" to orderFlag.toString(),
                    "product_id" to productId
                )
            )
        }
        withContext(Dispatchers.Main) {
            // onSuccess runs only when the code is 0 and data is present.
            if (response.code == 0 && response.data != null)
                onSuccess(response.data)
            else {
                response.code
                response.msg.length
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown by the request or by onSuccess end here and are reported, not
        // rethrown.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
