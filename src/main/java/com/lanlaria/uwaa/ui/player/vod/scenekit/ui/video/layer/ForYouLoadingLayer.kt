/*
 * Shows or hides a looping Lottie loading animation over the video, driven by playback events. The
 * layer adds its listener when bound to a playback controller, and removes it and hides itself on
 * unbind. Each handled event either dismisses the layer directly or goes through updateVisibility,
 * which checks the bound VideoItem before showing. show and dismiss also start and stop the
 * animation. Buffering start and end are reported to the shared PlayerOptionUtils instance as
 * well.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.InfoBufferingStart
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.VevodForYouLoadingLayerBinding
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.LottieHelper

class ForYouLoadingLayer : BaseLayer() {
    /**
     * Null until createView runs; show and dismiss use safe calls, so before that they change
     * visibility but do not touch the animation.
     */
    private var binding: VevodForYouLoadingLayerBinding? = null

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vevod_for_you_loading_layer, parent, false)
        binding = VevodForYouLoadingLayerBinding.bind(view)
        return view
    }

    /**
     * 判断并更新动画显示状态
     */
    private fun updateVisibility() {
        val videoItem = VideoItem.get(dataSource())
        // With no VideoItem on the data source, the animation is shown rather than hidden; with an
        // item, it is shown only if VideoPlayHelper reports the item playable.
        if (videoItem == null) {
            show()
            return
        }
        
        if (VideoPlayHelper.isItemPlayable(videoItem)) {
            show()
        } else {
            dismiss()
        }
    }

    /**
     * Event codes not listed here fall through with no effect, leaving the current visibility as
     * it is.
     */
    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            1001 -> {
                val player = event.owner(Player::class.java)
                // For this code, the layer stays eligible while playing and buffering, or while
                // preparing; any other player state hides it.
                if (player.isPlaying && player.isBuffering) {
                    updateVisibility()
                } else if (player.isPreparing) {
                    updateVisibility()
                } else {
                    dismiss()
                }
            }
            1002,
            1003 -> {
                updateVisibility()
            }
            10003 -> {
                dismiss()
            }
            1004,
            1005,
            1006,
            2008,
            2009 -> {
                dismiss()
            }
            3007 -> {
                // 缓冲开始时显示loading动画
                val bufferId = event.cast(InfoBufferingStart::class.java).bufferId
                // Buffering that starts while the player is not playing leaves both the layer and
                // the buffer state untouched.
                if (event.owner(Player::class.java).isPlaying) {
                    updateVisibility()
                    // Paired with handleBufferState(false, false) on buffering end, so the shared
                    // instance sees each start and end.
                    PlayerOptionUtils.getInstance().handleBufferState(true, false)
                }
            }
            3008 -> {
                // 缓冲结束时隐藏loading动画
                dismiss()
                PlayerOptionUtils.getInstance().handleBufferState(false, false)
            }
            20001 -> {
                // Clears the buffer errors held by the shared PlayerOptionUtils instance;
                // visibility is not changed here.
                PlayerOptionUtils.getInstance().resetBufferErrors()
            }
            2004,
            3004,
            3006 -> {
                // 仅在播放中且缓冲时显示loading动画
                val player = event.owner(Player::class.java)
                // Same check as the first branch, but without the preparing case, so a preparing
                // player is hidden here.
                if (player.isPlaying && player.isBuffering) {
                    updateVisibility()
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        // The same listener instance must be passed to add and remove, which is why it is kept in
        // a field.
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
        // 解绑时隐藏loading动画
        dismiss()
    }
    
    /**
     * Each call restarts the looping animation, even if the layer was already showing.
     */
    override fun show() {
        super.show()
        // 显示时开始播放动画
        LottieHelper.play(
            context(),
            binding?.loadingView,
            "lottie/video_loading.json",
            loop = true  // 循环播放
        )
    }

    /**
     * Stopping the animation here means unbind, which calls dismiss, also stops it.
     */
    override fun dismiss() {
        super.dismiss()
        // 隐藏时停止动画
        LottieHelper.stop(binding?.loadingView)
    }

    override fun tag(): String = "for_you_loading"
}
