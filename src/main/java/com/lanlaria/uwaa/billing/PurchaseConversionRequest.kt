/*
 * Asks the backend for the purchase conversion of one order. It skips the request when offline,
 * calls the API on the IO dispatcher, then inspects the reply on the main dispatcher. Any
 * Exception is caught and reported through ErrorReporter rather than rethrown.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.api.ApiService
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun purchaseConversionRequest(orderId: String) {
    try {
        val networkAvailable = NetworkMonitor.isNetworkAvailable()
        if (!networkAvailable) {
            return
        }
        val entity = withContext(Dispatchers.IO) {
            val map = mapOf(
                "order_id" to orderId
            )
            val api: ApiService = RetrofitClient.api
            api.getPurchaseConversion(map)
        }
        withContext(Dispatchers.Main) {
            // A reply counts as successful only when code is 0 and data is non-null.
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
