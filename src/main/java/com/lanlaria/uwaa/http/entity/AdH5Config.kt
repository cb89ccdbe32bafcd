package com.lanlaria.uwaa.http.entity

/**
# Description:广告配置信息数据类
 */

data class AdH5Config(
    val ad_type: Int = 0,
    val parent_task_id: Int = 0,
    val sub_task_id: String? = "",
    val task_num: Int = 0,
    val link: String? = "",
    val is_sub_task: Int = 0,
    var finish_num: Int = 0,
    val coin: Int = 0,
    val description: String? = "",
    val activity_type: Int = 0
)
