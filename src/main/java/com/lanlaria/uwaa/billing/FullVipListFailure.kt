/*
 * Derives an error code via ErrorReporter and the exception message, defaulting to empty.
 */
package com.lanlaria.uwaa.billing

import reporting.ErrorReporter

fun handleFullVipListFailure(e: Exception) {
    val code = ErrorReporter.errorCode(e)
    val msg = e.message ?: ""
}
