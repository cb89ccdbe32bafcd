/*
 * Verifies a third-party payment order: it checks the network first, fetches the result on the IO
 * dispatcher, then hands the response or any exception to the main-thread handlers.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ThirdPayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RechargeBloc.verifyThirdPartPayment(payOrderNo: String) {
    try {
        // Without a connection no request is made, the failure is logged with code -2 and the
        // function returns early.
        if (!NetworkMonitor.isNetworkConnected()) {
            ThirdPayUtils.logDebug("校验失败：code{${-2}},errorMsg{net work failed to connect}")
            val p = dismissLoading()
            showToast("net work failed to connect", false)
            ThirdPayUtils.logDebug("UI PayFailed LoadingState：$p")
            return
        }

        // 在IO线程获取数据
        val response = withContext(Dispatchers.IO) {
            fetchVerifyOrder(payOrderNo)
        }
        // 切回主线程更新UI
        withContext(Dispatchers.Main) {
            handleVerifyResult(response)
        }
    } catch (e: Exception) {
        // 统一在主线程处理异常
        withContext(Dispatchers.Main) {
            // Failures from the fetch and from handleVerifyResult both reach this handler.
            handleVerifyException(e)
        }
    }
}
