/*
 * Verifies a Google Play purchase. When offline it returns at once; otherwise it sends the request
 * on the IO dispatcher. It then hands the response to grantGooglePlayReward, or any exception to
 * reportGooglePlayVerifyError, on the main dispatcher.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 校验 Google Play 订单。
internal suspend fun verifyGooglePlayOrder(
    orderId: String,
    tradeNo: String,
    moneyLocal: String,
    currency: String,
    packageName: String,
    purchaseToken: String,
    isSubscription: String,
    orderFlag: Int,
    productId: String,
    bloc: RechargeBloc,
    flag: Int
) {
    try {
        if (!NetworkMonitor.isNetworkAvailable()) {
            return
        }
        // The fields pass through unchanged; requestGooglePlayVerify builds the request map from
        // them.
        val response = withContext(Dispatchers.IO) {
            requestGooglePlayVerify(
                orderId,
                tradeNo,
                moneyLocal,
                currency,
                packageName,
                purchaseToken,
                isSubscription,
                orderFlag,
                productId
            )
        }
        // flag is used only later, to choose the boolean given to the listener.
        withContext(Dispatchers.Main) {
            grantGooglePlayReward(response, bloc, flag)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportGooglePlayVerifyError(e)
        }
    }
}
