/*
 * Shows an "order not verified" dialog whose description and buttons depend on a type string that
 * newInstance puts in its arguments. initViewBinding reads the type and sets the description and
 * button labels. It also shows or hides the second button. initView reads the type again, sets the
 * title and wires both buttons to the ConsumeDialogListener set through setListener. Each button
 * click dismisses the dialog. The back button can cancel it, but an outside touch cannot.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import android.view.View
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogReconsumeBinding
import router.ActivityRouter

class ReConsumeDialog : BaseDialog<DialogReconsumeBinding>() {

    companion object {
        const val KEY_DIALOG_TYPE = "dialog_type"
        const val KEY_TYPE_RE_CONSUME = "type_re_consume"
        const val KEY_TYPE_RE_CONSUME_OR_TRY_LATER = "type_re_consume_or_try_later"
        const val KEY_TYPE_CONTACT_US = "type_contact_us"
        const val PARAM_CONSUME_PAGE = "consume_page"

        fun newInstance(dialogType: String): ReConsumeDialog {
            return ReConsumeDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_DIALOG_TYPE, dialogType)
                }
            }
        }
    }

    private var listener: ConsumeDialogListener? = null
    /**
     * This is the fallback when there are no arguments or the key is missing.
     */
    private var dialogType: String = KEY_TYPE_RE_CONSUME

    override fun initViewBinding(): DialogReconsumeBinding {
        val binding = DialogReconsumeBinding.inflate(layoutInflater).apply {
            arguments?.let {
                // A type string that is not one of the three constants matches no branch below.
                // The layout then keeps its own texts and second-button visibility.
                dialogType = it.getString(KEY_DIALOG_TYPE) ?: KEY_TYPE_RE_CONSUME
            }
            if (dialogType.isNotEmpty()) {
                when (dialogType) {
                    KEY_TYPE_RE_CONSUME -> {
                        // Each description string is formatted with "Google Pay" as its argument.
                        tvDesc.text = getString(R.string.ont_dialog_cont_1, "Google Pay")
                        tvFirst.text = getString(R.string.keep_waiting)
                        // The plain re-consume type has only one button.
                        tvSecond.visibility = View.GONE
                    }

                    KEY_TYPE_RE_CONSUME_OR_TRY_LATER -> {
                        tvDesc.text = getString(R.string.ont_dialog_cont_2, "Google Pay")
                        tvFirst.text = getString(R.string.keep_waiting)
                        tvSecond.text = getString(R.string.try_again_later)
                        tvSecond.visibility = View.VISIBLE
                    }

                    KEY_TYPE_CONTACT_US -> {
                        tvDesc.text = getString(R.string.ont_dialog_cont_3, "Google Pay")
                        tvFirst.text = getString(R.string.okay)
                        tvSecond.text = getString(R.string.contact_us)
                        tvSecond.visibility = View.VISIBLE
                    }
                }
            }
            tvTitle.invalidate()
            tvDesc.invalidate()
        }
        return binding
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // Back press can close the dialog, but an outside touch does not.
        super.initCancelable(true, false)
    }

    override fun initView() {
        arguments?.let {
            // This reads the same key with the same fallback as initViewBinding, so the wiring
            // below matches the texts set there.
            dialogType = it.getString(KEY_DIALOG_TYPE) ?: KEY_TYPE_RE_CONSUME
        }

        mViewBinding?.apply {
            tvTitle.text = getString(R.string.order_not_verified)

            tvFirst.setOnClickListener {
                // For both re-consume types the first button confirms, and for contact-us it
                // cancels. Until setListener is called, a click only dismisses.
                if (dialogType == KEY_TYPE_RE_CONSUME || dialogType == KEY_TYPE_RE_CONSUME_OR_TRY_LATER) {
                    listener?.onConfirm()
                } else {
                    listener?.onCancel()
                }
                dismissAllowingStateLoss()
            }

            tvSecond.setOnClickListener {
                // Only contact-us opens a route from the host activity before cancelling.
                if (dialogType == KEY_TYPE_CONTACT_US) {
                    ActivityRouter.navigate(requireActivity())
                }
                // onCancel fires for every type, including after the contact-us navigation.
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        }
    }

    fun setListener(listener: ConsumeDialogListener) {
        // This replaces any earlier listener, so only the last one set receives callbacks.
        this.listener = listener
    }

    interface ConsumeDialogListener {
        fun onConfirm()

        fun onCancel()
    }
}
