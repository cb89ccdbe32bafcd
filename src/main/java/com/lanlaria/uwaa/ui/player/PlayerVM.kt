/*
 * Player view model that starts from a default PlayerState; handleIntent does nothing with
 * incoming intents.
 */
package com.lanlaria.uwaa.ui.player

import player.PlayerIntent
import player.PlayerState
import com.lanlaria.uwaa.ui.base.MVIViewModel

class PlayerVM: MVIViewModel<PlayerIntent, PlayerState>() {
    override fun initialState(): PlayerState {
        return PlayerState()
    }

    override fun handleIntent(intent: PlayerIntent) {

    }
}
