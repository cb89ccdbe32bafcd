/*
 * Builds a string map from the purchase fields, sends it with the googlePay call and returns the
 * server's response. Any exception reaches the caller.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity

// 调用接口 googlePay。
internal suspend fun requestGooglePlayVerify(
    orderId: String,
    tradeNo: String,
    moneyLocal: String,
    currency: String,
    packageName: String,
    purchaseToken: String,
    isSubscription: String,
    orderFlag: Int,
    productId: String
): BaseEntity<VerifyOrderEntity> {
    // Every value must be a string, so orderFlag is converted; for example, 1 becomes "1".
    return RetrofitClient.api.googlePay(
        mapOf(
            "order_id" to orderId,
            "trade_no" to tradeNo,
            "money_local" to moneyLocal,
            "currency" to currency,
            "package_name" to packageName,
            "purchase_token" to purchaseToken,
            "is_subscription" to isSubscription,
            "order_flag" to orderFlag.toString(),
            "product_id" to productId
        )
    )
}
