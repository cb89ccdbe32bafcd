/*
 * Error handler for the play-duration report, passing the caught exception to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

fun onReportPlayDurationError(e: Exception) {
    ErrorReporter.report(e)
    val msg = e.message
}
