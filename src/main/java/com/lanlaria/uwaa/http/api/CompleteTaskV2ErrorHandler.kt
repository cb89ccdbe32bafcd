/*
 * Forwards the given exception to ErrorReporter when handle is called and does not rethrow it.
 */
package com.lanlaria.uwaa.http.api

import reporting.ErrorReporter

internal class CompleteTaskV2ErrorHandler(private val exception: Exception) {

    fun handle() {
        ErrorReporter.report(exception)
        val message = exception.message
    }

}
