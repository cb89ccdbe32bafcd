/*
 * Right-edge share panel that reads a JSON share payload from its arguments, shows one share text
 * and the link, and lets the user cycle texts, copy them or send them to a chosen app. newInstance
 * puts the payload string into the arguments, and initView parses it and wires the buttons. Every
 * copy or app button reports a string code to the ShareListener and then dismisses; the change row
 * reports a code but stays open. Dismissal by any route also calls the listener's onDialogDismiss.
 */
package com.lanlaria.uwaa.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogShareLanBinding
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.utils.ClipboardUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.ShareUtils
import com.lanlaria.uwaa.utils.SnackToast

/**
 * 右侧弹窗分享
 */
class LanShareDialog: BaseDialog<DialogShareLanBinding>() {

    private var shareEntity: ShareResultEntity ?= null
    /**
     * Index into share_content of the text on screen; it starts at 0 and wraps back to 0 after the
     * last entry.
     */
    private var currentContentPosition = 0
    private var listener: ShareListener?= null
    private var dataString: String? = null
    override fun initViewBinding(): DialogShareLanBinding {
        return DialogShareLanBinding.inflate(layoutInflater)
    }

    override fun initDimAmount(dimAmount: Float) {
        // The passed value is ignored, so the window behind the panel is never dimmed.
        super.initDimAmount(0f)
    }

    override fun initGravity(gravity: Int) {
        // The panel is always pinned to the end edge, whatever value is passed.
        super.initGravity(Gravity.END)
    }


    override fun initView() {
        arguments?.let {
            dataString = it.getString(KEY_SHARE_DATA)
            // A null or empty payload leaves shareEntity null, so the block below is skipped and
            // no click handlers are set.
            if (!dataString.isNullOrEmpty()) {
                shareEntity = GsonManager.instance.gson.fromJson(dataString,
                    ShareResultEntity::class.java
                )
            }

        }

        mViewBinding?.apply {
            shareEntity?.let { entity ->
                val contentList = entity.share_content ?: ArrayList<String>()
                // With zero or one text there is nothing to cycle through, so the change row is
                // hidden.
                if (contentList.size <= 1) {
                    clChange.visibility = View.GONE
                } else {
                    clChange.visibility = View.VISIBLE
                }
                // An empty list shows a blank title instead of indexing into it.
                tvShareTitle.text = if(contentList.size > 0)  contentList[currentContentPosition] else ""
                tvLinkContent.text = entity.share_url

                // A tap on viewEmpty closes the panel without reporting a code.
                viewEmpty.setOnClickListener {
                    dismissAllowingStateLoss()
                }
                clChange.setOnClickListener {
                    // With three texts the index goes 0, 1, 2 and then back to 0.
                    if (currentContentPosition < contentList.size - 1) {
                        currentContentPosition += 1
                    } else {
                        currentContentPosition = 0
                    }
                    tvShareTitle.text = contentList[currentContentPosition]
                    listener?.onShareTargetSelected("2")
                }
                clCopy.setOnClickListener {
                    // The copied string is the current title and the URL joined by a comma, with
                    // no space.
                    ClipboardUtils.copyToClipboard(requireContext(), "${tvShareTitle.text},${entity.share_url}")
                    SnackToast.showToast(getStringContent(R.string.copied))
                    listener?.onShareTargetSelected("3")
                    dismissAllowingStateLoss()
                }
                ivFacebook.setOnClickListener {
                    // Each app button passes the target package name, the current title and the
                    // URL separately to ShareUtils.shareToApp.
                    ShareUtils.shareToApp(requireActivity(), "com.facebook.katana",
                        tvShareTitle.text.toString(), entity.share_url)
                    listener?.onShareTargetSelected("4")
                    dismissAllowingStateLoss()
                }
                ivWhatsapp.setOnClickListener {
                    ShareUtils.shareToApp(requireActivity(), "com.whatsapp",
                        tvShareTitle.text.toString(), entity.share_url)
                    listener?.onShareTargetSelected("5")
                    dismissAllowingStateLoss()
                }
                ivMessenger.setOnClickListener {
                    ShareUtils.shareToApp(requireActivity(), "com.facebook.orca",
                        tvShareTitle.text.toString(), entity.share_url)
                    listener?.onShareTargetSelected("6")
                    dismissAllowingStateLoss()
                }
                ivOthers.setOnClickListener {
                    // This path sends the joined title,url string through ShareUtils.shareLink
                    // instead of naming an app package.
                    ShareUtils.shareLink(requireActivity(), "${tvShareTitle.text},${entity.share_url}")
                    listener?.onShareTargetSelected("8")
                    dismissAllowingStateLoss()
                }
                ivTwitter.setOnClickListener {
                    ShareUtils.shareToApp(requireActivity(), "com.twitter.android",
                        tvShareTitle.text.toString(), entity.share_url)
                    listener?.onShareTargetSelected("9")
                    dismissAllowingStateLoss()
                }
            }

        }
    }

    override fun initWindowParams(width: Int, height: Int) {
        // Both arguments are ignored and the window fills the screen, so viewEmpty can catch taps
        // beside the end-aligned panel.
        super.initWindowParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal on every close, including the ones the buttons trigger.
        listener?.onDialogDismiss()
    }

    fun setOnPageItemClickListener(listener: ShareListener) {
        this.listener = listener
    }

    interface ShareListener {
        // Codes: "2" change text, "3" copy, "4" Facebook, "5" WhatsApp, "6" Messenger, "8" system share, "9" Twitter
        fun onShareTargetSelected(shareTarget: String)
        fun onDialogDismiss()
    }

    companion object {

        private const val KEY_SHARE_DATA = "key_share_data"

        /**
         * Applies the full-screen dialog style and stores the payload under KEY_SHARE_DATA, where
         * initView reads it back.
         */
        fun newInstance(shareData: String): LanShareDialog{
            val fragment = LanShareDialog()
            fragment.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
            val args = Bundle()
            args.putString(KEY_SHARE_DATA, shareData)
            fragment.arguments = args
            return fragment
        }

    }
}
