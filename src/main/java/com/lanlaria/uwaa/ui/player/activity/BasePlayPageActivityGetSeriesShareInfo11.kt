/*
 * Posts the given string map to the series share-info endpoint and returns the wrapped share
 * result, leaving any error to the caller.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ShareResultEntity

internal suspend fun BasePlayPageActivity<*, *>.fetchSeriesShareInfo(
    body: Map<String, String>
): BaseEntity<ShareResultEntity> {
    return RetrofitClient.api.getSeriesShareInfo(body)
}
