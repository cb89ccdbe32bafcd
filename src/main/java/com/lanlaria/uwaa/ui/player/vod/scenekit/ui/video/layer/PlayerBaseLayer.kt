package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.widget.SeekBar

/**
 * Base of the layers with playback controls. A layer is attached to the play/pause cycle unless it
 * was detached (overlay mode), then it is only shown or dismissed on request.
 */
abstract class PlayerBaseLayer : BaseLayer() {
    private var attached = true

    val isPlaybackHiddenState: Boolean
        get() = !isShowing()

    fun setLayerAttached(attached: Boolean) {
        this.attached = attached
    }

    fun isOverlayMode(): Boolean = !attached

    fun startPlayback() {
        videoView()?.startPlayback()
    }

    /**
     * Moves the seek bar by a horizontal drag of step px (its width spans the whole video) and
     * returns the new position and the duration in ms, or null without a seek bar or player.
     */
    fun createSeekPoints(step: Int, seekBar: SeekBar?): ArrayList<Long>? {
        val bar = seekBar ?: return null
        val duration = player()?.duration ?: return null
        if (bar.width <= 0 || bar.max <= 0) return null
        bar.progress = (bar.progress + step.toLong() * bar.max / bar.width).toInt().coerceIn(0, bar.max)
        return arrayListOf(duration * bar.progress / bar.max, duration)
    }
}
