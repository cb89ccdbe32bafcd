package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.playback.VideoView

/** A tap on the video pauses it while it plays and resumes it while paused. Draws nothing. */
class GestureLayer : BaseLayer() {

    override fun tag(): String = "gesture"

    override fun createView(parent: ViewGroup): View? = null

    override fun onVideoViewClick(videoView: VideoView) {
        val player = player() ?: return
        when {
            player.isPlaying -> player.pause()
            player.isPaused -> player.start()
        }
    }
}
