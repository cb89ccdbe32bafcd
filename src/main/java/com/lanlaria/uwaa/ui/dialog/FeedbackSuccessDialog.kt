/*
 * Shows a bottom-anchored dialog that cannot be cancelled, whose single button calls the success
 * listener and then dismisses it. The listener is set through setListener and dropped when the
 * view is destroyed.
 */
package com.lanlaria.uwaa.ui.dialog

import android.view.Gravity
import com.lanlaria.uwaa.databinding.DialogFeedbackSuccessBinding

class FeedbackSuccessDialog : BaseDialog<DialogFeedbackSuccessBinding>() {

    private var clickListener: SuccessListener? = null

    override fun initViewBinding(): DialogFeedbackSuccessBinding {
        return DialogFeedbackSuccessBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // The passed flags are ignored, so back presses and outside taps never close the dialog.
        super.initCancelable(false, false)
    }

    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initView() {
        mViewBinding?.apply {
            tvISee.setOnClickListener {
                clickListener?.onSuccess()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener stops the dialog from keeping a reference to it after its view is
        // gone.
        clickListener = null
    }

    fun setListener(listener: SuccessListener) {
        this.clickListener = listener
    }

    interface SuccessListener {
        fun onSuccess()
    }
}
