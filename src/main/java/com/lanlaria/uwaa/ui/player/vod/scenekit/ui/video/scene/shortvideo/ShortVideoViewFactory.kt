/*
 * Builds the player view for the short-video feed: a black VideoView filling the container, with a
 * host carrying touch, control, feed, loading, gesture, progress and speed layers. Each call
 * creates a new VideoView and a new layer host. FeatureConfig is read on every call, so the debug
 * layer and display-view choice follow the flag values at creation time.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.playback.VideoView
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.DebugLogLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.ForYouLoadingLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.ForYouPageLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.GestureLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.LongPressSpeedLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.ProgressLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.TouchLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.TrackingProgressDialogLayer
import config.FeatureConfig
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.ShortVideoControlLayer
import app.player.view.PlayerViewFactory

class ShortVideoViewFactory : PlayerViewFactory {

    /**
     * The extra argument is not read here; only the container's context and the container itself
     * are used.
     */
    override fun createPlayerView(container: ViewGroup, extra: Any?): VideoView {
        val videoView = VideoView(container.context)
        // Both -1 values are MATCH_PARENT, so the video fills the container.
        container.addView(videoView, FrameLayout.LayoutParams(-1, -1))

        VideoLayerHost(container.context).apply {
            addLayer(TouchLayer())
            addLayer(ShortVideoControlLayer())
            addLayer(ForYouPageLayer())
            addLayer(ForYouLoadingLayer())
            addLayer(GestureLayer())
            addLayer(TrackingProgressDialogLayer())
            addLayer(ProgressLayer())
            addLayer(LongPressSpeedLayer())
            // Debug-only layer, enabled through the feature config
            if (FeatureConfig.getBoolean("debug_enable_log_layer")) {
                addLayer(DebugLogLayer())
            }
            // Attaching comes after every addLayer call, so the host is bound with its full layer
            // set, including the debug layer when that flag is on.
            attachToVideoView(videoView)
        }
        videoView.setBackgroundColor(Color.BLACK)
        videoView.setDisplayMode(3)

        // The configured render view type picks which display view is used
        if (FeatureConfig.getInt("common_render_view_type") == 0) {
            videoView.selectDisplayView(0)
        } else {
            videoView.selectDisplayView(1)
        }
        videoView.setPlayScene(1)
        return videoView
    }
}
