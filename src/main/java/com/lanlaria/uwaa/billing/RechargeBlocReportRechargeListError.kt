/*
 * Forwards an exception from loading the recharge list to ErrorReporter.
 */
package com.lanlaria.uwaa.billing

import reporting.ErrorReporter

internal suspend fun reportRechargeListError(e: Exception) {
    ErrorReporter.report(e)
    e.message
}
