/*
 * Makes the play-duration report call through RetrofitClient.api, passing the map unchanged. It
 * returns the BaseEntity response to its caller.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity

suspend fun reportPlayDurationFetch(map: Map<String, String>): BaseEntity<EmptyEntity> {
    return RetrofitClient.api.reportPlayDuration(map)
}
