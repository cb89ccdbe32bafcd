/*
 * Lists the requests the my-list screen can issue: a page of history or collections, a deletion,
 * or nothing.
 */
package com.lanlaria.uwaa.ui.main.mylist

import com.lanlaria.uwaa.ui.base.BaseMarker

sealed class MyListAction : BaseMarker {
    data class GetHistoryList(val pageNo: Int) : MyListAction()
    data class GetCollectList(val pageNo: Int) : MyListAction()
    data class DelList(val type: Int, val seriesIds: String) : MyListAction()

    object Empty : MyListAction()
}
