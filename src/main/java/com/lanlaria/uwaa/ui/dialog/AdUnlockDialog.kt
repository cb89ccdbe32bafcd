/*
 * Shows a dialog that cannot be cancelled while an ad unlock loads, using two Lottie animations.
 * The top animation plays once and is held at a random fraction until resumeAnimation releases it,
 * after which it runs to its end and dismisses the dialog. A delayed task fires after 7000 ms. If
 * the dialog is still visible at that point, the task reports onUnlocked to the registered
 * listener and then dismisses the dialog. setDesc and setListener must be called before the view
 * is created, because onCreateView reads the stored texts.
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

/**
 *
 * @Description:     观看广告解锁dialog
 */
class AdUnlockDialog : BaseDialog<DialogAdUnlockBinding>() {
    /**
     * An empty value keeps the title the layout already has.
     */
    private var title: String = ""
    /**
     * An empty value keeps the description the layout already has.
     */
    private var newDesc: String = ""
    private var animatorUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var unlockingListener: UnlockingListener? = null
    private var isNeedStopAnim = true

    override fun initViewBinding() = DialogAdUnlockBinding.inflate(layoutInflater)

    private fun initData() {
        mViewBinding?.let { view ->
            LottieHelper.play(
                context, view.lottieAnimationViewBottom, "lottie/ad_load_bottom.json"
            )
            // For example, a range result of 72 holds the top animation at fraction 0.72.
            val pauseAt = NumberUtils.randomInRange(50, 80).toDouble() / 100
            LottieHelper.play(
                context, view.lottieAnimationView, "lottie/ad_load_top.json", loop = false
            )
            // Holds the top animation at a random point until resumeAnimation() is called
            val listener = ValueAnimator.AnimatorUpdateListener {
                // Frames past pauseAt keep pausing the animation until resumeAnimation clears
                // isNeedStopAnim.
                if (it.animatedFraction >= pauseAt && isNeedStopAnim) {
                    view.lottieAnimationView.pauseAnimation()
                }
                // Finishing the animation dismisses the dialog without calling onUnlocked.
                if (it.animatedFraction >= 1f) {
                    isNeedStopAnim = true
                    dismissAllowingStateLoss()
                }
            }
            animatorUpdateListener = listener
            view.lottieAnimationView.addAnimatorUpdateListener(listener)
            // Only this timeout calls onUnlocked, and only when the dialog is still visible 7000
            // ms after initData; the listener is told before the dismiss.
            view.lottieAnimationView.postDelayed({
                lifecycleScope.launch {
                    if (isVisible) {
                        isNeedStopAnim = true
                        unlockingListener?.onUnlocked()
                        dismissAllowingStateLoss()
                    }
                }
            }, 7000)
        }
    }

    /**
     * Only stores the strings; they take effect when onCreateView runs, so a call made after the
     * view exists changes nothing shown.
     */
    fun setDesc(newDesc: String, title: String = "") {
        this.title = title
        this.newDesc = newDesc
    }

    /**
     * Always forces both flags to false, so users cannot dismiss the dialog themselves.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    override fun initView() {
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val tvTitle = view?.findViewById<TextView>(R.id.tvTitle)
        // The stored texts apply only when they are non-empty, so the default empty strings leave
        // the layout text in place.
        if (title.isNotEmpty()) {
            tvTitle?.text = title
        }
        val tvDesc = view?.findViewById<TextView>(R.id.tvDesc)
        if (newDesc.isNotEmpty()) {
            tvDesc?.text = newDesc
        }
        return view
    }

    /**
     * Detaches the listener and cancels both animations, so late frames cannot pause the view or
     * dismiss the dialog once it has been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding?.let {
            it.lottieAnimationView.apply {
                animatorUpdateListener?.let { listener ->
                    removeUpdateListener(listener)
                }
                cancelAnimation()
            }
            it.lottieAnimationViewBottom.cancelAnimation()
        }
    }

    /**
     * Does nothing if the binding is null; otherwise it resumes from the hold point and turns off
     * further pausing.
     */
    fun resumeAnimation() {
        mViewBinding?.let { binding ->
            binding.lottieAnimationView.resumeAnimation()
            isNeedStopAnim = false
        }
    }

    /**
     * A single listener is kept; a second call replaces the first.
     */
    fun setListener(listener: UnlockingListener) {
        unlockingListener = listener
    }

    interface UnlockingListener {
        fun onUnlocked()
    }

    companion object {
        /**
         * Builds the dialog with no arguments; texts and the listener come from setDesc and
         * setListener.
         */
        fun newInstance() = AdUnlockDialog()
    }
}
