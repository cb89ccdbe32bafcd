/*
 * Makes the unlock-video call through RetrofitClient.api with the given map and returns its
 * BaseEntity-wrapped UnlockVideoEntity response.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.UnlockVideoEntity

suspend fun unlockVideoFetch(map: Map<String, String>): BaseEntity<UnlockVideoEntity> {
    return RetrofitClient.api.unlockVideo(map)
}
