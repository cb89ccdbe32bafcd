/*
 * Loads the ad configuration list and passes it to the activity's unlock-layout handling. When the
 * network is unavailable it does nothing. The request runs on the IO dispatcher and the response
 * is handled on Main. Any exception thrown inside the try is caught and reported on Main, so the
 * caller never sees it.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * ClassName: - 视频播放 广告相关
 **/
// 获取广告信息
suspend fun BasePlayPageActivity<*, *>.fetchAdvertisingList() {
    try {
        // 首先判断网络
        if (NetworkMonitor.isNetworkAvailable()) {
            val advertisingModelEntity = withContext(Dispatchers.IO) {
                RetrofitClient.api.getAdConfigList()
            }
            withContext(Dispatchers.Main) {
                // Only code 0 with non-null data reaches handleAdUnlockEngine. Any other response
                // is dropped without a report.
                if (advertisingModelEntity.code == 0) {
                    if (advertisingModelEntity.data != null) {
                        val advertisingList = advertisingModelEntity.data
                        // 解锁信息的置顶广告
                        this@fetchAdvertisingList.handleAdUnlockEngine(
                            advertisingList, AdUnlockType.UNLOCK_LAYOUT.value
                        )
                    }
                }
            }
        }
    } catch (e: Exception) {
        // 处理异常，例如打印错误信息
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
        }
    }
}
