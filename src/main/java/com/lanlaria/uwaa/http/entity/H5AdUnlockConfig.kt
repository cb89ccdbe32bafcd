package com.lanlaria.uwaa.http.entity

//广告解锁配置
data class H5AdUnlockConfig(
    val h5_ad_unlock_switch: Int = 0,//H5广告解锁开关
    val user_can_h5_ad_unlock: Int = 0,//用户是否有资格使用内嵌网页广告解锁
    val h5_ad_unlock_num_group_android: MutableList<Int> = mutableListOf()//广告解锁第1次到第N次所观看广告的数量
)
