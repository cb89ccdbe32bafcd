package com.lanlaria.uwaa.http.entity

/**
 * 描述:JS与原生交互协议
 */
data class JSToNativeBean (
    /**
     * 回调唯一标识id
     */
    var callback:Long = 0,
    /**
     * 交互数据集合
     */
    val data:DataBean = DataBean(),
    /**
     * 调用方法名
     */
    val method:String =""
)
