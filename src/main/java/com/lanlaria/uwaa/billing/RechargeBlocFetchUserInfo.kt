/*
 * Fetches the current user's info through the shared Retrofit API client and returns the raw
 * response unchanged.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.UserInfo

internal suspend fun fetchUserInfoResponse(): BaseEntity<UserInfo> = RetrofitClient.api.getUserInfo()
