package com.lanlaria.uwaa.http.api

import reporting.ErrorReporter

/**
 * Called on the main thread for any exception from fetching or handling feedback types.
 */
internal fun reportFeedbackTypeError(e: Exception) {
    ErrorReporter.report(e)
    // Message is read but not logged
    e.message
}
