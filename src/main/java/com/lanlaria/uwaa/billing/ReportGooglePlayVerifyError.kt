/*
 * Forwards an exception from order verification to ErrorReporter.report.
 */
package com.lanlaria.uwaa.billing

import reporting.ErrorReporter

// 校验异常上报。
internal fun reportGooglePlayVerifyError(e: Exception) {
    ErrorReporter.report(e)
    e.message
}
