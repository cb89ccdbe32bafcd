/*
 * Loads the H5 advertising list when the device is online. The request runs on the IO dispatcher,
 * and only a response with code 0 and non-null data is saved to AdConfigStore on the main
 * dispatcher.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.AdConfigStore
import reporting.ErrorReporter

/**
 * 广告配置请求工具方法
 */
suspend fun h5advertisingList() {
    try {
        if (!ConnectivityChecker.isConnected()) {
            return
        }
        val response = withContext(Dispatchers.IO) { RetrofitClient.api.getH5AdvertisingList() }
        withContext(Dispatchers.Main) {
            if (response.code == 0 && response.data != null) {
                // 保存广告配置
                val adList = response.data!!
                AdConfigStore.saveH5AdvertisingList(adList)
            }
        }
    } catch (e: Exception) {
        // Failures from the request or the save are reported on the main dispatcher and not
        // rethrown.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
        }
    }
}
