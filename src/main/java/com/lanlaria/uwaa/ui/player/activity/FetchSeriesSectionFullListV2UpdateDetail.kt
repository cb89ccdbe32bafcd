/*
 * Sends the given string map to the full section-list endpoint and returns the wrapped video
 * detail, letting any thrown error reach the caller.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity

internal suspend fun BasePlayPageActivity<*, *>.fetchSeriesSectionFullListV2UpdateDetail(
    body: Map<String, String>
): BaseEntity<VideoDetailEntity> {
    return RetrofitClient.api.getSeriesSectionFullList(body)
}
