/*
 * Shows subtitle text over the video and places it according to the screen mode and the video's
 * shape. The listener forwards playback events to the companion dispatchEvent, which replaces the
 * text on subtitle updates (3021) and, on 3019, recomputes the layout. Fullscreen is taken to mean
 * that PlayerHelper reports landscape orientation. Whether the layer is shown is decided when a
 * data source is bound: it is shown only if the item has subtitles.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.event.InfoSubtitleTextUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewVodPlayPageSubtitleLayerBinding
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.widget.NewStrokedTextView
import kotlin.math.max
import kotlin.math.min

/**
 * 播放页字幕图层
 */
class PlayPageSubtitleLayer : BaseLayer() {

    private var binding: ViewVodPlayPageSubtitleLayerBinding? = null

    override fun createView(parent: ViewGroup): View {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_vod_play_page_subtitle_layer, parent, false)
        binding = ViewVodPlayPageSubtitleLayerBinding.bind(view)
        return view
    }

    /**
     * Passes the layer explicitly to the static companion handler, so the handler reaches the
     * binding through that argument.
     */
    private val eventListener = Dispatcher.EventListener { dispatchEvent(this@PlayPageSubtitleLayer, it) }

    fun updateSubtitleLayout(isFullscreen: Boolean) {
        // Returns without changes before createView has set the binding.
        val tvSubtitle: NewStrokedTextView = binding?.tvSubtitle ?: return
        // The layout params must be FrameLayout.LayoutParams; the as-cast throws otherwise.
        val params = tvSubtitle.layoutParams as FrameLayout.LayoutParams
        if (isFullscreen) {
            params.bottomMargin = DensityUtils.dpToPxInt(10)
            tvSubtitle.textSize = 17f
        } else {
            // Outside fullscreen, nothing changes when no VideoItem is attached.
            VideoItem.get(dataSource())?.let { videoItem ->
                val paddingVertical = videoView()?.measuredHeight ?: 0
                val paddingHorizontal = videoView()?.measuredWidth ?: 0
                // Size is not known yet; keep the current layout until it is.
                if (videoItem.videoWidth <= 0) return@let
                if (videoItem.videoWidth >= videoItem.videoHeight) {
                    // Example: a 1920x1080 video in a 1080x2340 view gives 1080*1080/1920 = 607 in
                    // integer math, so the margin is (2340-607)/2 = 866 px plus 15dp. That is 15dp
                    // above the bottom edge of the centred frame.
                    val height = min(paddingVertical, paddingHorizontal) *
                            videoItem.videoHeight / videoItem.videoWidth
                    params.bottomMargin =
                        (max(paddingVertical, paddingHorizontal) - height) / 2 +
                                DensityUtils.dpToPxInt(15)
                    tvSubtitle.textSize = 17f
                } else {
                    // Portrait videos get a fixed 150dp margin and larger text, with no dependence
                    // on the view size.
                    params.bottomMargin = DensityUtils.dpToPxInt(150)
                    tvSubtitle.textSize = 27f
                }
            }
        }

        // Reassigning the mutated params is what makes the view apply the new margin; this also
        // runs when no branch changed them.
        tvSubtitle.layoutParams = params
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }

    override fun onVideoViewBindDataSource(dataSource: MediaSource) {
        super.onVideoViewBindDataSource(dataSource)
        // Without a context, visibility is not updated.
        if (context() == null) return
        // With no VideoItem, visibility is left as it was.
        VideoItem.get(this.dataSource())?.let { videoItem ->
            if (videoItem.subtitle.isNullOrEmpty().not()) {
                //自动显示字幕
                show()
            } else {
                //默认隐藏字幕
                dismiss()
            }
        }
    }

    override fun tag(): String = "play_page_subtitle_layer"

    companion object {

        /**
         * 更新字幕文本和字幕位置
         */
        private fun dispatchEvent(m: PlayPageSubtitleLayer, e: Event) {
            when (e.code()) {
                3021 -> {
                    val data = e.cast(InfoSubtitleTextUpdate::class.java)
                    m.binding?.apply {
                        // Each update replaces the whole text; other event codes are ignored.
                        this.tvSubtitle.text = data.subtitleText.text
                    }
                }

                3019 -> {
                    // Only landscape counts as fullscreen here.
                    val isFullscreen = PlayerHelper.instance.orientation == VideoOrientation.LANDSCAPE
                    m.updateSubtitleLayout(isFullscreen)
                }
            }
        }
    }


}
