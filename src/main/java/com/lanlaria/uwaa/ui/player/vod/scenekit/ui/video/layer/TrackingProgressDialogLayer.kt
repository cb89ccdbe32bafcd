/*
 * Shows the current and total time while the user drags to seek. TouchLayer calls show, then
 * updateProgress with each new seek point. show fills the fields from the player, using its
 * current position only when no position has been stored yet.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.player.vod.scenekit.utils.TimeUtils

class TrackingProgressDialogLayer : BaseLayer() {

    private var currentTimeView: TextView? = null
    private var totalTimeView: TextView? = null
    /**
     * Last position shown, where 0 means none has been set yet.
     */
    private var position = 0L

    override fun tag(): String = "tracking_progress_dialog"

    override fun createView(parent: ViewGroup): View {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_vod_tracking_progress_dialog_layer, parent, false)
        currentTimeView = rootView.findViewById(R.id.tvCurDuration)
        totalTimeView = rootView.findViewById(R.id.tvTotalDuration)
        return rootView
    }

    override fun show() {
        super.show()
        refreshFromPlayer()
    }

    fun updateProgress(position: Long, duration: Long) {
        this.position = position
        // The position is always stored, but the text changes only while the layer is showing.
        if (isShowing) {
            val tvCur = currentTimeView
            if (tvCur != null) {
                tvCur.text = TimeUtils.stringForTime(position)
            }
            val tvTotal = totalTimeView
            if (tvTotal != null) {
                val context = context()
                // The total is formatted through a string resource, and stays unchanged if no
                // context is available.
                tvTotal.text = context?.getString(R.string.seek_total_time, TimeUtils.stringForTime(duration))
            }
        }
    }

    fun refreshFromPlayer() {
        player()?.let { player ->
            if (player.isInPlaybackState) {
                // A stored non-zero position wins over the player's, so an earlier seek point is
                // not overwritten on show.
                if (position == 0L) {
                    position = player.currentPosition
                }
                updateProgress(position, player.duration)
            }
        }
    }
}
