/*
 * Passes the string map to the API's recordHistory call and returns its response unchanged,
 * catching nothing.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.EmptyEntity

/**
 * 处理数据加载
 */
suspend fun fetchRecordHistory(map: Map<String, String>): BaseEntity<EmptyEntity> {
    return RetrofitClient.api.recordHistory(map)
}
