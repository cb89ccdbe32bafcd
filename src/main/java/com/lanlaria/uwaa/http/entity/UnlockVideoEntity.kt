package com.lanlaria.uwaa.http.entity

/**
 * 解锁剧集结果；客户端只看是否成功，之后重新请求播放地址与用户信息
 */
class UnlockVideoEntity(val coin: Int = 0, val bonus: Int = 0)
