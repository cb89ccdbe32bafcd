/*
 * Passes only the chosen language and video URL on to the supplied function. Dismissal is received
 * and nothing is done with it.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.ui.dialog.PorChoiceLanguageDialog

/**
 * 语言选择回调适配器
 */

class PorChoiceCallbackAdapter(
    val onLanguageSelected: (String, String) -> Unit
) : PorChoiceLanguageDialog.LanguageChoiceListener {
    override fun onLanguageSelected(lang: String, videoUrl: String) {
        onLanguageSelected.invoke(lang, videoUrl)
    }

    override fun onDialogDismiss() {
    }
}
