/*
 * Shows a tip dialog built from a fragment argument: newInstance stores the string, initView reads
 * it back, and only then is the confirm button wired to call the listener and close the dialog.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle

import com.lanlaria.uwaa.databinding.DialogCommonTipsBinding
import com.lanlaria.uwaa.ext.setOnThrottledClickListener

class CommonTipsDialog: BaseDialog<DialogCommonTipsBinding>() {

    companion object {
        private const val KEY_UPDATE_DATA = "update_data"

        /**
         * Use this factory rather than the constructor, because initView wires nothing when the
         * argument is missing.
         */
        fun newInstance(updateData: String): CommonTipsDialog {
            val dialog = CommonTipsDialog()
            val bundle = Bundle()
            bundle.putString(KEY_UPDATE_DATA, updateData)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var tipsClickListener: TipsClickListener? = null

    override fun initViewBinding(): DialogCommonTipsBinding {
        return DialogCommonTipsBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // Always passes true and false, whatever flags the caller supplies.
        super.initCancelable(true, false)
    }

    override fun initView() {
        arguments?.getString(KEY_UPDATE_DATA)?.let { initData(it) }
    }

    private fun initData(updateData: String) {
        mViewBinding?.run {
            // The listener runs before dismissal, and a null listener just closes the dialog.
            tvConfirm.setOnThrottledClickListener {
                tipsClickListener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }

    }

    fun setTipsClickListener(listener: TipsClickListener) {
        this.tipsClickListener = listener
    }

     interface TipsClickListener {
         fun onConfirm()
    }
}
