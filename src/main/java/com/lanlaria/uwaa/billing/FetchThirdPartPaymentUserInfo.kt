/*
 * Fetches user info on the IO dispatcher, then passes the response, or any thrown exception, to
 * its handler on the main dispatcher.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 拉取最新用户信息。
internal suspend fun fetchThirdPartPaymentUserInfo() {
    try {
        // When offline it returns at once, so neither handler runs.
        if (!NetworkMonitor.isNetworkAvailable()) {
            return
        }
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getUserInfo()
        }
        withContext(Dispatchers.Main) {
            applyThirdPartPaymentUserInfo(response)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportThirdPartPaymentUserInfoError(e)
        }
    }
}
