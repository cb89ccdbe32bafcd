package com.lanlaria.uwaa.http.api

import reporting.ErrorReporter

/**
 * Called on the main thread for any exception from the fetch or handler.
 */
internal fun reportTaskTotalCoinsError(e: Exception) {
    ErrorReporter.report(e)
    // Message is read but not logged
    e.message
}
