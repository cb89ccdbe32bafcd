package com.lanlaria.uwaa.ui.player.activity

import reporting.ErrorReporter

/**
 * Reports a failure while loading the recommend page list.
 */
internal fun reportRecommendPageListError(e: Exception) {
    // Only reports the error. Unlike the series-info path, no page state changes.
    ErrorReporter.report(e)
    e.message
}
