package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import com.bytedance.playerkit.player.playback.VideoLayer

/**
 * Base of the player layers: the kit's layer plus a main-thread handler and a faded show that can
 * dismiss itself after a set delay.
 */
abstract class BaseLayer : VideoLayer() {
    val handler = Handler(Looper.getMainLooper())
    private var dismissDelay = 0L
    private val dismissRunnable = Runnable { dismiss() }

    /** How long a layer shown by showAnimated with autoDismiss stays up, in ms. */
    fun setDismissDelay(delay: Long) {
        dismissDelay = delay
    }

    /** Shows the layer and fades its view in; with autoDismiss it goes again dismissDelay ms after. */
    fun showAnimated(delay: Long, duration: Long, autoDismiss: Boolean, listener: Animator.AnimatorListener?) {
        show()
        val v = view ?: return
        handler.removeCallbacks(dismissRunnable)
        v.alpha = 0f
        v.animate().alpha(1f).setStartDelay(delay).setDuration(duration).setListener(listener).start()
        if (autoDismiss) handler.postDelayed(dismissRunnable, delay + duration + dismissDelay)
    }
}
