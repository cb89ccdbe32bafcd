/*
 * Passes an exception from the login alert request to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

internal fun reportShowLoginAlertFailure(e: Exception) {
    ErrorReporter.report(e)
    val msg = e.message
    msg
}
