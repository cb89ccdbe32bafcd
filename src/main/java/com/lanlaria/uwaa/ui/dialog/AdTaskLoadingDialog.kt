/*
 * Shows a loading dialog that cannot be cancelled, with two Lottie animations: the bottom one
 * plays, and the top one plays once. The top animation is held at a random point until
 * resumeAnimation releases it. It then runs to its end and dismisses the dialog. Separately, a
 * delayed task dismisses the dialog after 7000 ms if it is still visible. The title and
 * description are fixed strings set once the base class has created the view.
 */
package com.lanlaria.uwaa.ui.dialog

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogAdUnlockBinding
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.NumberUtils
import kotlinx.coroutines.launch

class AdTaskLoadingDialog : BaseDialog<DialogAdUnlockBinding>() {
    private var animatorUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var isNeedStopAnim = true

    override fun initViewBinding() = DialogAdUnlockBinding.inflate(layoutInflater)

    private fun initData() {
        mViewBinding?.let { view ->
            LottieHelper.play(
                context,
                view.lottieAnimationViewBottom,
                "lottie/ad_load_bottom.json"
            )
            // The range result is turned into an animation fraction, so a result of 63 gives a
            // hold point of 0.63.
            val pauseAt = NumberUtils.randomInRange(50,80).toDouble() / 100

            LottieHelper.play(
                context, view.lottieAnimationView, "lottie/ad_load_top.json", loop = false
            )
            // Holds the top animation at a random point until resumeAnimation() is called
            val listener = ValueAnimator.AnimatorUpdateListener {
                // Each frame past pauseAt pauses while isNeedStopAnim is true; once
                // resumeAnimation sets it false, frames beyond pauseAt run on.
                if (it.animatedFraction >= pauseAt && isNeedStopAnim) {
                    view.lottieAnimationView.pauseAnimation()
                }
                // Reaching the last frame is the normal exit and dismisses the dialog.
                if(it.animatedFraction >= 1f){
                    isNeedStopAnim = true
                    dismissAllowingStateLoss()
                }
            }
            // Kept in a field so onDestroyView can detach this listener from the view.
            animatorUpdateListener = listener
            view.lottieAnimationView.addAnimatorUpdateListener(listener)
            // Fallback timeout: 7000 ms after initData the dialog is dismissed even if the
            // animation is still held, but only if it is still visible.
            view.lottieAnimationView.postDelayed({
                lifecycleScope.launch {
                    if(isVisible){
                        isNeedStopAnim = true
                        dismissAllowingStateLoss()
                    }
                }
            },7000)
        }
    }

    /**
     * Ignores both arguments and always passes false, so back presses and outside taps cannot
     * close the dialog.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    override fun initView() {
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Texts are set after the base class inflates the view, so they replace whatever the
        // layout holds.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val tvTitle = view?.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = view?.findViewById<TextView>(R.id.tvDesc)
        tvTitle?.text = getString(R.string.common_data_loading_title)
        tvDesc?.text = getString(R.string.ad_loading_tips)
        return view
    }

    /**
     * Detaches the update listener and stops the top animation, so frames that arrive after the
     * view is gone do not pause it or dismiss the dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding?.let { binding ->
            animatorUpdateListener?.let {
                binding.lottieAnimationView.removeUpdateListener(it)
            }
            LottieHelper.stop(binding.lottieAnimationView)
        }
    }

    /**
     * Does nothing when the binding is null; otherwise it restarts the held animation and stops
     * later frames from pausing it again.
     */
    fun resumeAnimation(){
        mViewBinding?.let { binding ->
            binding.lottieAnimationView.resumeAnimation()
            isNeedStopAnim = false
        }
    }

    fun setListener(listener: Listener) {
    }

    interface Listener {
    }

    companion object {
    }
}
