/*
 * The controls are built once in createView and wired straight to the player or to PipManager. The
 * controller's events keep them in sync: 2004, 2005 and 2008 redraw the play/pause icon, and 3012
 * progress updates move the seek bar. showControls and hideControls share hideRunnable on the base
 * handler, so each show restarts the 3 s timer and each hide cancels it. Unbinding the controller
 * also hides the controls.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewVodPlayPipVideoActionLayerBinding
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager

/**
 * The floating window's controls: back to the app, close, play/pause, 10 s forward and a seek bar.
 * A tap on the video shows them; they hide again after 3 s.
 */
class PipLayer : BaseLayer() {

    private var binding: ViewVodPlayPipVideoActionLayerBinding? = null
    private val hideRunnable = Runnable { hideControls() }

    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            2004, 2005, 2008 -> updatePlayIcon()
            3012 -> event.cast(InfoProgressUpdate::class.java).let { update ->
                binding?.mediaSeekbar?.apply {
                    setDuration(update.duration)
                    setCurrentPosition(update.currentPosition)
                }
            }
        }
    }

    override fun tag(): String = "pip_controls"

    override fun createView(parent: ViewGroup): View {
        val b = ViewVodPlayPipVideoActionLayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Returning to the app goes through PipManager with the tapped view's context.
        b.actionBack.setOnClickListener { v -> PipManager.getInstance().dismissAndReturn(v.context) }
        b.actionBarClose.setOnClickListener {
            // The current position, or 0 when there is no player, is handed to PipManager as it
            // stops.
            PipManager.getInstance().stopAndRecordPosition(player()?.currentPosition ?: 0L)
        }
        b.actionBarToggle.setOnClickListener { hideControls() }
        b.playPause.setOnClickListener {
            player()?.let { if (it.isPlaying) it.pause() else it.start() }
            // Each play/pause or forward tap shows the controls again and restarts the 3 s hide
            // timer.
            showControls(true)
        }
        b.actionFast.setOnClickListener {
            // Adds 10 000 ms to the current position, so 55 000 becomes 65 000.
            player()?.let { it.seekTo(it.currentPosition + 10_000) }
            showControls(true)
        }
        b.mediaSeekbar.onSeekListener = { position -> player()?.seekTo(position) }
        binding = b
        return b.root
    }

    private fun updatePlayIcon() {
        val player = player() ?: return
        binding?.playPause?.setImageResource(if (player.isPlaying) R.mipmap.ic_player_pause else R.mipmap.ic_player_start)
    }

    /** Shows the controls; with autoHide they go again after 3 s. */
    fun showControls(autoHide: Boolean) {
        show()
        updatePlayIcon()
        // Removing the callback first keeps only one hide pending, so repeated shows extend the
        // timer and do not stack.
        handler.removeCallbacks(hideRunnable)
        if (autoHide) handler.postDelayed(hideRunnable, 3000)
    }

    fun hideControls() {
        handler.removeCallbacks(hideRunnable)
        dismiss()
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
        hideControls()
    }
}
