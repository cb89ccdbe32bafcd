package com.lanlaria.uwaa.http.entity

//H5广告奖励配置
data class H5AdRewardConfig(
    val pop_up_num: Int = 0,//最多弹窗多少剧
    val need_finish_num: Int = 0,//需完成任务数
    val h5_ad_id: Int = 0,
    val reward_bonus: Int = 0,//奖励积分
    var remaining_pop_up_num: Int = 0,//剩余可弹窗次数
    var task_id: Int = 0,//当前任务id
    var ad_type: String ? = "" //广告类型
)
