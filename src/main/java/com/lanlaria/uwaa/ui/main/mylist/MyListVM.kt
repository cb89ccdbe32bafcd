/*
 * Handles the My List screen's actions by calling the history and collection endpoints and
 * publishing each outcome as a MyListResult in the state's dataState. handleIntent sends each
 * action to one private method. Paged fetches and deletes go through launchState with success and
 * error callbacks. The Empty action instead loads page 1 of both lists in parallel and publishes
 * them together. A failed request becomes a null payload, or DelResult(false) for deletes.
 */
package com.lanlaria.uwaa.ui.main.mylist

import androidx.lifecycle.viewModelScope
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.base.MVIViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 我的列表ViewModel - MVI风格
 */
class MyListVM : MVIViewModel<MyListAction, MyListState>() {

    override fun initialState(): MyListState = MyListState()

    override fun handleIntent(intent: MyListAction) {
        when (intent) {
            is MyListAction.Empty -> init()
            is MyListAction.GetHistoryList -> getHistoryList(intent.pageNo)
            is MyListAction.GetCollectList -> getCollectList(intent.pageNo)
            is MyListAction.DelList -> delList(intent.type, intent.seriesIds)
        }
    }

    /**
     * A type of 0 deletes from history. Any other type calls collect with is_delete set to "1".
     * seriesIds is sent unchanged as series_id.
     */
    private fun delList(type: Int, seriesIds: String) {
        launchState(
            block = {
                if (type == 0) {
                    RetrofitClient.api.deleteHistory(mapOf(Pair("series_id", seriesIds)))
                } else RetrofitClient.api.collect(mapOf(Pair("series_id", seriesIds), Pair("is_delete", "1")))
            },
            onSuccess = {
                setState { copy(dataState = MyListResult.DelResult(true)) }
            },
            onError = {
                setState { copy(dataState = MyListResult.DelResult(false)) }
            }
        )
    }

    /**
     * The page size is fixed at 20. An error publishes GetCollectListResult(null), so observers
     * detect failure by the null entity.
     */
    private fun getCollectList(pageNo: Int) {
        launchState(
            block = {
                RetrofitClient.api.getCollectList(
                    mapOf(
                        Pair("page_no", pageNo.toString()),
                        Pair("page_size", "20")
                    )
                )
            },
            onSuccess = { entity ->
                setState { copy(dataState = MyListResult.GetCollectListResult(entity)) }
            },
            onError = {
                setState { copy(dataState = MyListResult.GetCollectListResult(null)) }
            }
        )
    }

    /**
     * Requests 20 items but keeps only the first 8 of the returned list before publishing. For
     * example, 20 returned items yield 8. A null list stays null. The entity is changed in place.
     */
    private fun getHistoryList(pageNo: Int) {
        launchState(
            block = {
                RetrofitClient.api.getHistoryList(
                    mapOf(
                        Pair("page_no", pageNo.toString()),
                        Pair("page_size", "20")
                    )
                )
            },
            onSuccess = { entity ->
                entity.list = entity.list?.take(8)?.toMutableList()
                setState { copy(dataState = MyListResult.GetHistoryListResult(entity)) }
            },
            onError = {
                setState { copy(dataState = MyListResult.GetHistoryListResult(null)) }
            }
        )
    }

    private fun init() {
        val scope = viewModelScope
        // Runs directly in viewModelScope rather than through launchState, so each request handles
        // its own failure.
        scope.launch {
            // 并行加载
            val historyResult = async {
                // runCatching turns a failed request into null, so one failing list does not stop
                // the other from being shown.
                runCatching {
                    RetrofitClient.api.getHistoryList(
                        mapOf(
                            Pair("page_no", "1"),
                            Pair("page_size", "20")
                        )
                    )
                }.getOrNull()
            }
            val collectResult = async {
                runCatching {
                    RetrofitClient.api.getCollectList(
                        mapOf(
                            Pair("page_no", "1"),
                            Pair("page_size", "20")
                        )
                    )
                }.getOrNull()
            }

            // Both results are awaited before a single combined state update. Unlike
            // getHistoryList, the history list is not cut to 8 items here.
            val historyFinal = historyResult.await()
            val collectFinal = collectResult.await()

            setState {
                // Each field is the response's data, or null when that request failed.
                copy(
                    dataState = MyListResult.GetMixRequestResult(
                        historyListData = historyFinal?.data,
                        collectListData = collectFinal?.data
                    )
                )
            }
        }
    }

}
