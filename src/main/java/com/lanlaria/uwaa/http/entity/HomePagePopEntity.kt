package com.lanlaria.uwaa.http.entity

/**
 * Only pop_time, show_timer and show_times are var, so they can change after creation; the other
 * fields stay fixed.
 */
data class HomePagePopEntity(
    //信息id
    val id: Int = 0,
    //图片
    val image: String? = "",
    //跳转
    val jump_type: String? = "",
    //图片地址
    val url: String? = "",
    //是否整点弹窗一次
    val every_hour: Int = 0,
    //弹框时间
    var pop_time: Int = 0,
    //主题ID
    val series_id: Int = 0,
    //结束时间
    val end_time: Long = 0,
    //活动类型
    val active_type: String? = "",
    //是否是新样式弹窗 1：是
    val pop_up_style: Int = 0,

    //local
    var show_timer: Long = 0,
    var show_times: Int = 0
)
