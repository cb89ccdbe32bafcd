package com.lanlaria.uwaa.http.entity

/**
 * 描述:JS的用户VIP数据
 */
data class JSVipDataBean (
    /**
     * 是否是VIP
     */
    var vip:Int = 0,
    /**
     * VIP 类型
     */
    var vipType:Int = 0,
    /**
     * vip过期时间
     */
    var vipExpireTime:String = ""
)
