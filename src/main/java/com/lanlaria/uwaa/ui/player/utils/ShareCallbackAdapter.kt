/*
 * Reports share-dialog use through PlayerApi. Picking a target logs a share_dialog click with that
 * item id. Dismissing runs the onDismiss function and then logs a click tagged "1".
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.ui.dialog.ShareDialog

/**
 * 分享回调适配器
 */

class ShareCallbackAdapter(
    val onDismiss: () -> Unit
) : ShareDialog.ShareActionListener {
    override fun onShareTargetSelected(itemId: String) {
        // The third argument is epoch seconds as a string, e.g. 12345 ms becomes "12".
        PlayerApi.getInstance().trackEvent(
            "share_dialog",
            "click",
            (System.currentTimeMillis() / 1000).toString(),
            itemId
        )
    }

    override fun onDialogDismiss() {
        onDismiss.invoke()
        PlayerApi.getInstance().trackEvent(
            "share_dialog",
            "click",
            (System.currentTimeMillis() / 1000).toString(),
            "1"
        )
    }
}
