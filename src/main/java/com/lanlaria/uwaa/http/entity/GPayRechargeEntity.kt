package com.lanlaria.uwaa.http.entity

/**
 * google支付产品
 */
data class GPayRechargeEntity(
    val recharge_id: String? = "",  //充值ID
    var store_product_id: String? = "",  //商店产品ID
    var base_plan_id: String? = "",  //基础计划ID
    var offer_id: String? = "",  //Offer Id
    var product_type: Int = 0,  //产品类型
    var package_type: Int = 0,  //套餐类型
)
