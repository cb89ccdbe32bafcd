/*
 * Base view model whose companion object holds app-wide helpers. One helper turns API error codes
 * into event-bus events; the other refreshes a cached coin value. The cached string lives in the
 * companion, so every subclass and caller shares it. refreshTotalCoin writes it and
 * getTodayRewardValue reads it. refreshTotalCoin fetches on the IO dispatcher, then on the main
 * thread either stores the result or hands the error code to reportError.
 */
package com.lanlaria.uwaa.ui.base

import androidx.lifecycle.ViewModel
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.RefreshTokenEvent
import com.lanlaria.uwaa.event.ServerUpdateEvent
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.utils.ConnectivityChecker
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseVM : ViewModel() {

    companion object {
        /**
         * Shared by every BaseVM subclass; stays empty until a refresh succeeds with a positive
         * count.
         */
        private var mTodayRewardValue = ""

        /**
         * 接口错误处理，特殊错误码（60000）时发送 ServerUpdateEvent
         */
        fun reportError(errCode: Int, errorMsg: String) {
            // Code 60000 posts a ServerUpdateEvent, the backend's token errors (10001 missing,
            // 10002 invalid, 10003 expired) a RefreshTokenEvent; every other code is ignored here.
            if (errCode == 60000) {
                EventBus.getInstance().postServerUpdate(ServerUpdateEvent(errorMsg))
            } else if (errCode in 10001..10003) {
                EventBus.getInstance().postRefreshToken(RefreshTokenEvent())
            }
        }

        // 今日奖励金币数，无奖励时为空字符串
        fun getTodayRewardValue(): String {
            return mTodayRewardValue
        }
        /**
         * 刷新总金币
         */
        fun refreshTotalCoin() {
            ApiRequest.getInstance().run {
                // Fire-and-forget: refreshTotalCoin returns at once and the cached value changes
                // later.
                getDefaultCoroutineScope().launch {
                    try {
                        // When offline no request is made and the cached value keeps its previous
                        // content.
                        if (!ConnectivityChecker.isConnected()) {
                            return@launch
                        }

                        val res = withContext(Dispatchers.IO) {
                            RetrofitClient.api.getTaskTotalCoins()
                        }
                        withContext(Dispatchers.Main) {
                            if (res.code == 0 && res.data != null) {
                                val coins = res.data!!.total_coins
                                // For example, total_coins 120 caches "120", while 0 or a negative
                                // count clears it to the empty string.
                                mTodayRewardValue = if (coins > 0) coins.toString() else ""
                            } else {
                                reportError(res.code, res.msg)
                            }
                        }
                    } catch (e: Exception) {
                        // Network or parsing failures go to ErrorReporter on the main thread and
                        // leave the cached value unchanged.
                        withContext(Dispatchers.Main) {
                            ErrorReporter.handleException(e)
                            e.message
                        }
                    }
                }
            }
        }
    }
}
