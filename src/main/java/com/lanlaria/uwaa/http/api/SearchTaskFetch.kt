/*
 * Performs the search task network call, turning every parameter value into a string with toString
 * before sending it.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.SearchTaskEntity

/**
 * 调用接口
 */
suspend fun searchTaskFetch(map: Map<String, Any>): BaseEntity<SearchTaskEntity> {
    return RetrofitClient.api.searchTask(map.mapValues { it.value.toString() })
}
