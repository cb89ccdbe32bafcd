/*
 * Holds one shared coroutine scope for fire-and-forget player reports: ad statistics, event
 * tracking, watch history and play duration. Each reporting method builds its parameters and
 * launches the matching request function on that scope. ensureScope creates the scope lazily on
 * Dispatchers.Default. cancelScope drops the scope so the next report creates a fresh one, unless
 * cancellable was cleared beforehand.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlayerApi {
    companion object {
        /**
         * getInstance and instance both read this lazy holder, so Kotlin and Java callers share
         * one PlayerApi.
         */
        private val instanceHolder = lazy { newInstance() }

        fun getInstance(): PlayerApi = instanceHolder.value

        val instance: PlayerApi
            @JvmName("instance") get() = instanceHolder.value

        private fun newInstance() : PlayerApi {
            return PlayerApi()
        }
    }

    /**
     * The scope is null before the first report and again after a cancel; ensureScope recreates it
     * on demand.
     */
    private var scope: CoroutineScope? = null
    var cancellable: Boolean = true

    fun logRequest(method: String, content: String = "") {
        DebugLog.logThree(
            "「PlayerApi」REQUEST ⬇⬇⬇\n「$method」${if (content.isEmpty()) "" else "\n$content"}\n---"
        )
    }

    // With cancellable cleared, one call keeps the scope alive and re-arms the flag.
    fun cancelScope() {
        if (cancellable) {
            logRequest("<<<Cancel PlayApi-Scope>>> ")
            // Cancelling also stops any report requests still running in this scope.
            scope?.cancel()
            scope = null
        }
        cancellable = true
    }

    fun dataCensus(
        adType: Int,
        advertType: Int,
        adAction: Int,
        adId: String,
        adSpaceId: String,
        adExtend: String,
        testName: String,
    ) {
        // Int arguments are sent as decimal strings, so adType 2 becomes "2".
        val adMap: Map<String, String> = mapOf(
            "ad_type"  to adType.toString(),
            "advert_type"  to advertType.toString(),
            "ad_action"  to adAction.toString(),
            "ad_id"  to adId,
            "ad_space_id"  to adSpaceId,
            "ad_extends"  to adExtend,
            "test_name"  to testName,
        )

        getScope()?.launch { dataCensusRequest(adMap) }
    }

    /**
     * Optional fields default to "0" and are passed by position to eventTrackRequest in
     * declaration order.
     */
    fun trackEvent(
        eventId: String,
        eventKey: String,
        timestamp: String,
        itemId: String = "0",
        eventSource: String = "0",
        sectionId: String = "0",
        isInitiative: String = "0",
        orderID: String = "0",
        amount: String = "0",
        floorId: String = "0",
        floorInnerId: String = "0",
    ) {
        getScope()?.launch {
            eventTrackRequest(eventId, eventKey, timestamp, itemId, eventSource, sectionId, isInitiative, orderID, amount, floorId, floorInnerId)
        }
    }

    fun getScope(): CoroutineScope? = ensureScope()

    /**
     * Returns the current scope, first creating one if it was never made or was cleared by
     * cancelScope.
     */
    fun ensureScope(): CoroutineScope? {
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.Default)
            logRequest("<<<Create PlayApi-Scope>>>")
        }

        return scope
    }

    fun recordHistory(sectionId: Int, duration: Long, isEnd: Boolean, isSeriesEnd: Boolean) {
        // Booleans map to "1" or "0". The resolution is read when recordHistory is called, not
        // when the request runs.
        val requestMap = mapOf(
            "section_id" to sectionId.toString(),
            "duration" to duration.toString(),
            "resolution" to PlayerOptionUtils.getInstance().getCurrentDefinition(),
            "is_end" to if (isEnd) "1" else "0",
            "series_is_end" to if (isSeriesEnd) "1" else "0",
        )

        getScope()?.launch { recordHistoryRequest(requestMap) }
    }

    /**
     * duration is forwarded as the caller's string, whereas recordHistory converts a Long.
     */
    fun reportPlayDuration(seriesId: Int, sectionId: Int, duration: String) {
        val requestMap = mapOf(
            "series_id" to seriesId.toString(),
            "section_id" to sectionId.toString(),
            "duration" to duration
        )

        getScope()?.launch { reportPlayDurationRequest(requestMap) }
    }
}
