/*
 * Suspending call that fetches the task coin total through the shared Retrofit API client.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.TaskTotalCoinsEntity

internal suspend fun fetchTaskTotalCoins(): BaseEntity<TaskTotalCoinsEntity> =
    RetrofitClient.api.getTaskTotalCoins()
