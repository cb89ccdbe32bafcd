/*
 * Sends the quit recommendation list request through the shared RetrofitClient api, passing the
 * query map unchanged as its parameters.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity

internal suspend fun fetchQuitRecommendList(map: Map<String, String>): BaseEntity<List<QuitRecommendListEntity>> {
    return RetrofitClient.api.getQuitRecommendList(map)
}
