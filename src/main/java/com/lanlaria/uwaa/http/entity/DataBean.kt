/*
 * Holds one flat record of ad, popup, recharge and product values in a single immutable data class
 * with no behaviour of its own. Every property has a default, so an instance can be built with no
 * arguments or with any subset named.
 */
package com.lanlaria.uwaa.http.entity

/**
 * The lists default to empty, report_data defaults to null, and pop_content and pop_bt_content
 * default to the string "0" rather than to an empty string. Being a data class, its equality and
 * copy cover all of these properties.
 */
data class DataBean(
    val name: String = "",
    val status: Int = 0,
    val login_type: Int = 0,
    val prize_coin: Int = 0,
    val ad_space_name: String = "",
    val ad_space_id: String = "",
    val ad_ext: AdExt = AdExt(),
    val ad_platform_type: Int = 0,
    val ad_type: Int = 0,
    val ad_scene_id: Int = 0,
    val toast: String = "",
    val toast_type: Int = 0,
    val section_id: Int = 0,
    val series_id: Int = 0,
    val pop_type: Int = 0,
    val expire_time: Long = 0,
    val pop_content: String = "0",
    val pop_bt_content: String = "0",
    val loading_type: Int = 0,
    val url: String = "",
    val content: List<String> = arrayListOf(),
    val productType: Int = 0,
    val basePlanId: String = "",
    val storeProductId: String = "",
    val recharge_id: String = "",
    val coin: Int = 0,
    val recharge_originate: Int = 0,
    val recharge_sub_originate: Int = 0,
    val payment: Int = 0,
    val payment_name: String = "",
    val platform: String = "",
    val products: List<JSProductDataBean> = arrayListOf(),
    val report_data: JSReportDataBean? = null,
)
