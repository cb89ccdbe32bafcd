/*
 * Shows a bottom comment input that opens the keyboard, restores a draft or shows a reply hint,
 * and passes the trimmed text to a listener on send. mContent mirrors the field through a text
 * watcher. When the view is destroyed, mContent is posted as a SetCommentContentEvent, so the
 * unsent text goes out, or an empty string after a send or an untouched reply. newInstance puts
 * the text and the reply flag in the arguments, and initView reads them.
 */
package com.lanlaria.uwaa.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogCommentInputBtBinding
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.SetCommentContentEvent

class CommentInputBottomDialog: BaseDialog<DialogCommentInputBtBinding>() {
    override fun initViewBinding(): DialogCommentInputBtBinding {
        return DialogCommentInputBtBinding.inflate(layoutInflater)
    }
    private var mContent = ""
    private var mClickListener: InputListener? = null

    /**
     * Clears focus, then hides the keyboard for the field's window; onPause calls this.
     */
    private fun hideKb() {
        mViewBinding?.let {
            it.etComment.clearFocus()
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(it.etComment.windowToken, 0)
        }
    }

    private fun showKb() {
        mViewBinding?.let {
            // The 200 ms delay runs after initView has read mContent, so the cursor lands after a
            // restored draft, or at 0 in reply mode.
            it.etComment.postDelayed({
                it.etComment.requestFocus()
                it.etComment.setSelection(mContent.length)
                // The keyboard request is skipped when there is no activity, when it is finishing,
                // or when the fragment is not added.
                if (getActivity() != null && !getActivity()!!.isFinishing && isAdded) {
                    val manager = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.showSoftInput(it.etComment, InputMethodManager.SHOW_IMPLICIT)
                }
            }, 200)
        }
    }

    /**
     * Forces BOTTOM so that the base class adds the slide animation and drag-to-dismiss.
     */
    override fun initGravity(gravity: Int) {
        super.initGravity(BOTTOM)
    }

    override fun initView() {
        showKb()
        arguments?.let {
            mContent = it.getString(INPUT_CONTENT, mContent)
            // In reply mode the passed text is used only as the argument of the reply hint and is
            // then cleared, so the field starts empty.
            if(it.getBoolean(INPUT_CONTENT_REPLY)){
                mViewBinding?.let { viewBinding->
                    viewBinding.etComment.hint = getStringContent(R.string.reply_user, mContent)
                }
                mContent = ""
            }else if(mContent.isNotEmpty()){
                mViewBinding?.let { viewBinding->
                    viewBinding.etComment.setText(mContent)
                }
                mViewBinding?.let { viewBinding->
                    viewBinding.ivSend.visibility = if(mContent.trim().isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        mViewBinding?.let {
            it.vBg.setOnClickListener {
                dismissAllowingStateLoss()
            }
            it.ivSend.setOnClickListener {
                // Blank text is ignored, while "  hi " submits "hi". Clearing mContent before
                // dismissing makes onDestroyView post an empty string.
                if(mContent.trim().isNotEmpty()){
                    mClickListener?.onSubmit(mContent.trim())
                    mContent = ""
                    dismissAllowingStateLoss()
                }
            }
            it.etComment.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Keeps mContent equal to the field text for the send check, the icon
                    // visibility and the destroy event.
                    mContent = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {
                    mViewBinding?.let {binding->
                        binding.ivSend.visibility = if(mContent.trim().isEmpty()) View.GONE else View.VISIBLE
                    }
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().postSetCommentContent(SetCommentContentEvent(mContent))
    }

    /**
     * Hides the keyboard whenever the dialog pauses, including when it is dismissed.
     */
    override fun onPause() {
        super.onPause()
        hideKb()
    }

    fun setListener(listener: InputListener) {
        mClickListener = listener
    }

    interface InputListener {
        fun onSubmit(content: String)
    }


    companion object {
        private const val INPUT_CONTENT = "INPUT_CONTENT"
        private const val INPUT_CONTENT_REPLY = "INPUT_CONTENT_REPLY"

        fun newInstance(content: String, reply: Boolean):CommentInputBottomDialog {
            val dialog = CommentInputBottomDialog()
            val args = Bundle()
            args.putString(INPUT_CONTENT, content)
            args.putBoolean(INPUT_CONTENT_REPLY, reply)
            dialog.arguments = args
            return dialog
        }
    }
}
