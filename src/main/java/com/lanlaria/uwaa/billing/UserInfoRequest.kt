/*
 * Fetches the current user's info through the shared Retrofit API and returns the response.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.UserInfo

suspend fun requestUserInfo(): BaseEntity<UserInfo> {
    val apiService = RetrofitClient.api
    return apiService.getUserInfo()
}
