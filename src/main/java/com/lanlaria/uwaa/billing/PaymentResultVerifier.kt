/*
 * Checks a payment order with the server. Without a network connection it fails at once. Otherwise
 * it queries on the IO dispatcher, then passes the response, or any exception from either step, to
 * the handlers on the main thread.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ThirdPayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechargeBloc.verifyPaymentResult(payOrderNo: String) {
    try {
        if (!NetworkMonitor.isConnected()) {
            ThirdPayUtils.logDebug(
                "校验失败：code{${-2}},errorMsg{net work failed to connect}"
            )
            val status = dismissLoading()
            showToast(
                msg = "net work failed to connect",
                isSuccess = false
            )
            ThirdPayUtils.logDebug("UI PayFailed LoadingState：$status")
            return
        }
        // The request runs off the main thread. The handlers below switch back to Main because
        // they dismiss loading and show toasts.
        val paymentResult = withContext(Dispatchers.IO) {
            queryVerifyOrder(payOrderNo)
        }
        withContext(Dispatchers.Main) {
            handlePaymentResult(paymentResult)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            handlePaymentException(e)
        }
    }
}
