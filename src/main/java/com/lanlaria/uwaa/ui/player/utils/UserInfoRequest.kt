/*
 * Fetches the current user's info on the IO dispatcher and passes it to onSuccess on the main
 * dispatcher. Exceptions are caught and reported on the main dispatcher rather than rethrown.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun userInfoRequest(
    onSuccess: (UserInfo) -> Unit
) {
    try {
        // When offline, it returns quietly: no request is made and no callback runs.
        if (!NetworkMonitor.isConnectedNow()) return
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getUserInfo()
        }
        withContext(Dispatchers.Main) {
            // Success requires code 0 and non-null data; anything else skips onSuccess.
            if (response.code == 0 && response.data != null) {
                val userInfoData = response.data
                onSuccess(userInfoData)
            } else {
                val errorCode = response.code
                val errorMsg = response.msg
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            val err = e.message
        }
    }
}
