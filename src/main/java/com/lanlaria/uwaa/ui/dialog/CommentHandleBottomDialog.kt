/*
 * Shows a bottom sheet with one action button and a cancel button. The action is delete when the
 * handle type given to newInstance is 0 and report for any other value. The type travels in the
 * fragment arguments and is read in initView. Both buttons dismiss first, and the action then
 * calls the listener given to setListener.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogCommentHandleBinding

class CommentHandleBottomDialog: BaseDialog<DialogCommentHandleBinding>() {
    override fun initViewBinding(): DialogCommentHandleBinding {
        return DialogCommentHandleBinding.inflate(layoutInflater)
    }
    private var mClickListener: HandleListener? = null
    private var mHandleType = 0

    /**
     * Ignores the requested gravity so that the base onStart always applies BOTTOM, which brings
     * the slide animation and drag-to-dismiss.
     */
    override fun initGravity(gravity: Int) {
        super.initGravity(BOTTOM)
    }

    override fun initView() {
        arguments?.let {
            // Without arguments the type stays 0, the delete case.
            mHandleType = it.getInt(HANDLE_TYPE)
        }
        mViewBinding?.let {
            it.tvHandle.text = getStringContent(if(mHandleType == 0)R.string.delete_button else R.string.button_report)
            it.tvHandle.setOnClickListener {
                dismissAllowingStateLoss()
                if(mHandleType == 0){
                    // With no listener set, a click only dismisses.
                    mClickListener?.onDelete()
                }else{
                    mClickListener?.onReport()
                }

            }
            it.tvCancel.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    fun setListener(listener: HandleListener) {
        mClickListener = listener
    }

    interface HandleListener {
        fun onReport()

        fun onDelete()
    }

    companion object {
        private const val HANDLE_TYPE = "HANDLE_TYPE"

        fun newInstance(handleType: Int):CommentHandleBottomDialog {
            val dialog = CommentHandleBottomDialog()
            val args = Bundle()
            args.putInt(HANDLE_TYPE, handleType)
            dialog.arguments = args
            return dialog
        }
    }
}
