/*
 * Adds the shared behaviour of a playback page layer: play/pause toggling, mapping a seek bar onto
 * the player, and showing or hiding the page layer. Subclasses supply the visuals through the
 * abstract hooks, such as progress text, seek feedback and visibility. A drag follows a fixed
 * path: onStartTrackingTouch sets the seeking flag and shows the tracking dialog, then
 * onProgressChanged converts each progress value into a position. Finally onStopTrackingTouch
 * clears the flag, seeks the player and dismisses the dialog. The visibility of the page layer is
 * kept in the current item's extension data, so it can be saved and restored later.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.http.entity.VideoItemExt
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper

/**
 * Base layer for playback page interactions (progress bar, play/pause).
 */
abstract class BasePlayPageLayer : PlayerBaseLayer() {

    /**
     * Cached duration, in the player's time units, which every seek bar callback uses to turn
     * progress into a position.
     */
    private var duration = 0L
    /**
     * Pairs each start of a drag with one stop: a second start is ignored while the flag is set,
     * and a stop is ignored unless it is set.
     */
    private var seeking = false

    /**
     * Hiding goes through the subclass's setLayerVisible(false) rather than dismiss().
     */
    open fun toggleShow() {
        if (!isShowing()) {
            show()
        } else {
            setLayerVisible(false)
        }
    }

    /**
     * Without a player, or before it reaches a playback state, this starts playback from scratch
     * instead of pausing or resuming.
     */
    fun togglePlayback() {
        val player = player()
        if (player != null && player.isInPlaybackState) {
            if (player.isPlaying) {
                player.pause()
            } else {
                player.start()
            }
        } else {
            startPlayback()
        }
    }

    /**
     * A null seek bar leaves nothing bound.
     */
    fun bindSeekBar(seekBar: AppCompatSeekBar?) {
        if (seekBar == null) {
            return
        }
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var startProgress = 0
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Scales progress by duration in float, e.g. progress 250 of max 1000 with
                // duration 120000 gives position 30000.
                val position = (1F * progress / seekBar.max * getDuration()).toInt().toLong()
                updateProgress(position)
                val trackingProgressLayer = findLayer(TrackingProgressDialogLayer::class.java)
                // The tracking dialog only mirrors the position while it is already showing; it is
                // not opened here.
                trackingProgressLayer?.takeIf { it.isShowing() }?.updateProgress(position, getDuration())
                isSeeking()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (isSeeking()) return
                setSeeking(true)
                startProgress = seekBar.progress
                seekBar.max
                getDuration()
                // Height 24 marks the drag as active; the stop handler puts it back to 17.
                onSeekFeedback(seekBar, 24F, true)
                // In overlay mode only the seek feedback changes; otherwise the layer is attached,
                // toggled and paired with the tracking dialog.
                if (!isOverlayMode()) {
                    setLayerAttached(true)
                    toggleShow()
                    val trackingProgressLayer = findLayer(TrackingProgressDialogLayer::class.java)
                    if (trackingProgressLayer != null && !trackingProgressLayer.isShowing()) {
                        trackingProgressLayer.show()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!isSeeking()) return
                setSeeking(false)
                seekBar.max
                getDuration()
                // The final target comes from the progress at release, not from the last
                // onProgressChanged value.
                val position = (1F * seekBar.progress / seekBar.max * getDuration()).toLong()
                val player = player()
                if (player != null) {
                    if (player.isInPlaybackState) {
                        // A completed player is restarted before seeking so that the seek resumes
                        // playback.
                        if (player.isCompleted) player.start()
                        player.seekTo(position)
                    }
                    onSeekFeedback(seekBar, 17F, false)
                    // The heartbeat records the target even when the player is not in a playback
                    // state and no seek happened.
                    PlayerHeartbeat.updatePlayDuration(position)
                    onSeekFinished()
                    val trackingProgressLayer = findLayer(TrackingProgressDialogLayer::class.java)
                    trackingProgressLayer?.takeIf { it.isShowing() }?.dismiss()
                }
            }
        })
    }

    abstract fun onSeekFeedback(seekBar: SeekBar, height: Float, isSeeking: Boolean)

    abstract fun onSeekFinished()

    /**
     * Negative arguments mean "leave unchanged", e.g. updateState(-1, 60000, -1) only sets the
     * duration.
     */
    fun updateState(position: Long, duration: Long, quality: Int) {
        if (duration >= 0L) {
            setDuration(duration)
        }
        if (position >= 0L) {
            setPosition(position)
        }
        if (quality >= 0) {
            setQuality(quality)
        }
    }

    /**
     * In overlay mode the layer is detached and shown or dismissed directly; otherwise, before
     * playback it is always shown, and during playback it flips only when the player is playing,
     * paused or completed.
     */
    fun toggleLayer(show: Boolean) {
        if (isOverlayMode()) {
            setLayerAttached(false)
            if (show) {
                setLayerVisible(true)
            } else {
                dismiss()
            }
            return
        }
        val player = player()
        if (player != null && player.isInPlaybackState) {
            if (player.isPlaying || player.isPaused || player.isCompleted) {
                setPlayPageLayerVisible(!isShowing())
            }
        } else {
            setPlayPageLayerVisible(true)
        }
    }

    /**
     * Passes a null detail when the current item has no extension data.
     */
    fun toggleCollect(): String {
        val ext: VideoItemExt? = getVideoExt()
        return VideoPlayHelper.toggleCollect(ext?.detail)
    }

    open fun setDuration(value: Long) {
        duration = value
    }

    fun getDuration(): Long = duration

    fun isSeeking(): Boolean = seeking

    fun setSeeking(value: Boolean) {
        seeking = value
    }

    abstract fun updateProgress(position: Long)

    abstract fun setPosition(position: Long)

    abstract fun setQuality(quality: Int)

    abstract fun setLayerVisible(visible: Boolean)

    fun syncPlayPageLayer() {
        val ext: VideoItemExt? = getVideoExt()
        // When the item has no "other" data, the current visibility is kept.
        if (ext?.other != null) {
            setPlayPageLayerVisible(ext.other?.isShowPlayPageLayer == true)
        }
    }

    abstract fun setPlayPageLayerVisible(visible: Boolean)

    /**
     * Stores the flag that syncPlayPageLayer later reads back; it does nothing when the extension
     * or its "other" data is missing.
     */
    fun setPlayPageLayerShown(visible: Boolean) {
        val ext: VideoItemExt? = getVideoExt()
        ext?.other?.isShowPlayPageLayer = visible
    }

    fun getVideoExt(): VideoItemExt? = VideoItem.getExt(dataSource())

    companion object
}
