/*
 * Loads the current user's info from the API and, when the response code is 0 with non-null data,
 * saves it into the UserCache singleton. The request runs in an IO coroutine. The cache write and
 * error reporting switch to the main thread.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.UserCache
import reporting.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//获取用户信息
fun BasePlayPageActivity<*, *>.getUserInfo() {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // With no connection the coroutine returns early and the cache is not written.
            if (!NetworkMonitor.ConnectivityChecker.isConnected()) {
                return@launch
            }
            val result = withContext(Dispatchers.IO) {
                val apiService = RetrofitClient.api
                apiService.getUserInfo()
            }
            withContext(Dispatchers.Main) {
                // A nonzero code or null data leaves the cache untouched.
                if (result.code == 0 && result.data != null) {
                    val userInfo = result.data!!
                    UserCache.getInstance().setUserInfo(userInfo)
                } else {
                    result.code
                    result.msg.length
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ErrorReporter.report(e)
                e.message
            }
        }
    }
}
