/*
 * Optional settings that the server can set or leave as null; a null H5 unlock config is treated
 * as off.
 */
package com.lanlaria.uwaa.http.entity

/**
 * recharge_retention_automatically_open is 0 to keep the retention popup closed, or 1 to open it
 * when the app restarts.
 */
data class OtherConfigEntity(
    /** For You广告关键帧配置,可返回为null **/
    val for_you_ad_config: ForYouAdConfig? = null,
    /** 广告内全屏价格展示Y **/
    var subscription_promotion_price_show: PriceShowEntity? = null,
    /**
     * H5端点击解锁广告策略配置
     * -可返回null,当作不开启处理
     */
    var h5_ad_unlock_config: H5AdUnlockConfig? = null,
    /**Android审核版本（后台控制）**/
    var android_review_version: String? = "",
    /**0: 保留弹窗不自动打开  1：重启app自动打开**/
    var recharge_retention_automatically_open: Int = 0,
)
