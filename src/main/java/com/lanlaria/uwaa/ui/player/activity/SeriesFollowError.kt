/*
 * Sends the exception from a failed series-follow call to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.activity

import reporting.ErrorReporter

fun BasePlayPageActivity<*, *>.handleSeriesFollowError(e: Exception) {
    ErrorReporter.report(e)
    e.message
}
