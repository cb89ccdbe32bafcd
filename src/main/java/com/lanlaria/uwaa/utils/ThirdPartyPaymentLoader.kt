/*
 * Fetches the payment channel list for a pay source, caches it in ThirdPayUtils.payList and
 * reports it through PaymentEventReporter before handing it to onSetData. The request runs on the
 * IO dispatcher, while result handling, reporting and the callback run on Main. Being offline,
 * getting a failed response or hitting any exception all end the same way: an empty list is
 * reported and passed on. On every path the second callback argument is false.
 */
package com.lanlaria.uwaa.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.utils.ConnectivityChecker
import analytics.PaymentEventReporter

/**
 * 获取第三方支付渠道列表
 * @param onSetData 获取数据后的回调函数，用于处理返回的第三方支付实体数据
 */
suspend fun loadThirdPartyPayments(
    paySource: Int,
    isStartup: Boolean,
    originate: Int,
    onSetData: (List<ThirdPayEntity>, Boolean) -> Unit
) {
    try {
        // The offline branch makes no request and stays on the caller's dispatcher instead of
        // switching to Main.
        if (!ConnectivityChecker.isConnected()) {
            val errorList = mutableListOf<ThirdPayEntity>()
            PaymentEventReporter.instance.reportPaymentChannels(errorList, originate)
            onSetData(errorList, false)
            return
        }

        val response = withContext(Dispatchers.IO) {
            // watch_num carries the player count and pay_source the given code, both sent as
            // strings.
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

                // Reporting comes after the cache is replaced and before the callback, so the
                // reporter sees the new list.
                PaymentEventReporter.instance.reportPaymentChannels(payList, originate)
                // 回调返回支付渠道数据
                onSetData(payList, false)

                // Icon preloading runs after the callback, and only for the startup load.
                if (isStartup) {
                    ThirdPayUtils.preloadPayIcons()
                }
            } else {
                // 错误码与错误信息未使用
                response.code
                response.msg.length
                // 数据异常时回调空列表
                val errorList = mutableListOf<ThirdPayEntity>()
                PaymentEventReporter.instance.reportPaymentChannels(errorList, originate)
                onSetData(errorList, false)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.errorCode(e)
            e.message
            // 请求异常时回调空列表
            val errorList = mutableListOf<ThirdPayEntity>()
            PaymentEventReporter.instance.reportPaymentChannels(errorList, originate)
            onSetData(errorList, false)
        }
    }
}
