/*
 * Forwards an exception from loading user info to ErrorReporter.
 */
package com.lanlaria.uwaa.billing

import reporting.ErrorReporter

internal suspend fun reportUserInfoError(e: Exception) {
    ErrorReporter.report(e)
    e.message
}
