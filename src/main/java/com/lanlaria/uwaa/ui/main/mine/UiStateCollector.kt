/*
 * Handles MineVM's state flow for the settings screen and acts on two data states, ignoring the
 * rest. Idle clears the local session and asks the view model to refresh. GetUserInfoData ends
 * loading, stores the returned token, account type and user info, posts an update event and closes
 * the activity.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.UpdateUserInfoEvent
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val activity: SettingActivity,
) : FlowCollector<MineState> {

    override suspend fun emit(value: MineState) {
        handleState(value)
    }

    private suspend fun handleState(state: MineState) {
        when (val dataState = state.dataState) {
            is MineDataState.Idle -> {
                UserSessionManager.getInstance().logout()
                activity.viewModel.dispatchIntent(MineIntent.RefreshMine)
            }

            is MineDataState.GetUserInfoData -> {
                activity.dismissLoading()
                val data = dataState.data
                // With null data the session is left unchanged, but the screen still finishes.
                if (data != null) {
                    UserSessionManager.getInstance().token = data.token.orEmpty()
                    UserSessionManager.getInstance().accountType = data.account_type.toString()
                    UserSessionManager.getInstance().userInfo = data
                    EventBus.getInstance().postUpdateUserInfo(UpdateUserInfoEvent())
                }
                activity.finish()
            }

            else -> {}
        }
    }
}
