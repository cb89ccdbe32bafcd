/*
 * Fetches the user's profile when the device is online. The request runs on the IO dispatcher; on
 * the main dispatcher, a response with code 0 and non-null data is stored in the user session
 * before onSuccess runs.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * 用户信息请求工具方法
 */
suspend fun getUserInfo(onSuccess: () -> Unit = {}) {
    try {
        // When offline, this returns without calling onSuccess or reporting anything.
        if (!ConnectivityChecker.isConnected()) {
            return
        }
        val response = withContext(Dispatchers.IO) { RetrofitClient.api.getUserInfo() }
        withContext(Dispatchers.Main) {
            if (response.code == 0 && response.data != null) {
                UserSessionManager.getInstance().setUserInfo(response.data!!)
                onSuccess()
            }
        }
    } catch (e: Exception) {
        // Failures from the request, the session update or onSuccess are reported here and not
        // rethrown.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
        }
    }
}
