package com.lanlaria.uwaa.http.entity

/**
 * 广告配置信息
 */
data class AdConfigInfo(
    var ad_space_name: String? = "", // 广告空间名称
    var ad_space_id: String? = "", // 广告空间ID
    var ad_platform_type: Int = 0, // 广告平台类型
    var ad_type: Int = 0, // 广告类型
    var ad_scene_id: Int = 0, // 广告场景ID
    var source_name: String? = "", // 广告源名称
    var placement_id: String? = "", // 广告代码位
    var ad_revenue: Double = 0.0, // 广告收益
    var ad_ecpm: String? = "0.00", // 广告ECPM
    var formatLabel: String? = "", // 格式标签
    var test_name: String? = "", // 测试名称
    var extAd: AdExt = AdExt(), // 广告扩展信息
    var callback: Long = 0, // 回调值
    var method: String? = "", // 方法
)
