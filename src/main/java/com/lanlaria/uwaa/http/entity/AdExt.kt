package com.lanlaria.uwaa.http.entity

/**
 * 任务/广告扩展信息：观看进度、任务进度、广告位ID与跳转链接
 */
data class AdExt(
    var watch_num: Int = 0, // 需观看次数
    var has_watch_num: Int = 0, // 已观看次数
    var task_num: Int = 0,
    var finish_num: Int = 0,
    var ad_id: Int = 0, // 对应广告位 ad_space_id
    var link: String? = "",
)
