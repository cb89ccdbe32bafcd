/*
 * Asks the server for the result of one payment order and routes it either to onSuccess with the
 * returned entity or to onFailed with a message, logging either outcome. The query runs on IO, and
 * both callbacks run on Main after it. When offline, onFailed gets a fixed message on the caller's
 * dispatcher, and the log shows a code of -2.
 */
package com.lanlaria.uwaa.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.utils.ConnectivityChecker

/**
 * 支付结果校验
 * @param payOrderNo 支付订单号
 * @param onSuccess 校验成功回调
 * @param onFailed 校验失败回调
 */
suspend fun requestVerifyOrder(
    payOrderNo: String,
    onSuccess: (VerifyOrderEntity) -> Unit,
    onFailed: (String) -> Unit
) {
    try {
        if (!ConnectivityChecker.isConnected()) {
            ThirdPayUtils.printLog("校验失败：code{-2},errorMsg{net work failed to connect}")
            onFailed("net work failed to connect")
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
                onSuccess(response.data)
            } else {
                val code = response.code
                // An empty server message becomes "data is null", so onFailed never gets empty
                // text from this branch.
                val msg = response.msg.ifEmpty { "data is null" }
                ThirdPayUtils.printLog("校验失败：code{$code},errorMsg{$msg}")
                onFailed(msg)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            val code = ErrorReporter.errorCode(e)
            // A null exception message becomes an empty string before it is logged and passed on.
            val msg = e.message ?: ""
            ThirdPayUtils.printLog("校验失败：code{$code},errorMsg{$msg}")
            onFailed(msg)
        }
    }
}
