/*
 * Picture-in-picture prompt that closes itself when either of its two buttons is tapped and then
 * tells a PipClickListener which one was chosen. Back presses and outside touches do not close it.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.databinding.DialogPipPermissionBinding

class PipPermissionDialog: BaseDialog<DialogPipPermissionBinding>() {

    private var mPipClickListener: PipClickListener ?= null

    override fun initViewBinding(): DialogPipPermissionBinding {
        return DialogPipPermissionBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // Both flags are forced to false, so only tvCancel and tvOK can close the prompt.
        super.initCancelable(false, false)
    }

    override fun initView() {
        mViewBinding?.apply {
            tvCancel.setOnClickListener {
                // Dismissal is requested before the callback; if no listener is set, the tap just
                // closes the prompt.
                dismissAllowingStateLoss()
                mPipClickListener?.onCancelClick()
            }

            tvOK.setOnClickListener {
                dismissAllowingStateLoss()
                mPipClickListener?.onOkClick()
            }
        }
    }

    fun setPipClickListener(listener: PipClickListener) {
        mPipClickListener = listener
    }

    interface PipClickListener {
        fun onCancelClick()
        fun onOkClick()
    }

    companion object {

        fun newInstance(): PipPermissionDialog{
            val fragment = PipPermissionDialog()
            return fragment
        }

    }

}
