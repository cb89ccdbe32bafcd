package com.lanlaria.uwaa.http.entity

/**
# Description: 广告接口数据类
 */

data class AdH5Data(
    val copywriter: String? = "",
    var state: Int = 0,
    var ad_platform_type: Int = 0,
    val ad_space_id: String? = "",
    val url: String? = ""
)
