package com.lanlaria.uwaa.http.entity

import java.io.Serializable

/**
 * google支付产品
 */
data class GPayPriceEntity(
        val uid: Int = 0,
        var product_type: Int = 0,  //产品类型
        val product_platform: Int = 1,  //产品平台
        val store_product_id: String? = "",  //商店产品ID
        val base_plan_id: String? = "",  //基础计划ID
        var country_code: String? = "",  //国家编码
        var currency_code: String? = "",  //币种编码
        var money: String? = "",  //金额，产品价格对币种
        var googleProductPrice: String? = "",  //产品价格
        var productPriceStr: String? = "",  //产品价格
        var perDayCostStr: String? = "",  //日均估价，产品价格对币种
        var offerId: String? = "",  //Offer Id
        var promoGoogleProductPrice: String? = "",  //优惠产品价格
        var promoProductPriceStr: String? = "",  //优惠产品价格
        var promoPerDayCostStr: String? = "",  //优惠日均估价，产品价格对币种
        var priceCurrencyCode: String? = "",  //商店币种代码
        var promoPerPaPriceStr: String? = "",  //优惠单价
) : Serializable
