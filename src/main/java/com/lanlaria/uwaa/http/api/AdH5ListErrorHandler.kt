/*
 * Passes an exception caught while loading the AdH5 list to ErrorReporter.
 */
package com.lanlaria.uwaa.http.api

import reporting.ErrorReporter

internal class AdH5ListErrorHandler(private val exception: Exception) {

    fun handle() {
        ErrorReporter.report(exception)
        val message = exception.message
    }

}
