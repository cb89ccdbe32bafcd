/*
 * Bottom list of subtitle languages. It parses a JSON list of Subtitle from its arguments and
 * shows it through PorLanguageChoiceAdapter. A tap reports the chosen language and URL to a
 * LanguageChoiceListener, then dismisses the list.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import android.view.Gravity
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.databinding.DialogLanguageListPorBinding
import com.lanlaria.uwaa.http.entity.Subtitle
import com.lanlaria.uwaa.ui.player.adapter.PorLanguageChoiceAdapter
import com.lanlaria.uwaa.utils.GsonManager

class PorChoiceLanguageDialog: BaseDialog<DialogLanguageListPorBinding>() {

    private var listener: LanguageChoiceListener ?= null
    /**
     * One adapter is created with each dialog instance and reused by initView.
     */
    private var adapter = PorLanguageChoiceAdapter()
    override fun initViewBinding(): DialogLanguageListPorBinding {
        return DialogLanguageListPorBinding.inflate(layoutInflater)
    }

    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initView() {
        arguments?.let {
            val dataStr = it.getString(KEY_DATA_STR)
            // A missing or empty payload yields an empty list rather than a parse.
            val subtitleList: List<Subtitle> = if (dataStr.isNullOrEmpty()) ArrayList<Subtitle>() else {
                // The TypeToken keeps the List<Subtitle> element type for Gson; the !! throws if
                // the JSON is the literal null.
                GsonManager.instance.gson.fromJson<List<Subtitle>>(dataStr, object : TypeToken<List<Subtitle>>() {}.type)!!
            }

            mViewBinding?.let {
                it.rcvDataList.adapter = adapter
            }
            adapter.submitList(subtitleList)

            // Debounced clicks drop repeated quick taps, so a choice is reported once.
            adapter.setOnDebouncedItemClick { adapter, view, position ->
                val item = adapter.getItem(position) as Subtitle?
                if (item != null) {
                    // Null lang or subtitle_url fields are passed as empty strings.
                    listener?.onLanguageSelected(item.lang ?: "", item.subtitle_url ?: "")
                }
                // onDialogDismiss is called only on this tap path, since no onDismiss override
                // reports other closes.
                listener?.onDialogDismiss()
                dismissAllowingStateLoss()
            }
        }
    }

    fun setChoiceListener(listener: LanguageChoiceListener) {
        this.listener = listener
    }

    interface LanguageChoiceListener {
        fun onLanguageSelected(language: String, url: String)
        fun onDialogDismiss()
    }

    companion object {

        private const val KEY_DATA_STR = "key_data_str"
        /**
         * Stores the raw JSON under KEY_DATA_STR, where initView reads it back.
         */
        fun newInstance(dataStr: String): PorChoiceLanguageDialog{
            val fragment = PorChoiceLanguageDialog()
            val args = Bundle()
            args.putString(KEY_DATA_STR, dataStr)
            fragment.arguments = args
            return fragment
        }

    }

}
