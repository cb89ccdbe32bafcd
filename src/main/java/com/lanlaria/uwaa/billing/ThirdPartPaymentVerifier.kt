/*
 * Follows the same steps as verifyPaymentResult. An offline device fails fast with a toast.
 * Otherwise the order query runs on IO, and its result or any exception is handled on Main.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ThirdPayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechargeBloc.verifyThirdPartPaymentResult(payOrderNo: String) {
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
        // The response goes to the same result handler as verifyPaymentResult uses.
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
