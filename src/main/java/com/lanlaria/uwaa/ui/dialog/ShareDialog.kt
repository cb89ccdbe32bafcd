/*
 * Presents share text and a link at the bottom of the screen, and lets the user cycle through
 * texts, copy them, or hand them to a specific app or the system share route. newInstance stores a
 * JSON string and an optional title in the arguments. initView parses the JSON into
 * ShareResultEntity, calls setData to fill getShareContent, shareUrl and the views, and then wires
 * the buttons. Each action reports a target code to ShareActionListener, and the copy and share
 * buttons do nothing while shareUrl is empty. onDestroyView drops the binding and the listener,
 * and onDismiss reports dismissal only if the listener is still set.
 */
package com.lanlaria.uwaa.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogShareBinding
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.utils.ClipboardUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.ShareUtils
import com.lanlaria.uwaa.utils.SnackToast

class ShareDialog : BaseDialog<DialogShareBinding>() {

    private var shareEntity: ShareResultEntity? = null
    private var dataString: String? = null
    private var listener: ShareActionListener? = null
    /**
     * Holds the candidate share texts from share_content. currentContentPosition indexes the one
     * currently shown in tvShareTitle.
     */
    private val getShareContent = mutableListOf<String>()
    private var currentContentPosition = 0
    /**
     * Stays empty until setData reads share_url, and while empty the copy and share buttons are
     * inert.
     */
    private var shareUrl = ""
    private var title: String? = ""

    override fun initViewBinding(): DialogShareBinding {
        return DialogShareBinding.inflate(layoutInflater)
    }

    fun clear() {
        // Releases the binding and the listener once the view is gone. After this, setData returns
        // null and no listener callback fires.
        mViewBinding = null
        listener = null
    }


    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initView() {


        // 尝试从 arguments 获取数据
        arguments?.let { args ->
            dataString = args.getString(KEY_SHARE_DATA)
            title = args.getString(KEY_TITLE)
            if (!dataString.isNullOrEmpty()) {
                // Parsing happens only for a non-empty string. Otherwise shareEntity stays null,
                // setData is skipped, and shareUrl remains empty.
                shareEntity = GsonManager.getInstance().getGson()
                    .fromJson(dataString, ShareResultEntity::class.java)
            }
        }

        // setData needs mViewBinding, so it is called here, once the binding exists.
        mViewBinding?.let { viewBinding ->
            shareEntity?.let { data ->
                setData(data)
            }
            viewBinding.ivClose.setOnClickListener {
                dismissAllowingStateLoss()
            }
            viewBinding.clChange.setOnClickListener {
                // Steps to the next text and wraps at the end: with 3 texts, position 2 goes to 0.
                // A list of one text never shows this button, because setData hides it.
                if (getShareContent.isNotEmpty()) {
                    if (currentContentPosition < getShareContent.size - 1) {
                        currentContentPosition++
                    } else {
                        currentContentPosition = 0
                    }
                    viewBinding.tvShareTitle.text = getShareContent[currentContentPosition]
                    // The change action reports code "2" and keeps the dialog open.
                    listener?.onShareTargetSelected("2")
                }
            }

            viewBinding.clCopy.setOnClickListener {
                if (shareUrl.isNotEmpty()) {
                    // Copies the shown text and the link joined by a comma, so text T with url U
                    // gives "T,U". Then it reports "3" and closes the dialog.
                    ClipboardUtils.copyToClipboard(
                        requireContext(),
                        "${viewBinding.tvShareTitle.text},$shareUrl"
                    )
                    SnackToast.showToast(getStringContent(R.string.copied))

                    listener?.onShareTargetSelected("3")
                    dismissAllowingStateLoss()
                }
            }

            viewBinding.ivFacebook.setOnClickListener {
                if (shareUrl.isNotEmpty()) {
                    // Passes the text and the link separately to one app package. Codes 4, 5, 6
                    // and 9 tell the listener which of the four app buttons was used.
                    ShareUtils.shareToApp(
                        requireActivity(),
                        "com.facebook.katana",
                        "${viewBinding.tvShareTitle.text.toString()}",
                        shareUrl
                    )

                    listener?.onShareTargetSelected("4")
                    dismissAllowingStateLoss()
                }

            }
            viewBinding.ivWhatsapp.setOnClickListener {
                if (shareUrl.isNotEmpty()) {
                    ShareUtils.shareToApp(
                        requireActivity(),
                        "com.whatsapp",
                        "${viewBinding.tvShareTitle.text.toString()}",
                        shareUrl
                    )
                    listener?.onShareTargetSelected("5")
                    dismissAllowingStateLoss()
                }
            }
            viewBinding.ivMessenger.setOnClickListener {
                if (shareUrl.isNotEmpty()) {
                    ShareUtils.shareToApp(
                        requireActivity(),
                        "com.facebook.orca",
                        "${viewBinding.tvShareTitle.text.toString()}",
                        shareUrl
                    )
                    listener?.onShareTargetSelected("6")
                    dismissAllowingStateLoss()
                }
            }
            viewBinding.ivOthers.setOnClickListener {

                if (shareUrl.isNotEmpty()) {
                    // Sends one combined "text,url" string through the generic share route and
                    // reports "8".
                    ShareUtils.shareLink(requireActivity(), "${viewBinding.tvShareTitle.text},$shareUrl")
                    listener?.onShareTargetSelected("8")
                    dismissAllowingStateLoss()
                }
            }
            viewBinding.ivTwitter.setOnClickListener {
                if (shareUrl.isNotEmpty()) {
                    ShareUtils.shareToApp(
                        requireActivity(),
                        "com.twitter.android",
                        "${viewBinding.tvShareTitle.text.toString()}",
                        shareUrl
                    )

                    listener?.onShareTargetSelected("9")
                    dismissAllowingStateLoss()
                }

            }

            // The title from newInstance defaults to empty, which falls back to the share_to
            // string.
            if (title.isNullOrEmpty()) {
                viewBinding.tvShareTo.text = getString(R.string.share_to)
            } else {
                viewBinding.tvShareTo.text = title
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal. If clear has already nulled the listener, nothing is
        // reported.
        listener?.onDialogDismiss()
    }

    /**
     * Can be called again to refresh the content. It returns the binding, or null before the view
     * exists, in which case nothing is stored, not even shareUrl.
     */
    fun setData(shareEntity: ShareResultEntity?): DialogShareBinding? {
        val currentViewBinding = mViewBinding ?: return null

        shareEntity?.let {
            getShareContent.clear()
            getShareContent.addAll(it.share_content ?: listOf())
            // The change button is shown only when there are at least two texts to cycle.
            if (getShareContent.size <= 1) {
                currentViewBinding.clChange.visibility = View.GONE
            } else {
                currentViewBinding.clChange.visibility = View.VISIBLE
            }
            if (getShareContent.isNotEmpty()) {
                // Shows the entry at the current position. The position is not reset to 0 when the
                // list is replaced.
                currentViewBinding.tvShareTitle.text = getShareContent[currentContentPosition]
            }
            // A missing url becomes empty, which keeps every copy and share button inert.
            shareUrl = it.share_url ?: ""
            currentViewBinding.tvLinkContent.text = shareUrl
        }
        return currentViewBinding
    }

    fun setListener(listener: ShareActionListener) {
        this.listener = listener
    }

    interface ShareActionListener {
        fun onShareTargetSelected(target: String)
        fun onDialogDismiss()
    }

    companion object {
        private const val KEY_SHARE_DATA = "key_share_data"
        private const val KEY_TITLE = "title"

        /**
         * shareData is read back in initView as JSON for ShareResultEntity. The empty default
         * title leads to the share_to fallback.
         */
        fun newInstance(shareData: String, title: String = ""): ShareDialog {
            val dialog = ShareDialog()
            val args = Bundle()
            args.putString(KEY_SHARE_DATA, shareData)
            args.putString(KEY_TITLE, title)
            dialog.arguments = args
            return dialog
        }
    }
}
