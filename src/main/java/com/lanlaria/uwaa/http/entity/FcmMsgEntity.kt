/*
 * Holds the fields of one message, mostly strings plus a needShow flag; every field has a default,
 * so a no-argument constructor exists.
 */
package com.lanlaria.uwaa.http.entity

data class FcmMsgEntity(
    var action: String = "",
    var url: String = "",
    var seriesId: String = "",
    var seriesNo: String = "",
    val statisticsId: String = "",
    var needShow: Boolean = false,
    val from_id: String = "",

    var activeType: String = "",
    var storyId: String = "",
    var chapterNo: String = "",
    var pushStyle: String = "",
    var pushTag: String = "",
    var pushButton: String = "",//按钮名称
)
