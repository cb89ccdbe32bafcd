/*
 * Fetches the payment channel list for a pay source and routes the outcome to onSuccess or
 * onFailed, with onFailed always given an empty list. The request runs on IO. When the code is 0
 * and data is present, ThirdPayUtils.payList is replaced on Main before onSuccess runs, and icons
 * are preloaded afterwards when isStartup is true. Unlike loadThirdPartyPayments, nothing is sent
 * to the payment event reporter.
 */
package com.lanlaria.uwaa.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.utils.ConnectivityChecker

/**
 * 获取第三方支付渠道列表
 * @param paySource 支付来源标识
 * @param onSuccess 获取成功的回调
 * @param onFailed 获取失败的回调
 * @param isStartup 为 true 时预加载支付图标
 */
suspend fun requestThirdPartyPayment(
    paySource: Int,
    onSuccess: (List<ThirdPayEntity>) -> Unit,
    onFailed: (List<ThirdPayEntity>) -> Unit,
    isStartup: Boolean,
) {
    try {
        // When offline, onFailed runs on the caller's dispatcher and no request is made.
        if (!ConnectivityChecker.isConnected()) {
            val errorList = mutableListOf<ThirdPayEntity>()
            onFailed(errorList)
            return
        }

        val response = withContext(Dispatchers.IO) {
            val params = mapOf(
                "watch_num" to CommonUtils.instance.getPlayerCount().toString(),
                "pay_source" to paySource.toString()
            )
            RetrofitClient.api.getThirdPartyPayment(params)
        }

        withContext(Dispatchers.Main) {
            if (
                response.code == 0 &&
                response.data != null
            ) {
                val payList = response.data as MutableList<ThirdPayEntity>
                // 清空原有数据
                ThirdPayUtils.payList.clear()
                // 保存获取到的支付渠道列表
                ThirdPayUtils.payList.addAll(payList)

                // 回调返回支付渠道数据
                onSuccess(payList)

                if (isStartup) {
                    ThirdPayUtils.preloadPayIcons()
                }
            } else {
                // 错误码与错误信息未使用
                response.code
                response.msg.length
                // 数据异常时回调空列表
                val errorList = mutableListOf<ThirdPayEntity>()
                onFailed(errorList)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // The exception goes to ErrorReporter before onFailed runs, still on Main.
            ErrorReporter.errorCode(e)
            e.message
            val errorList = mutableListOf<ThirdPayEntity>()
            onFailed(errorList)
        }
    }
}
