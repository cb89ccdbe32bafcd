/*
 * Requests the V5 recharge list on the IO dispatcher and, back on the main thread, calls onSuccess
 * with the data only when the response reports success; being offline or any thrown exception ends
 * without a callback.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun rechargeListV5ApiRequest(rechargeLocation: String, vipRechargeLocation: String, ext: String, onSuccess: (RechargeListEntity) -> Unit) {
    try {
        if (!NetworkMonitor.isConnected()) {
            return
        }

        val resp = withContext(Dispatchers.IO) {
            // The three arguments are sent unchanged as request parameters under these snake_case
            // keys.
            val params = mapOf(
                "recharge_location" to rechargeLocation,
                "vip_recharge_location" to vipRechargeLocation,
                "ext" to ext
            )
            RetrofitClient.api.getRechargeListV5(params)
        }

        withContext(Dispatchers.Main) {
            // Success needs both code 0 and non-null data, so code 0 with null data also skips
            // onSuccess.
            if (resp.code == 0 && resp.data != null) {
                onSuccess(resp.data!!)
            } else {
                resp.code
                resp.msg.length
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // This catch also receives exceptions thrown by onSuccess itself, since it runs inside
            // the try.
            ErrorReporter.report(e)
            e.message
        }
    }
}
