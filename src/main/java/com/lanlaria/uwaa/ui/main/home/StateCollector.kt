package com.lanlaria.uwaa.ui.main.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that sends each HomeState from HomeVM to ExploreFragment. Idle shows state view
 * 0. Floor list data is passed to setIndexFloorList. Banner data and any other state are ignored.
 */
class StateCollector(private val fragment: ExploreFragment) : FlowCollector<HomeState> {

    override suspend fun emit(value: HomeState) {
        handleState(value)
    }

    suspend fun handleState(state: HomeState) {
        when (state.dataState) {
            is DataState.Idle -> {
                fragment.handleStateView(0)
            }
            is DataState.GetClassifyBannerData -> {

            }
            is DataState.GetIndexFloorListV3Data -> {
                // The smart cast lets this branch read the floor data from the state's data field.
                fragment.setIndexFloorList(state.dataState.data)
            }
            else -> {}
        }
    }
}
