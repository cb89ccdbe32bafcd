/*
 * Hides the player guide stub and stops the guide's Lottie animation.
 */
package com.lanlaria.uwaa.ui.player.activity

import android.view.View
import android.view.ViewStub
import com.lanlaria.uwaa.databinding.ViewPlayerGuideBinding
import com.lanlaria.uwaa.utils.LottieHelper

internal class HideGuideViewRunnable(
    private val stub: ViewStub?,
    private val binding: ViewPlayerGuideBinding?
) : Runnable {
    override fun run() {
        // A null stub throws here, while a null binding is passed on.
        stub!!.visibility = View.GONE
        LottieHelper.stop(binding?.guideView)
    }
}
