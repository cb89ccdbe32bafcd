/*
 * Visibility follows the bound controller's events: 2005 shows the layer, and 2004, 2008 or 1005
 * dismiss it. Progress updates (3012) keep the bar's duration and position current even while the
 * layer is hidden. Dragging the bar seeks the player directly.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.databinding.VevodSimpleProgressLayerBinding

/** A seek bar with times, shown while playback is paused so the user can move in the video. */
class ProgressLayer : BaseLayer() {

    private var binding: VevodSimpleProgressLayerBinding? = null

    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            2005 -> show()
            2004, 2008, 1005 -> dismiss()
            3012 -> event.cast(InfoProgressUpdate::class.java).let { update ->
                binding?.mediaSeekBar?.apply {
                    setDuration(update.duration)
                    setCurrentPosition(update.currentPosition)
                }
            }
        }
    }

    override fun tag(): String = "progress"

    override fun createView(parent: ViewGroup): View {
        val b = VevodSimpleProgressLayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The layout's full-screen button is not used by this layer.
        b.fullScreen.visibility = View.GONE
        b.mediaSeekBar.onSeekListener = { position -> player()?.seekTo(position) }
        // Seeds the bar from a player already attached when the view is built, so it does not read
        // zero until the next progress event.
        player()?.let {
            b.mediaSeekBar.setDuration(it.duration)
            b.mediaSeekBar.setCurrentPosition(it.currentPosition)
        }
        binding = b
        return b.root
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
        // Unbinding also hides the layer, so it never stays up without a controller.
        dismiss()
    }
}
