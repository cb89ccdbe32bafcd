/*
 * Sends the collect request with the caller's parameters and returns the server response as is;
 * errors propagate to the caller.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.CollectResultEntity

suspend fun changeSeriesFollowRequest(
    map: Map<String, String>,
): BaseEntity<List<CollectResultEntity>> {
    return RetrofitClient.api.collect(map)
}
