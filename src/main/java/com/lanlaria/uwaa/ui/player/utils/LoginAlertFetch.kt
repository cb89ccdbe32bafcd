/*
 * Suspends on the shared API client's login-alert request and returns its wrapped response
 * unchecked.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity

suspend fun loginAlertFetch(): BaseEntity<ShowLoginAlertEntity> {
    return RetrofitClient.api.isShowLoginAlert()
}
