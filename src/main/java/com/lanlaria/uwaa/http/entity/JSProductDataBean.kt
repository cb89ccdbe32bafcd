package com.lanlaria.uwaa.http.entity

/**
 * 描述: H5与原生之间的商品数据：H5查询时传入商品信息，原生回传本地价格
 */
data class JSProductDataBean(
    val recharge_id: String = "",
    val storeProductId: String = "",
    val productId: String = "",
    val basePlanId: String = "",
    val offerId: String = "",
    val productType: Int = 0,
    val original_price_coefficient: Double = 1.0,
    val product_price: Double = 0.0,
    val package_type: Int = 0,
    val offerType: Int = 0, // 0：内购 1：订阅
    val offerAmount: String = "", // 实付价格
    val originalAmount: String = "", // 原价
    val saleCurrencyCode: String = "",
)
