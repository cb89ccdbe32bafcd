/*
 * Shows a prompt the user cannot cancel, with a background image chosen by app language, a close
 * button and a claim button. initView sets the background first and then the click listeners. Each
 * button calls TaskRetainListener before dismissing.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogTaskRetainBinding
import com.lanlaria.uwaa.utils.AppLanguageManager

class TaskRetainDialog : BaseDialog<DialogTaskRetainBinding>() {


    private var taskRetainListener: TaskRetainListener? = null

    override fun initViewBinding(): DialogTaskRetainBinding {
        return DialogTaskRetainBinding.inflate(layoutInflater)
    }


    /**
     * 根据设置语言选择背景
     */
    private fun getTaskBg(): Int {
        // Maps the language code to a localized background, and any code not listed falls back to
        // the English image. For example, "tc" picks ic_task_retain_bg_tc, while "xx" or "en"
        // picks ic_task_retain_bg_en.
        val language = AppLanguageManager.getCurrentLanguage()
        return when (language) {
            "ar" -> R.mipmap.ic_task_retain_bg_ar
            "ko" -> R.mipmap.ic_task_retain_bg_ko
            "tc" -> R.mipmap.ic_task_retain_bg_tc
            "sc" -> R.mipmap.ic_task_retain_bg_sc
            "fr" -> R.mipmap.ic_task_retain_bg_fr
            "de" -> R.mipmap.ic_task_retain_bg_de
            "es" -> R.mipmap.ic_task_retain_bg_es
            "id" -> R.mipmap.ic_task_retain_bg_id
            "it" -> R.mipmap.ic_task_retain_bg_it
            "ja" -> R.mipmap.ic_task_retain_bg_ja
            "pt" -> R.mipmap.ic_task_retain_bg_pt
            "th" -> R.mipmap.ic_task_retain_bg_th
            "tr" -> R.mipmap.ic_task_retain_bg_tr
            "vi" -> R.mipmap.ic_task_retain_bg_vi
            else -> R.mipmap.ic_task_retain_bg_en
        }
    }

    private fun initData() {
        try {
            // Resources are touched only while the fragment is attached and not being removed, so
            // requireContext has a context to return.
            if (context != null && isAdded && !isDetached && !isRemoving) {
                val context = requireContext()

                mViewBinding?.apply {
                    // clRetain is nullable in the binding, hence the safe call. When it is absent,
                    // no background is set.
                    clRetain?.background = ContextCompat.getDrawable(
                        context, getTaskBg()
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun initListener() {
        mViewBinding?.apply {
            ivClose.setOnClickListener {
                // The listener runs before the dismissal, while the dialog is still attached.
                taskRetainListener?.onCloseClick()
                dismissAllowingStateLoss()
            }

            tvClaim.setOnClickListener {
                taskRetainListener?.onGo2TaskClick()
                dismissAllowingStateLoss()
            }

        }
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // Ignores the passed values, so back presses and outside touches leave the dialog open.
        super.initCancelable(false, false)
    }


    override fun initView() {
        initData()

        initListener()


    }

    fun setListener(listener: TaskRetainListener) {
        this.taskRetainListener = listener
    }

    interface TaskRetainListener {
        fun onCloseClick()
        fun onGo2TaskClick()
        fun onTryLaterClick()
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; nothing is read from it in this class.
         */
        fun newInstance(): TaskRetainDialog {
            val args = Bundle()
            val fragment = TaskRetainDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
