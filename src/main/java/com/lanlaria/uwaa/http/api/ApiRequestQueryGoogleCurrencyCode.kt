/*
 * Fetches the recharge product list from the server and hands one store product id to the caller's
 * callback. A network check runs first, the request runs on the IO dispatcher, and the response is
 * handled on the Main dispatcher. Any exception is reported on Main, and in that case the callback
 * is not called.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.GPayRechargeEntity
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

// 查询谷歌支付货币的商品id
suspend fun queryGoogleCurrencyCode(query: (String) -> Unit) {
    try {
        // When offline the function returns at once, so the callback is never invoked.
        if (!ConnectivityChecker.isNetworkAvailable()) {
            return
        }
        val result = withContext(Dispatchers.IO) {
            RetrofitClient.api.getRestoreRechargeList()
        }

        withContext(Dispatchers.Main) {
            // 处理结果
            handleGoogleCurrencyCodeResponse(result, query)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}

/**
 * 处理查询谷歌支付货币的商品id响应结果
 */
private fun handleGoogleCurrencyCodeResponse(response: BaseEntity<List<GPayRechargeEntity>>, query: (String) -> Unit) {
    if (response.code == 0 && response.data != null) {
        // Picks the first entry whose product_type is not 2, e.g. types [2, 1] yield the second
        // entry's id; if there is no such entry, the callback receives an empty string.
        query(response.data.firstOrNull { it.product_type != 2 }?.store_product_id.orEmpty())
    } else {
        response.code
        response.msg.length
    }
}
