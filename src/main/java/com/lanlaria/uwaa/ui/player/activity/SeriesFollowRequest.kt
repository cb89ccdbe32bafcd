/*
 * Issues the collect call through the shared Retrofit API with the given map and returns its
 * wrapped response.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.CollectResultEntity

suspend fun BasePlayPageActivity<*, *>.requestSeriesFollow(map: Map<String, String>): BaseEntity<List<CollectResultEntity>> {
    return RetrofitClient.api.collect(map)
}
