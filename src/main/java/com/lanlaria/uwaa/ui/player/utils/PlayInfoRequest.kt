/*
 * Forwards the map to the API's play-info call and returns its wrapped response; exceptions reach
 * the caller.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.PlayInfo

suspend fun playInfoRequest(map: Map<String, String>): BaseEntity<PlayInfo> {
    return RetrofitClient.api.getPlayInfo(map)
}
