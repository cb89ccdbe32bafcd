/*
 * Passes spending-history results from the MineVM state flow to SpendHistoryActivity.setListData
 * and ignores every other data state.
 */
package com.lanlaria.uwaa.ui.main.mine

import kotlinx.coroutines.flow.FlowCollector

class SpendHistoryStateCollector(private val activity: SpendHistoryActivity) : FlowCollector<MineState> {
    override suspend fun emit(value: MineState) {
        handleUiState(value)
    }

    private fun handleUiState(state: MineState) {
        when (val dataState = state.dataState) {
            is MineDataState.GetSpendHistoryListData -> {
                activity.setListData(dataState.data)
            }

            else -> {}
        }
    }
}
