package com.lanlaria.uwaa.http.entity

/**
 * 描述:日志实体
 */
class LogEntity(
    /**
     * 创建日志的时间
     */
    val time:String = "",
    /**
     * 打印的日志信息
     */
    val content:String = "",
    /**
     * 打印日志事件的记录名
     */
    val title:String = ""
        ) {
}
