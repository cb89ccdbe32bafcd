/*
 * Holds the settings for placing native ads among videos; numbers default to zero and both lists
 * default to null when absent.
 */
package com.lanlaria.uwaa.http.entity

data class ForYouAdConfig(
    // 国家等级
    val country_level: List<Int>? = null,
    // 用户组
    val user_group: List<Int>? = null,
    // 隔几个视频排一个广告
    val video_interval: Int = 0,
    // 广告个数
    val number_native_ads: Int = 0,
    // 展示广告倒计时
    val countdown_native_ads: Int = 0
)
