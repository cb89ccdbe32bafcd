package com.lanlaria.uwaa.http.entity

/**
 * 描述: 我的追剧和历史的entity
 */
open class MyListEntity (
    var itemType:Int = 0,
    var parentSeriesId:Int = -1,
    var historyList:MutableList<History>? = null,
    var isShowTitle:Boolean = false,
    var titleName:String = "",
    var titleAction:Int = 0,
    var isShowAddSeries:Boolean = false,
    var isEdit:Boolean = false,
    var isSelected:Boolean = false)
