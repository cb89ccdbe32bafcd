/*
 * Posts a payment record for an order to the backend with its local amount, currency and purchase
 * token. The request runs on the IO dispatcher, and the reply is checked on the main dispatcher.
 * The caller gets no result or callback, and no connectivity check is made before sending.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun paymentRecordApiRequest(
    orderId: String,
    tradeNo: String,
    moneyLocal: String,
    currency: String,
    purchaseToken: String
) {
    try {
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.paymentRecord(
                mapOf(
                    "order_id" to orderId,
                    "trade_no" to tradeNo,
                    "money_local" to moneyLocal,
                    "currency" to currency,
                    "purchase_token" to purchaseToken
                )
            )
        }
        withContext(Dispatchers.Main) {
            // A code of 0 with non-null data counts as success, but the data is not passed on.
            if (response.code == 0 && response.data != null) {
                response.data
            } else {
                response.code
                response.msg.length
            }
        }
    } catch (e: Exception) {
        // Failures are reported on the main dispatcher and not rethrown, so the caller cannot tell
        // success from failure.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
