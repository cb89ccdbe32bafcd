/*
 * Sends a task-completion failure to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.activity

import reporting.ErrorReporter

fun reportCompleteTaskError(exception: Exception) {
    ErrorReporter.report(exception)
    exception.message
}
