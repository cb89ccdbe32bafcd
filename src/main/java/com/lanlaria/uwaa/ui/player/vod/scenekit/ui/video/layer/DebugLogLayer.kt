/*
 * Rewrites a small green TextView on every playback event the bound controller dispatches. It
 * reads the media id from the data source, and the position, duration, speed and playing flag from
 * the player at that moment. The listener is added on bind, when the layer is also shown, and
 * removed on unbind.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher

/** Debug overlay: the media id, the last event code and the player's clock, as text. */
class DebugLogLayer : BaseLayer() {

    private var text: TextView? = null

    private val eventListener = Dispatcher.EventListener { event ->
        val p = player()
        // A missing player or source prints "null" through the string templates; it does not skip
        // the update.
        text?.text = "media ${dataSource()?.mediaId}\nevent ${event.code()}\n" +
            "pos ${p?.currentPosition} / ${p?.duration} x${p?.speed} playing ${p?.isPlaying}"
    }

    override fun tag(): String = "debug_log"

    override fun createView(parent: ViewGroup) = TextView(parent.context).apply {
        setTextColor(Color.GREEN)
        textSize = 10f
    }.also { text = it }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
        show()
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }
}
