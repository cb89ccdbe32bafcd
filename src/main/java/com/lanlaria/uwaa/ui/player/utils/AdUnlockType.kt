package com.lanlaria.uwaa.ui.player.utils

/** Where an ad unlock was started from; value is what the unlock flow and its events carry. */
enum class AdUnlockType(val value: String) {
    UNLOCK_LAYOUT("unlock_layout"),
    AD_RETAIN_DIALOG("ad_retain_dialog"),
    RECHARGE_ITEM("recharge_item")
}
