/*
 * Handles the recharge dialog's confirm callback for a play page by closing the recharge dialog
 * and, when auto-unlock is enabled, hiding the unlock layout and unlocking the video.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.ui.dialog.RechargeSuccessDialog
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.utils.SpUtils

//充值成功回调
class RechargeSuccessListener(private val activity: BasePlayPageActivity<*, *>) : RechargeSuccessDialog.RechargeListener {
    override fun onConfirm() {
        PlayerDialogManager.dismissRechargeDialog()
        PlayerDialogManager.dismissRechargeDialog()
        //是否开启自动解锁
        if (SpUtils.getInstance().getBoolean("flex_auto_unlock", true)) {
            // This runs when flex_auto_unlock is true or was never saved.
            activity.mPageView?.toggleUnlockLayout(false)
            activity.handleUnlockVideo(false)
        }
    }

    override fun onDialogDismiss() {
    }
}
