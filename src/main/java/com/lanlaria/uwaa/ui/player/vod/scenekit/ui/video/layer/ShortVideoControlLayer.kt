/*
 * One FrameLayout holds a full-size cover image with a centred pause view above it. Binding a data
 * source resets both: the cover becomes visible with the item's image, and the pause view hides.
 * After that the bound controller's events drive them: 3004 hides the cover, 2005 shows the pause
 * view and 2004 hides it.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.databinding.VevodPauseLayerBinding
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.utils.GlideUtils

/**
 * The item's cover until the first frame is shown, and the paused icon while playback is paused.
 */
class ShortVideoControlLayer(private val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER) :
    BaseLayer() {

    private var cover: ImageView? = null
    private var pauseIcon: View? = null

    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            3004 -> cover?.visibility = View.GONE
            2004 -> pauseIcon?.visibility = View.GONE
            2005 -> pauseIcon?.visibility = View.VISIBLE
        }
    }

    override fun tag(): String = "short_video_control"

    override fun createView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        cover = ImageView(parent.context).also {
            it.scaleType = scaleType
            // -1 is MATCH_PARENT, so the cover fills the layer. The scale type comes from the
            // constructor and is FIT_CENTER by default.
            root.addView(it, FrameLayout.LayoutParams(-1, -1))
        }
        pauseIcon = VevodPauseLayerBinding.inflate(LayoutInflater.from(parent.context), root, false).root.also {
            it.visibility = View.GONE
            // -2 is WRAP_CONTENT. The pause view is added after the cover so it draws above it,
            // and stays hidden until a 2005 event.
            root.addView(it, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
        return root
    }

    override fun onVideoViewBindDataSource(source: MediaSource) {
        show()
        // Clears a pause view left over from the previous item.
        pauseIcon?.visibility = View.GONE
        val iv = cover ?: return
        iv.visibility = View.VISIBLE
        // The cover URL comes from the item; a source without a VideoItem passes null to
        // GlideUtils.
        GlideUtils.loadImage(VideoItem.get(source)?.cover, iv)
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }

    /**
     * Hides the pause view at once, without waiting for a playback event.
     */
    fun dismissPauseIcon() {
        pauseIcon?.visibility = View.GONE
    }
}
