/*
 * Reacts to MineVM states for the wallet screen. The Initial state makes it ask the view model to
 * check the login alert. User info is saved in UserSessionManager and then shown as balances on
 * WalletActivity. All other states are ignored.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.flow.FlowCollector

class WalletStateCollector(private val activity: WalletActivity) : FlowCollector<MineState> {
    override suspend fun emit(value: MineState) {
        handleUiState(value)
    }

    private fun handleUiState(state: MineState) {
        when (val dataState = state.dataState) {
            MineDataState.Initial -> {
                activity.viewModel.dispatchIntent(MineIntent.CheckLoginAlert)
            }

            is MineDataState.GetUserInfoData -> {
                UserSessionManager.instance.setUserInfo(dataState.data)
                activity.setUserInfoData(dataState.data)
            }

            else -> {}
        }
    }
}
