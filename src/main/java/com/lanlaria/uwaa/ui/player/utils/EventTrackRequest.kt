/*
 * Reports one content event to the server. eventTrackApiCall puts its eleven string arguments into
 * a map under snake_case keys and sends it through reportEvent. eventTrackRequest wraps that call:
 * it checks the network, runs the call on the IO dispatcher, and passes the result to
 * eventTrackResponse on Main.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * 内容事件上报
 * @param eventId 事件id
 * @param eventKey 事件key
 * @param timestamp 时间戳
 * @param itemId 内容id
 * @param eventSource 事件来源
 * @param sectionId 栏目id
 * @param isInitiative 是否主动
 * @param orderID 订单号
 * @param amount 金额
 * @param floorId 楼层id
 * @param floorInnerId 楼层内部id
 */
suspend fun eventTrackApiCall(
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
    floorInnerId: String,
): BaseEntity<EmptyEntity> = RetrofitClient.api.reportEvent(
    mapOf(
        "event_id" to eventId,
        "event_key" to eventKey,
        "timestamp" to timestamp,
        "item_id" to itemId,
        "event_source" to eventSource,
        "section_id" to sectionId,
        "is_initiative" to isInitiative,
        "order_id" to orderID,
        "amount" to amount,
        "floor_id" to floorId,
        "floor_inner_id" to floorInnerId
    )
)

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
    try {
        // When no network is available, the function returns here and the event is dropped,
        // because nothing in this function stores it for later.
        if (!NetworkMonitor.isNetworkAvailable()) return

        // The API call runs off the main thread, and the BaseEntity it returns comes back out of
        // withContext as result.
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

        // The response is checked on the main thread.
        withContext(Dispatchers.Main) {
            eventTrackResponse(result)
        }


    } catch (e: Exception) {
        // Failures from the network check, the request or the response handling end up here and
        // are passed to ErrorReporter on Main instead of being rethrown.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
