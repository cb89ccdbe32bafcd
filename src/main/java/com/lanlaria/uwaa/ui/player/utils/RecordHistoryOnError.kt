/*
 * Error handler for the record-history request, passing the caught exception to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

fun onRecordHistoryError(e: Exception) {
    ErrorReporter.report(e)
    val msg = e.message
}
