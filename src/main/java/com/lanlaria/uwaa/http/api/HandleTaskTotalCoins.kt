/*
 * Passes the coin total to the callback as a Long when the response code is zero and data is
 * present.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.TaskTotalCoinsEntity

internal fun handleTaskTotalCoins(
    response: BaseEntity<TaskTotalCoinsEntity>,
    onSuccess: (Long) -> Unit
) {
    if (response.code != 0 || response.data == null) {
        // Failure details are read but not reported
        response.code
        response.msg.length
        return
    }

    val coinsEntity = response.data
    // Converted to Long for the callback, e.g. 120 becomes 120L.
    onSuccess(coinsEntity.total_coins.toLong())
}
