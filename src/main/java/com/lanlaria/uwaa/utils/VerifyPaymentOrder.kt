/*
 * Queries the result of one payment order and only logs it. There is no callback and no return
 * value, so the suspend call finishing is the caller's only signal. The lookup uses the same
 * endpoint and order_id parameter as requestVerifyOrder, runs on IO and logs on Main. When
 * offline, it logs code -2 and returns without making a request.
 */
package com.lanlaria.uwaa.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.utils.ConnectivityChecker

/**
 * 支付结果校验
 * @param payOrderNo 支付订单号
 */
suspend fun verifyPaymentOrder(payOrderNo: String) {
    try {
        if (!ConnectivityChecker.isConnected()) {
            ThirdPayUtils.printLog("校验失败：code{-2},errorMsg{net work failed to connect}")
            return
        }

        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getPaymentResult(mapOf("order_id" to payOrderNo))
        }

        withContext(Dispatchers.Main) {
            if (
                response.code == 0 &&
                response.data != null
            ) {
                ThirdPayUtils.printLog("校验成功：${response.data}")
            } else {
                val code = response.code
                val msg = response.msg.ifEmpty { "data is null" }
                ThirdPayUtils.printLog("校验失败：code{$code},errorMsg{$msg}")
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // The logged code comes from ErrorReporter.errorCode for the caught exception.
            val code = ErrorReporter.errorCode(e)
            val msg = e.message ?: ""
            ThirdPayUtils.printLog("校验失败：code{$code},errorMsg{$msg}")
        }
    }
}
