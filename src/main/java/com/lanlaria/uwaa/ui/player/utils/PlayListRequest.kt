/*
 * Suspend wrapper returning the raw play-list response from the shared Retrofit API, unchecked.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.PlayInfo

suspend fun getPlayListRequest(map: Map<String, String>): BaseEntity<List<PlayInfo>> =
    RetrofitClient.api.getPlayList(map)
