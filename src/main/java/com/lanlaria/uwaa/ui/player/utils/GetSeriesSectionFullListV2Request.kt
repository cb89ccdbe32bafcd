/*
 * Returns the raw series section list response, leaving the dispatcher, code checks and exception
 * handling to the caller.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity

suspend fun getSeriesSectionFullListV2Request(map: Map<String, String>): BaseEntity<VideoDetailEntity>  {
    return RetrofitClient.api.getSeriesSectionFullList(map)
}
