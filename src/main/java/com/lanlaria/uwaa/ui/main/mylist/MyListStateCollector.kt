/*
 * Applies each MyListState the flow emits to MyListFragment. An empty result sets state view 0 and
 * refreshes, a mixed result replaces the whole list, a history result updates only row 1, and a
 * collect result appends a page; any other result is ignored.
 */
package com.lanlaria.uwaa.ui.main.mylist

import com.lanlaria.uwaa.http.entity.History
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MyListStateCollector(
    private val fragment: MyListFragment, private val scope: CoroutineScope
) : FlowCollector<MyListState> {

    override suspend fun emit(value: MyListState) {
        handleUiState(value)
    }

    private suspend fun handleUiState(v: MyListState) {
        when (val result = v.dataState) {
            MyListResult.Empty -> {
                fragment.run {
                    handleStateView(0)
                    onRefresh()
                }
            }
            is MyListResult.GetMixRequestResult -> {
                fragment.run {
                    handleStateView(1)
                    mAdapter.invokeSubmitList(fetchData(result.historyListData, result.collectListData).toMutableList())
                }
            }
            is MyListResult.GetHistoryListResult -> {
                fragment.run {
                    // Row 1 counts as the history row only when its itemType is WATCH_LIST;
                    // otherwise, or with no row 1, the history is added as a new row.
                    mAdapter.getItem(1)?.let {
                        // 已经添加了观看历史
                        if (it.itemType == MyListFragment.WATCH_LIST) {
                            (result.data?.list ?: mutableListOf<History>()).let { list ->
                                if (it.historyList !== list) it.historyList?.clear()
                                // Null data or list becomes an empty list, so row 1 loses its
                                // stale history.
                                it.historyList = null
                                it.historyList = list
                                // 通知列表数据更新
                                mAdapter.notifyItemChanged(1)
                            }
                        } else {
                            // 第一次添加
                            addHistoryData(result.data, null)
                        }
                    } ?: run {
                        // 第一次添加
                        addHistoryData(result.data, null)
                    }
                }
            }
            is MyListResult.GetCollectListResult -> {
                fragment.run {
                    // Appends rather than replaces; checkLoadMore then judges from the same data.
                    mAdapter.addAll(fetchCollectData(result.data))
                    checkLoadMore(result.data)
                }
            }
            else -> {

            }
        }
    }

}
