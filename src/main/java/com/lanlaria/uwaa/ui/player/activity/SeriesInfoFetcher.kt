package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.SeriesDetailEntity

/**
 * Fetches series detail API.
 */
internal suspend fun fetchSeriesInfo(
    map: Map<String, String>
): BaseEntity<SeriesDetailEntity> = RetrofitClient.api.getSeriesInfo(map)
