/*
 * Passes an exception from loading the quit recommendation list to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

internal fun reportQuitRecommendListFailure(e: Exception) {
    ErrorReporter.report(e)
    val msg = e.message
    msg
}
