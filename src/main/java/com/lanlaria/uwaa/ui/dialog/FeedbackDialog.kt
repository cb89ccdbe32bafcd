/*
 * Shows a bottom-anchored dialog that parses a JSON list of feedback types from its arguments,
 * appends an "others" entry and lays the entries out in a two-column grid. Tapping a type toggles
 * it as the single selection and restyles the submit button. Submit sends the selected type
 * together with the player data string from a coroutine, then dismisses and shows a toast. Tapping
 * "others" notifies the listener, opens the feedback screen and dismisses after a short delay.
 * Create the dialog through newInstance so that initView finds its arguments.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogFeedbackBinding
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.ui.player.adapter.FeedbackResultAdapter
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SnackToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.ErrorReporter
import router.ActivityRouter

class FeedbackDialog : BaseDialog<DialogFeedbackBinding>() {

    /**
     * Stays null when the feedback argument is missing or empty; then no grid, close handler or
     * submit handler is set up, since all of them sit inside mDataList?.apply.
     */
    private var mDataList: MutableList<FeedbackTypeEntity>? = null

    /**
     * 0 means nothing is selected; both the submit handler and the button styling compare against
     * 0.
     */
    private var mFeedbackType: Int = 0  //选中的反馈类型

    private var mFeedbackDataString: String? = null

    private var mPlayerDataString: String? = null

    private var mListener: FeedbackListener? = null

    /**
     * Kept as a field so onDestroyView can remove this same instance if the view is torn down
     * before the delayed dismiss runs.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    override fun initViewBinding(): DialogFeedbackBinding {
        return DialogFeedbackBinding.inflate(layoutInflater)
    }

    override fun initGravity(gravity: Int) {
        // The passed gravity is ignored, so the dialog always sits at the bottom.
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initView() {
        arguments?.apply {
            mFeedbackDataString = getString(KEY_FEEDBACK_DATA)
            mPlayerDataString = getString(KEY_PLAYER_DATA)
            if (!mFeedbackDataString.isNullOrEmpty()) {
                // A TypeToken carries the generic List type that Gson needs at runtime, because
                // the type argument is erased.
                val dataType = object : TypeToken<List<FeedbackTypeEntity>>() {}.type
                mDataList = GsonManager.getInstance().gson.fromJson(mFeedbackDataString, dataType)
            }
        }
        mViewBinding?.apply {
            // Change animations are turned off so that the full refresh after each tap rebinds
            // items without the cross-fade change animation.
            if (ryFeedback.itemAnimator is SimpleItemAnimator) {
                val itemAnimator = ryFeedback.itemAnimator
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            mDataList?.apply {
                // The sentinel type -1 marks the "others" entry, and it is appended to the parsed
                // list itself, so it always shows last.
                val otherData = FeedbackTypeEntity(
                    -1, getStringContent(R.string.others)
                )
                add(otherData)
                ryFeedback.layoutManager = GridLayoutManager(context, 2)
                val feedbackAdapter = FeedbackResultAdapter()
                ryFeedback.adapter = feedbackAdapter
                feedbackAdapter.submitList(this)
                feedbackAdapter.setOnDebouncedItemClick { _, _, position ->
                    feedbackAdapter.getItem(position)?.apply {
                        // "others" is never marked selected and never changes mFeedbackType.
                        if (feedback_type == -1) {
                            val myContext = context
                            if (myContext != null) {
                                mListener?.onClickOther()
                                ActivityRouter.openFeedback(myContext)
                                // The dismiss is delayed by 500 ms; onDestroyView cancels it if
                                // the view goes away first.
                                root.postDelayed(dismissRunnable, 500L)
                            }
                        } else {
                            // Toggles the tapped entry, so tapping the selected type 3 again sets
                            // isSelect false and mFeedbackType to 0.
                            isSelect = !isSelect
                            mFeedbackType = if (isSelect) feedback_type else 0
                            // only one feedback type can be selected at a time
                            for (entity in feedbackAdapter.items) {
                                if (entity.feedback_type != feedback_type) {
                                    entity.isSelect = false
                                }
                            }
                            // A full refresh is used because the loop above may have cleared any
                            // other item.
                            feedbackAdapter.notifyDataSetChanged()
                            val myContext = context
                            if (myContext != null) {
                                // A selection gives black text on the highlighted shape; no
                                // selection restores the dimmed text and the white shape.
                                tvSubmit.setTextColor(
                                    ContextCompat.getColor(
                                        myContext, if (mFeedbackType != 0) R.color.black
                                        else R.color.C_100D9D9D9
                                    )
                                )
                                tvSubmit.background = ContextCompat.getDrawable(
                                    myContext, if (mFeedbackType != 0) R.drawable.shape_r90_100_d2ff09
                                    else R.drawable.shape_r90_010_white
                                )
                            }
                        }
                    }
                }
                ivClose.setOnClickListener {
                    dismissAllowingStateLoss()
                }
                tvSubmit.setOnClickListener {
                    //发送feedback请求到后台
                    val msg = if (mFeedbackType != 0) {
                        ApiRequest.getInstance()
                        // With type 3 selected this sends feedback_type "3", feedback_from "4" and
                        // empty contact_info; content falls back to "" when the player data is
                        // null.
                        val params = mapOf(
                            "content" to mPlayerDataString.orEmpty(),
                            "contact_info" to "",
                            "feedback_from" to 4.toString(),
                            "feedback_type" to mFeedbackType.toString()
                        )
                        getDefaultCoroutineScope().launch {
                            try {
                                // When offline, the coroutine returns before sending anything.
                                if (!NetworkMonitor.isConnected()) {
                                    return@launch
                                }
                                // The Retrofit call runs on the IO dispatcher, off the main
                                // thread.
                                val response = withContext(Dispatchers.IO) {
                                    RetrofitClient.api.submitFeedback(params)
                                }
                                withContext(Dispatchers.Main) {
                                    // neither success nor failure of the request is handled here
                                    response
                                }
                            } catch (e: Exception) {
                                // Any exception from the request is handed to ErrorReporter on the
                                // main thread.
                                withContext(Dispatchers.Main) {
                                    ErrorReporter.report(e)
                                }
                            }
                        }
                        // The dialog dismisses straight away, without waiting for the request to
                        // finish.
                        dismissAllowingStateLoss()
                        getStringContent(R.string.feedback_successful_toast)
                    } else getStringContent(R.string.select_issue_to_report)
                    SnackToast.showToast(msg)
                }
            }
        }
    }

    override fun onDestroyView() {
        mViewBinding?.root?.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is told about every dismissal, whether it came from close, submit or the
        // "others" path.
        mListener?.onDialogDismiss()
    }

    companion object {

        private const val KEY_FEEDBACK_DATA = "key_feedback_data"

        private const val KEY_PLAYER_DATA = "key_player_data"

        /**
         * Stores both strings under the keys that initView reads back.
         */
        fun newInstance(feedbackData: String, playerData: String): FeedbackDialog {
            val dialog = FeedbackDialog()
            val bundle = Bundle()
            bundle.putString(KEY_FEEDBACK_DATA, feedbackData)
            bundle.putString(KEY_PLAYER_DATA, playerData)
            dialog.arguments = bundle
            return dialog
        }
    }

    fun setListener(listener: FeedbackListener) {
        mListener = listener
    }

    interface FeedbackListener {
        fun onClickOther()

        fun onDialogDismiss()
    }
}
