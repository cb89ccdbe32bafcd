/*
 * Forwards a series-info fetch failure to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.activity

import reporting.ErrorReporter

internal fun reportSeriesInfoError(e: Exception) {
    ErrorReporter.report(e)
    e.message
}
