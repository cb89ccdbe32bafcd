package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * When offline the event is dropped: no request, no result handling and no error report.
 */
suspend fun eventTrackRequest(
    eventId: String,
    eventKey: String,
    timestamp: String,
    itemId: String,
    eventSource: String,
    sectionId: String,
    isInitiative: String,
    orderID: String,
    amount: String,
    floorId: String,
    floorInnerId: String
) {
    // Any exception from the call or the result handler is reported on the main thread, not
    // rethrown.
    try {
        if (!NetworkMonitor.isNetworkAvailable()) return

        val result = withContext(Dispatchers.IO) {
            eventTrackApiCall(
                eventId,
                eventKey,
                timestamp,
                itemId,
                eventSource,
                sectionId,
                isInitiative,
                orderID,
                amount,
                floorId,
                floorInnerId
            )
        }

        withContext(Dispatchers.Main) {
            eventTrackResult(result)
        }


    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
