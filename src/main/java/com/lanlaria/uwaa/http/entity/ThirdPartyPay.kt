package com.lanlaria.uwaa.http.entity

/** 获取各聚合支付赠送信息 */
data class ThirdPartyPay(
        val payment: Int = 0,
        val free_ratio: String? = "", //赠送比例（string类型）
        val free_coin: Int = 0
)
