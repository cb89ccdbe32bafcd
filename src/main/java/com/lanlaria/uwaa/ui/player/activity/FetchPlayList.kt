/*
 * Suspends while the shared Retrofit API loads the play list for the given query parameters.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.PlayInfo

suspend fun fetchPlayList(map: Map<String, String>): BaseEntity<List<PlayInfo>> {
    return RetrofitClient.api.getPlayList(map)
}
