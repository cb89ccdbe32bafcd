package com.lanlaria.uwaa.http.entity

/**
 * 描述: 回传给H5的请求头数据
 */
data class JSHeaderDataBean(
    var uid: String = "",
    var lang: String = "",
    var phoneBrand: String = "",
    var systemVersion: String = "",
    var appId: String = "",
    var network: String = "",
    var device: String = "",
    var client: String = "",
    var gmtTd: String = "",
    var timeZone: String = "",
    var appVersion: String = "",
    var token: String = "",
    var deviceNumber: String = "",
)
