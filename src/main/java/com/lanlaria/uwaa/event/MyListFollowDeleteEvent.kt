package com.lanlaria.uwaa.event

import com.lanlaria.uwaa.http.entity.Series

/**
 * 追剧 删除事件
 */
class MyListFollowDeleteEvent(val deleteSeriesIds: MutableList<Series>)
