package com.lanlaria.uwaa.http.entity

/**
 * Holds one recharge or subscription option, with prices kept both as numbers and as display
 * strings. Because this is a data class, equality, hashCode and copy() cover every constructor
 * property, including the var flags. Changing a field such as is_selected after the item is placed
 * in a hash-based set or map makes it unfindable there. copy() is shallow, so third_party and ext
 * stay shared between copies.
 */
data class ChargeItemEntity(
    var recharge_id: String? = "", //充值id
    var store_product_id: String? = "",    // 充值渠道商品ID
    val show_store_product_id: String? = "", // 充值页渠道商品ID
    var product_type: Int  = 0,   //商品类型 1：内购 2：h5
    var product_price: Float  = 0f,   //用于支付的金额
    var show_product_price: Float  = 0f,   //页面显示的金额
    var googleShowProductPrice:String? = "", //谷歌显示的金额
    var googleProductPrice:String? = "", //谷歌用于支付的金额
    var show_productPriceStr:String? = "", //页面显示的价格
    var productPriceStr:String? = "",  //支付接口真实价格
    var symbol:String? = "",  //货币符号
    var coin: Int = 0,  //金币
    var free_coin: Int = 0,  //赠币
    val is_hot: Int = 0,//是否最热 儿童模式使用 0否，1是
    val is_activity: Int = 0,//是否活动样式 0否，1是
    val extra_rate: String? = "", //额外赠送比例
    var isRetainBItem: Boolean = false, // 是否是留存B计划的item
    var isNormalChargeItem: Boolean = true, // 是否是正常的充值item
    var isLastMoreClickItem: Boolean = false, // 是否是最后一个更多按钮
    var isSmallCard: Boolean = false, //是否是小卡片
    var base_plan_id: String? = "",// 订阅id
    var offer_id: String? = "", // 订阅offer id
    var promoGoogleProductPrice: String? = "",
    var promoProductPriceStr:String? = "",
    var promoPerDayCostStr: String? = "",
    var corner_mark_text: String? = "",  //角标
    val free_ratio: String? = "",  //赠送给vip后的赠币折扣说明
    var is_selected: Int = 0,  //是否选中 1：选中  0：未选中
    val is_vip: Int = 0,  //是否会员
    var package_type: Int = 0, //套餐分类：1=连续包月金币；2=连续包月金币+折扣
    val is_guide: Int  = 0, // 是否引导两周活动   1是 0否
    var perDayCostStr: String? = "",
    // 展示的角标格式，
    // 角标格式 0=无角标无浮标；
    // 1=xx币每日：角标加浮标，金币上方文案和✖（优惠折扣）；
    // 2=xx币已送：角标加浮标，金币上方文案和币的赠送数量（活动类型两周）；
    // 3=xx折：角标，金币上方文案和折扣（优惠折扣）
    var corner_mark_type: Int = 0,
    var original_price_coefficient: Double = 1.0, //原价倍率
    val corner_mark_text_new: String? = "", //角标新字段
    val subtitle: String? = "", //副标题
    var card_style: Int = 0,
    var ext: ExtEntity? = null,
    var page_corner_mark_text: String? = "", // 弹窗角标文案
    var page_corner_mark_type: Int = 0, // 弹窗角标类型：0=无角标无浮标；
                                                       // 1=xx币每日：角标加浮标，金币上方文案和✖（优惠折扣）；
                                                       // 2=xx币已送：角标加浮标，金币上方文案和币的赠送数量（活动类型两周）；
                                                       // 3=xx折：角标，金币上方文案和折扣（优惠折扣）
    val third_party : MutableList<ThirdPartyPay>? = null,
    var retention_countdown: Int = 0,  //挽留弹窗使用，剩余倒计时
)
