/*
 * Forwards an exception from refreshing user info to ErrorReporter.report.
 */
package com.lanlaria.uwaa.billing

import reporting.ErrorReporter

// 用户信息刷新异常回传。
internal fun reportThirdPartPaymentUserInfoError(e: Exception) {
    ErrorReporter.report(e)
    e.message
}
