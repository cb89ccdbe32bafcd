/*
 * Receives each MyListState from the view model and applies it to the edit activity. History
 * results go to setHistoryData. Delete results dismiss the loading dialog and, on success, either
 * close the screen or remove the deleted entries from the grid, then broadcast the change and
 * clear the selection.
 */
package com.lanlaria.uwaa.ui.main.mylist

import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.MyListChangedEvent
import com.lanlaria.uwaa.event.MyListFollowDeleteEvent
import com.lanlaria.uwaa.http.entity.MyListEntity
import com.lanlaria.uwaa.http.entity.Series
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val activity: MyListEditActivity
) : FlowCollector<MyListState> {
    override suspend fun emit(value: MyListState){
        when (value.dataState) {
            is MyListResult.GetHistoryListResult -> {
                val data = value.dataState.data
                activity.setHistoryData(data)
            }
            MyListResult.Empty -> {

            }
            is MyListResult.DelResult -> {
                activity.run {
                    dismissLoading()
                    // On failure only the loading dialog is dismissed, and the selection stays as
                    // it was.
                    if (value.dataState.isSuccess) {
                        try {
                            // A true select-all flag means every entry was deleted, so the screen
                            // closes instead of showing an empty grid.
                            if (currentBinding?.ivSelectedAll?.tag == true) {
                                finish()
                            } else {
                                val currentList = mutableListOf<MyListEntity>()
                                currentList.addAll(mAdapter.items)
                                // Entries are removed by series id. For example, selected ids {12,
                                // 40} remove every entry whose parentSeriesId is 12 or 40.
                                val selectedList = mSelectedList.map { it.parentSeriesId }.toSet()
                                currentList.removeAll { matchesSeriesSet(selectedList, it) }
                                mAdapter.invokeSubmitList(currentList)
                                updateSelectedMode(false)
                            }
                            EventBus.instance.postMyListUpdate(MyListChangedEvent(mType))
                            if (mType == 1)
                                // For type 1, only the selected entries that are Series instances
                                // are forwarded.
                                EventBus.instance.postMyListFollowDelete(MyListFollowDeleteEvent(mSelectedList.filterIsInstance<Series>().toMutableList()))
                            // Cleared only after the events are built, because the follow-delete
                            // event reads this list.
                            mSelectedList.clear()
                        } catch (e: Exception) {

                        }
                    }
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * True when the entry's parentSeriesId is in the set.
         */
        fun matchesSeriesSet(
            selectedList: Set<Int>,
            it: MyListEntity
        ): Boolean =
            selectedList.contains(it.parentSeriesId)
    }
}
