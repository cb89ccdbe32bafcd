/*
 * Logs the error code and message of a failed payment check, closes the loading state and shows a
 * failure toast.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ThirdPayUtils
import reporting.ErrorReporter

fun RechargeBloc.handlePaymentException(e: Exception) {
    val code = ErrorReporter.getErrorCode(e)
    // A null message becomes empty, so the log and toast still work.
    val msg = e.message ?: ""
    ThirdPayUtils.logDebug("校验失败：code{${code}},errorMsg{${msg}}")
    val status = dismissLoading()
    showToast(msg = msg, isSuccess = false)
    ThirdPayUtils.logDebug("UI PayFailed LoadingState：$status")
}
