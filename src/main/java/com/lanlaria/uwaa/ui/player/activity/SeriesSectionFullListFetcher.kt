/*
 * Suspends while requesting a series' full section list through the shared Retrofit API, returning
 * the wrapped detail.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity

internal suspend fun fetchSeriesSectionFullList(params: Map<String, String>): BaseEntity<VideoDetailEntity> =
    RetrofitClient.api.getSeriesSectionFullList(params)
