/*
 * Shows a full-screen list of subtitles, aligned to the end edge with no dim, parsed from a JSON
 * string in the arguments. Tapping an item passes its language and subtitle URL to the
 * ChoiceListener. Tapping an item or the empty area calls onDialogDismiss and then closes the
 * dialog.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogLanguageListLanBinding
import com.lanlaria.uwaa.http.entity.Subtitle
import com.lanlaria.uwaa.ui.player.adapter.LanLanguageChoiceAdapter
import com.lanlaria.uwaa.utils.GsonManager as AppConfigProvider

class LanChoiceLanguageDialog : BaseDialog<DialogLanguageListLanBinding>() {

    private var listener: ChoiceListener? = null
    /**
     * Created with the fragment and bound to the RecyclerView in initView.
     */
    private val adapter = LanLanguageChoiceAdapter()

    companion object {
        private const val KEY_DATA_STR = "key_data_str"
        fun newInstance(dataStr: String): LanChoiceLanguageDialog {
            val dialog = LanChoiceLanguageDialog()
            // The style is set before the dialog is shown, which is when DialogFragment applies
            // it.
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
            // 使用 Bundle 传递参数
            val args = Bundle().apply {
                putString(KEY_DATA_STR, dataStr)
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun initViewBinding(): DialogLanguageListLanBinding {
        return DialogLanguageListLanBinding.inflate(layoutInflater)
    }

    override fun initDimAmount(dimAmount: Float) {
        super.initDimAmount(0f)
    }

    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.END)
    }

    override fun initView() {
        // 从 Bundle 中获取参数
        val args = arguments ?: return
        val dataStr = args.getString(KEY_DATA_STR)
        // A null or empty string gives an empty list. Malformed JSON makes Gson throw, and JSON
        // that parses to null makes !! throw.
        val subtitles = if (!dataStr.isNullOrEmpty()) {
            AppConfigProvider.getInstance().gson.fromJson<List<Subtitle>>(
                dataStr,
                object : TypeToken<List<Subtitle>>() {}.type
            )!!
        } else {
            mutableListOf<Subtitle>()
        }
        mViewBinding?.let { content ->
            content.rcvDataList.adapter = adapter
            content.viewEmpty.setOnClickListener {
                listener?.onDialogDismiss()
                dismissAllowingStateLoss()
            }
        }
        adapter.submitList(subtitles)
        // Clicks are debounced. An item that is missing still dismisses the dialog, and a null
        // lang or subtitle_url is passed on as "".
        adapter.setOnDebouncedItemClick { adapter, view, position ->
            val item = adapter.getItem(position) as Subtitle?
            item?.let {
                listener?.onLanguageSelected(it.lang ?: "", it.subtitle_url ?: "")
            }
            listener?.onDialogDismiss()
            dismissAllowingStateLoss()
        }
    }

    override fun initWindowParams(width: Int, height: Int) {
        super.initWindowParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun setChoiceListener(listener: ChoiceListener) {
        this.listener = listener
    }

    interface ChoiceListener {
        fun onLanguageSelected(language: String, subtitle: String)
        fun onDialogDismiss()
    }
}
