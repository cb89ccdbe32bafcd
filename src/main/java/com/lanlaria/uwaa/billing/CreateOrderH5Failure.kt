/*
 * Turns a thrown exception into the failure callback's code and message, defaulting to an empty
 * message.
 */
package com.lanlaria.uwaa.billing

import reporting.ErrorReporter

fun createOrderH5Failure(e: Exception, onFailed: (Int, String) -> Unit) {
    onFailed(
        ErrorReporter.errorCode(e),
        e.message ?: ""
    )
}
