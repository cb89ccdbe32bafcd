package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Base of the layers shown as a panel over the video: it slides in from the bottom and out again.
 */
abstract class BaseDialogLayer : BaseLayer() {

    /** Shows the layer with its view back to fully visible, ready for new content. */
    fun resetLayer() {
        show()
        view?.run {
            clearAnimation()
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    fun showAnimation(): Animation = slide(1f, 0f)

    /** Slides the view out, then dismisses the layer. */
    fun hideAnimated(view: View) {
        val anim = slide(0f, 1f)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) = hideView(view, false)
        })
        view.startAnimation(anim)
    }

    fun hideView(view: View?, animate: Boolean) {
        if (animate && view != null) return hideAnimated(view)
        view?.clearAnimation()
        dismiss()
    }

    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 250 }
}
