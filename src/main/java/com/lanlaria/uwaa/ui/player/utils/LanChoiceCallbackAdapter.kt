/*
 * Forwards the language-choice dialog's selection and its dismissal to the two functions given to
 * the constructor, adding no logic of its own.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.ui.dialog.LanChoiceLanguageDialog

/**
 * 语言选择回调适配器
 */

class LanChoiceCallbackAdapter(
    val onLanguageSelected: (String, String) -> Unit,
    val onDismiss: () -> Unit
) : LanChoiceLanguageDialog.ChoiceListener {
    override fun onLanguageSelected(lang: String, videoUrl: String) {
        onLanguageSelected.invoke(lang, videoUrl)
    }

    override fun onDialogDismiss() {
        onDismiss.invoke()
    }
}
