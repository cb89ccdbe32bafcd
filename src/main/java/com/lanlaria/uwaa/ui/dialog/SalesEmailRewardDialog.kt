/*
 * Collects an email address to claim a bonus reward, in one of two modes chosen by the
 * isSubmitCallback argument. In callback mode a valid address goes to the SalesEmailListener and
 * the dialog closes. Otherwise fullInEmail posts the address through RetrofitClient in
 * lifecycleScope, and on success this dialog is replaced by GetRewardDialog for the same reward
 * value. isRespond guards each asynchronous result against a detached or finishing host, and
 * onClose either dismisses fully or only hides the loading overlay so the user can retry.
 */
package com.lanlaria.uwaa.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogSalesEmailRewardBinding
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.SnackToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.util.Locale

class SalesEmailRewardDialog : BaseDialog<DialogSalesEmailRewardBinding>() {
    override fun initViewBinding(): DialogSalesEmailRewardBinding {
        return DialogSalesEmailRewardBinding.inflate(layoutInflater)
    }

    /**
     * The reward amount as text, filled from the arguments in initView and passed on to
     * GetRewardDialog.
     */
    internal var mRewardValue: String = ""
    /**
     * True when the listener takes the address instead of the network request; it also suppresses
     * the cancel event.
     */
    private var isSubmitCallback: Boolean = false

    private fun fullInEmail(email: String) {
        // Stays visible until onClose hides it on one of the result paths.
        mViewBinding?.loading?.root?.visibility = View.VISIBLE
        lifecycleScope.launch {
            runCatching {
                val map = mapOf("email" to email)
                RetrofitClient.api.fullInEmail(map)
            }.onSuccess {
                // The request can finish after the dialog was closed or the host finished, and
                // then the result is dropped.
                if (!isRespond()) return@onSuccess
                // Success needs both code 0 and non-null data; anything else keeps the dialog open
                // with the server message.
                if (it.code == 0 && it.data != null) {
                    onClose()
                    val rewardGetDialog = GetRewardDialog.newInstance(mRewardValue)
                    rewardGetDialog.show(parentFragmentManager, "reward_get")
                    SalesSchemeUtils.handleTask("1000001")
                } else {
                    onClose(true)
                    SnackToast.showToast(it.msg)
                }
            }.onFailure {
                // Cancellation is passed on. A thrown request or parsing error keeps the dialog
                // open with a message, so the email can be resent.
                if (it is CancellationException) throw it
                if (!isRespond()) return@onFailure
                onClose(true)
                SnackToast.showToast(it.localizedMessage ?: it.toString())
            }
        }
    }

    internal fun isRespond(): Boolean {
        // Returns false when the fragment has no context or activity, the activity is finishing,
        // or the fragment is no longer added.
        return if (context == null || activity == null || activity?.isFinishing == true || !isAdded) {
            false
        } else {
            true
        }
    }

    /**
     * With the default false it dismisses and, if still attached, resets the loading overlay and
     * the input; with true it only resets them and leaves the dialog open.
     */
    internal fun onClose(isDismissLoading: Boolean = false) {
        if (!isDismissLoading) {
            dismissAllowingStateLoss()
            if (!isRespond()) return
        }
        mViewBinding?.apply {
            loading.lottie?.cancelAnimation()
            loading.root?.visibility = View.GONE
            etInput.clearFocus()
        }
    }

    private fun initListener() {
        mViewBinding?.apply {
            ivClose.setOnClickListener {
                // Inside run the receiver is the listener, so this calls the listener's onClose,
                // not the dialog's.
                mOnSalesEmailListener?.run {
                    onClose()
                }
                etInput.clearFocus()
                dismissAllowingStateLoss()
                if (!isSubmitCallback) SalesSchemeUtils.reportEvent(
                    "promotional_popup_email_rewards",
                    clickTarget = "cancel",
                    clickTargetType = "button"
                )
            }
            tvSave.setOnClickListener {
                val input = etInput.text?.toString() ?: ""
                // Empty input is rejected before the format check, and each case has its own
                // toast.
                if (TextUtils.isEmpty(input)) {
                    SnackToast.showToast(getString(R.string.mine_feedback_contacts_placeholder))
                    return@setOnClickListener
                }
                if (!CommonUtils.isValidEmail(input)) {
                    SnackToast.showToast(this@SalesEmailRewardDialog.getString(R.string.format_error))
                    return@setOnClickListener
                }
                // Callback mode skips the request and the save event, and closes right after the
                // listener has the address.
                if (isSubmitCallback) {
                    mOnSalesEmailListener?.onEmailSubmit(input)
                    onClose()
                } else {
                    fullInEmail(input)
                    SalesSchemeUtils.reportEvent(
                        "promotional_popup_email_rewards",
                        clickTarget = "save",
                        clickTargetType = "button"
                    )
                }
            }
        }
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // Passes false for both flags whatever values it receives.
        super.initCancelable(false, false)
    }

    override fun initView() {
        mViewBinding?.let { viewBinding ->
            arguments?.let {
                // A missing key reads as 0, giving "0".
                mRewardValue = it.getInt("rewardValue").toString()
                isSubmitCallback = it.getBoolean("isSubmitCallback", false)
                val rewardValue = "$mRewardValue ${getString(R.string.bonus)} "
                // With mRewardValue "50" and a bonus string "B", rewardValue is "50 B " and the
                // text is the tip string followed by " 50 B ".
                val formattedStringFull = String.format(Locale.getDefault(), getString(R.string.tip_verify_email_rewards) + " %s", rewardValue)
                viewBinding.etInput.hint = "Example@email.com"
                try {
                    val stringBuilder = SpannableString(formattedStringFull)
                    // This finds the first occurrence, so the colour lands on the appended reward
                    // unless the tip text already holds the same substring earlier.
                    val startIndex = stringBuilder.indexOf(rewardValue)
                    stringBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FA6B2D")), startIndex, startIndex + rewardValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val drawable = ContextCompat.getDrawable(viewBinding.tvTips.context, R.mipmap.ic_bonus)
                    if (drawable != null) {
                        drawable.setBounds(10, 0, 10 + DensityUtils.dpToPxInt(14), DensityUtils.dpToPxInt(14))
                        // The span covers the last character, the trailing space of rewardValue,
                        // so the icon takes its place at the end.
                        stringBuilder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), stringBuilder.length - 1, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        viewBinding.tvTips.text = stringBuilder
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If any span step throws, the plain formatted text is shown instead.
                    viewBinding.tvTips.text = formattedStringFull
                }
            }
        }
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SalesSchemeUtils.saveDialogState()
        // Drops the listener so it is not held after the view is gone.
        mOnSalesEmailListener = null
    }

    private var mOnSalesEmailListener: SalesEmailListener? = null
    fun setOnSalesEmailListener(onSalesEmailListener: SalesEmailListener) {
        mOnSalesEmailListener = onSalesEmailListener
    }

    interface SalesEmailListener {
        fun onEmailSubmit(input: String)
        fun onClose()
    }
    companion object {
        /**
         * These keys must match the ones initView reads.
         */
        fun newInstance(rewardValue: Int, isSubmitCallback: Boolean): SalesEmailRewardDialog {
            return SalesEmailRewardDialog().apply {
                arguments = Bundle().apply {
                    putInt("rewardValue", rewardValue)
                    putBoolean("isSubmitCallback", isSubmitCallback)
                }
            }
        }
    }
}
