package com.lanlaria.uwaa.ui.player.activity

/** unlock_type values of the unlock request, as the play info numbers them (1 ad, 2 coins). */
object UnlockType {
    const val UNLOCK_ADS = 1
    const val COINS = 2
}
