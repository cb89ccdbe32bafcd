/*
 * Fetches a play list through the Retrofit API on the IO dispatcher and delivers the result on the
 * main dispatcher. onSuccess1 receives the data only when the response code is 0 and the data is
 * non-empty. onSuccess receives an empty PlayInfo list when the network is unavailable or an
 * exception is thrown.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.PlayInfo
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun getPlayListApiRequest(onSuccess: (Any?) -> Unit, map: Map<String, String>, onSuccess1: (Any?) -> Unit
) {
    try {
        if (!NetworkMonitor.isNetworkAvailable()) {
            onSuccess(emptyList<PlayInfo>())
            return
        }

        // 使用io线程来执行网络请求
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getPlayList(map)
        }

        // 切换到main线程来更新UI或数据
        withContext(Dispatchers.Main) {
            // A code-0 reply with null or empty data calls neither callback.
            if (response.code == 0&&!response.data.isNullOrEmpty()) {
                onSuccess1(response.data)

            }
        }
    } catch (e: Exception) {
        // 异常处理
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            onSuccess(emptyList<PlayInfo>())

        }
    }
}
