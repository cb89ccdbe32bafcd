/*
 * Asks the backend, through the shared Retrofit API, for the payment result of one order, sent
 * under the key order_id.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity

// 数据获取逻辑
internal suspend fun fetchVerifyOrder(payOrderNo: String): BaseEntity<VerifyOrderEntity> {
    val params = mapOf(
        "order_id" to payOrderNo
    )
    return RetrofitClient.api.getPaymentResult(params)
}
