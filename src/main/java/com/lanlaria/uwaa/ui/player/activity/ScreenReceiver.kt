package com.lanlaria.uwaa.ui.player.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Pauses the play page it is registered on when the screen goes off. */
class ScreenReceiver(private val activity: BasePlayPageActivity<*, *>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) activity.mPageView?.pause()
    }
}
