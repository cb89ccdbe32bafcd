/*
 * Describes the outcomes of my-list requests: history, collections, both together, or a deletion
 * success flag, plus an Empty placeholder.
 */
package com.lanlaria.uwaa.ui.main.mylist

import com.lanlaria.uwaa.http.entity.CollectListEntity
import com.lanlaria.uwaa.http.entity.HistoryListEntity

sealed class MyListResult {

    /**
     * Each result stamps its creation time by default, so two results carrying identical data
     * still differ under data-class equality.
     */
    data class GetHistoryListResult(
        val data: HistoryListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MyListResult()

    data class GetCollectListResult(
        val data: CollectListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MyListResult()

    data class GetMixRequestResult(
        val historyListData: HistoryListEntity?,
        val collectListData: CollectListEntity?,
        val refreshTime: Long = System.currentTimeMillis()
    ) : MyListResult()

    data class DelResult(
        val isSuccess: Boolean,
        val delTime: Long = System.currentTimeMillis()
    ) : MyListResult()

    object Empty : MyListResult()
}
