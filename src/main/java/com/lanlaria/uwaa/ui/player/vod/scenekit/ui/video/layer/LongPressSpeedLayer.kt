/*
 * Shows a long-press overlay that plays the video at a fixed 2x speed with a looping animation.
 * When the press ends, the speed goes back to the one saved in PlayerOptionUtils.
 * setLongPressActive is the entry point, with show starting playback if needed and dismiss undoing
 * the speed change. Both return early without a player, and dismiss takes effect only while the
 * player is playing.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewLongPressActionBinding
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.LottieHelper

@SuppressLint("SetTextI18n")
class LongPressSpeedLayer : BaseLayer() {

    private var binding: ViewLongPressActionBinding? = null
    private var speedLabel = ""

    override fun createView(parent: ViewGroup): View? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_long_press_action, parent, false)
        binding = ViewLongPressActionBinding.bind(view)
        return view
    }

    /**
     * Any call other than "active while hidden" dismisses, including active = true while already
     * showing.
     */
    fun setLongPressActive(active: Boolean) {
        if (active && !isShowing()) {
            show()
            speedLabel = "2.0x"
        } else {
            dismiss()
        }
    }

    public override fun show() {
    // Without a player the overlay is never shown; without a view or controller it is shown with
    // no speed change.
    val player = player() ?: return
        super.show()
    val binding = binding ?: return
        try {
            val view = videoView() ?: return
            val controller = view.controller() ?: return
            // A paused player is started so that the faster speed is visible.
            if (!player.isPlaying) {
                player.start()
            }
            val speed = 2F
            controller.setSpeed(speed)
            binding.tvSpeed.text = "$speed" + "x"
            // Records when the fast playback began.
            PlayerHelper.getInstance().setStartTime(System.currentTimeMillis())
            // Any failure in this block is swallowed, so the layer can stay shown at normal speed.
            LottieHelper.play(
                view.context, binding.speedView, "lottie/long_press_speed.json", loop = true
            )
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
    // The overlay is removed and the speed restored only while the player is playing; otherwise
    // the call does nothing.
    val player = player() ?: return
        if (player.isPlaying) {
            super.dismiss()
            binding?.let {
                player.setSpeed(PlayerOptionUtils.getInstance().playbackSpeed)
                LottieHelper.stop(it.speedView)
            }
        }
    }

    override fun tag(): String {
        return "long_press"
    }
}
