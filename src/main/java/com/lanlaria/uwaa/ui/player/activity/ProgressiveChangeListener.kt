package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils

/** Switches the page's player to the definition that auto detection chose. */
class ProgressiveChangeListener(private val activity: BasePlayPageActivity<*, *>) : PlayerOptionUtils.DefinitionListener {
    override fun onDefinitionChanged(definition: String) {
        activity.runOnUiThread {
            if (activity.mPageView?.selectTrack(definition) == true) activity.fbProgressivesEvent("sr_auto", definition)
        }
    }
}
