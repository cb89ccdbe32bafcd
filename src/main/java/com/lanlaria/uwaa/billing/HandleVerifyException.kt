/*
 * Reports a verification that threw: logs the error code and message, hides the loading state and
 * toasts the exception message.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ThirdPayUtils
import reporting.ErrorReporter

// 异常处理（运行在主线程）
internal suspend fun RechargeBloc.handleVerifyException(e: Exception) {
    val code = ErrorReporter.getErrorCode(e)
    val errorMsg = e.message ?: ""
    ThirdPayUtils.logDebug("校验失败：code{$code},errorMsg{$errorMsg}")
    val p = dismissLoading()
    showToast(errorMsg, false)
    ThirdPayUtils.logDebug("UI PayFailed LoadingState：$p")
}
