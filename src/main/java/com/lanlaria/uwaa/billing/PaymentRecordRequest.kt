/*
 * Posts one payment record to the backend: it returns early when offline, calls the API on the IO
 * dispatcher, then checks the response on the main dispatcher. Any Exception from those steps is
 * caught and handed to ErrorReporter on the main dispatcher instead of being rethrown.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.api.ApiService
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun paymentRecordRequest(
    orderId: String,
    tradeNo: String,
    moneyLocal: String,
    currency: String,
    purchaseToken: String
) {
    try {
        val networkAvailable = NetworkMonitor.isNetworkAvailable()
        // When offline, the function returns silently: nothing is sent and nothing is reported.
        if (!networkAvailable) {
            return
        }
        val entity = withContext(Dispatchers.IO) {
            // The parameter names and the keys differ here: orderId is sent as transaction_id, and
            // tradeNo is sent as order_id.
            val map = mapOf(
                "transaction_id" to orderId,
                "order_id" to tradeNo,
                "money_local" to moneyLocal,
                "currency" to currency,
                "purchase_token" to purchaseToken
            )
            val api: ApiService = RetrofitClient.api
            api.paymentRecord(map)
        }
        withContext(Dispatchers.Main) {
            if (entity.code == 0 && entity.data != null) {
                val data = entity.data
            } else {
                val code = entity.code
                val msg = entity.msg.length
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
