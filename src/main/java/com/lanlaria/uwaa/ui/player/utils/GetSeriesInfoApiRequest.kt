/*
 * Loads series details through the Retrofit API on the IO dispatcher and hands them to onSuccess
 * on the main dispatcher, only when the response code is 0 and the data is non-null.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.SeriesDetailEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun getSeriesInfoApiRequest(map: Map<String, String>, onSuccess: (SeriesDetailEntity) -> Unit) {
    try {
        // When the network is unavailable, this returns at once without calling onSuccess, so the
        // caller gets no signal.
        if (!NetworkMonitor.isNetworkAvailable()) {
            return
        }

        // 使用io线程来执行网络请求
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getSeriesInfo(map)
        }

        // 切换到main线程来更新UI或数据
        withContext(Dispatchers.Main) {
            if (response.code == 0&&response.data!=null) {
                onSuccess(response.data)
            } else {
                // failure code and message are read but not used
                response.code
                response.msg.length
            }
        }
    } catch (e: Exception) {
        // 异常处理
        withContext(Dispatchers.Main) {
            // The exception is reported and not rethrown, and onSuccess is not called.
            ErrorReporter.report(e)
            e.message
        }
    }
}
