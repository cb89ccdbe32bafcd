/*
 * Shows a failure notice with cancel, OK and close controls. Only OK calls the OnConfirmListener
 * before dismissing; cancel and close just dismiss. The listener lives in a plain field and not in
 * the arguments, so setListener must be called on the same instance before the user taps OK.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.databinding.DialogH5AdTaskFailedBinding

class H5AdTaskFailedDialog : BaseDialog<DialogH5AdTaskFailedBinding>() {
    companion object {
        fun newInstance(): H5AdTaskFailedDialog {
            return H5AdTaskFailedDialog()
        }
    }

    private var listener: OnConfirmListener? = null


    override fun initViewBinding(): DialogH5AdTaskFailedBinding {
        return DialogH5AdTaskFailedBinding.inflate(layoutInflater)
    }

    private fun initListener() {
        val content = mViewBinding ?: return
        content.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        content.tvOK.setOnClickListener {
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }
        content.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Ignores the requested flags and always passes false for both to the base dialog.
     */
    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false/*isCancelable*/, false /*isCanceledOnTouchOutside*/)
    }

    override fun initView() {
        initListener()
    }
    fun setListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
