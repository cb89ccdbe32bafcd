/*
 * Turns share-dialog events into analytics. A chosen target is sent as a share_dialog click that
 * carries the item id. Dismissal runs onDismiss first and then sends a click tagged "1".
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.ui.dialog.LanShareDialog

/**
 * 分享回调适配器
 */

class LanShareCallbackAdapter(
    val onDismiss: () -> Unit
) : LanShareDialog.ShareListener {
    override fun onShareTargetSelected(itemId: String) {
        // The timestamp is whole epoch seconds as text, e.g. 12345 ms gives "12".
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
