/*
 * Passes params straight to the Retrofit API for the quit recommend list, and any errors propagate
 * to the caller.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity

suspend fun requestQuitRecommendList(params: Map<String, String>): BaseEntity<List<QuitRecommendListEntity>> {
    return RetrofitClient.api.getQuitRecommendList(params)
}
