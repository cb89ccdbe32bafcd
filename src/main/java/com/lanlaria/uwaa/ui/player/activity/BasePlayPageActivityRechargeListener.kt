/*
 * Handles the recharge dialog's callbacks on the player screen and passes each user action back to
 * the owning activity. Depending on the action, it logs an event, creates an order or starts an ad
 * unlock, opens the more page, or offers another way to unlock when the dialog closes. The
 * constructor values are fixed for each dialog and are only read.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.dialog.RechargeDialog
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.UserSessionManager
import router.ActivityRouter

class BasePlayPageActivityRechargeListener(
    private val activity: BasePlayPageActivity<*, *>,
    private val thisRun: VideoItem,
    private val itemStyle: String,
    private val entity: RechargeListEntity,
    private val retainVideoItem: VideoItem,
    private val offItemStyle: String
) : RechargeDialog.RechargeListener {

    /**
     * Logs the shown item's price and package type, tagged with offItemStyle rather than
     * itemStyle.
     */
    override fun onShowRechargeOff(chargeItem: ChargeItemEntity) {
        activity.playerEvent(
            "10306", "${chargeItem.product_price}",
            "${chargeItem.package_type}", offItemStyle
        )
    }

    override fun onCreateOrder(chargeItem: ChargeItemEntity, rechargeOriginate: Int) {
        // Product type 5 unlocks through an ad instead of a purchase
        if (chargeItem.product_type == 5) {
            // This branch returns early, so no order is created and the purchase event below is
            // not logged.
            activity.unlockByAd(AdUnlockType.RECHARGE_ITEM.value)
            activity.playerEvent("10033")
            PlayerHeartbeat.reportEvent("au_ad_recharge_click", "user_group", UserSessionManager.getInstance().getUserGroupName())
            return
        }
        // Orders are created for the series of thisRun. If rechargeBloc is null, no order is
        // created, but the event below is still logged.
        activity.rechargeBloc?.createOrder(chargeItem, 2, thisRun.series_id, 2, rechargeOriginate)
        activity.playerEvent(
            "10025", "${chargeItem.product_price}",
            "${chargeItem.package_type}", itemStyle
        )
    }

    override fun onShowMore() {
        // Sets the flag on the activity before routing to the more page with fromPlayer set.
        activity.isLimitPip = true
        ActivityRouter.showMore(activity, fromPlayer = true)
    }

    override fun onCloseDialog() {
        // The ad unlock dialog is only considered when retain_way is 1 and retainVideoItem allows
        // ad unlocks; otherwise the unlock layout is shown.
        if (entity.retain_way == 1 && VideoPlayHelper.canAdUnlock(retainVideoItem)) {
            val maxAdUnlockNum = activity.mDetail?.max_ad_unlock_num ?: 0
            val hasAdUnlockNum = activity.mDetail?.has_ad_unlock_num ?: 0
            // Example: with a max of 3 and 1 used, two remain, so the dialog gets (1, 3). With 3
            // of 3 used, or with mDetail missing (both become 0), the unlock layout is shown
            // instead.
            if (maxAdUnlockNum > 0 && maxAdUnlockNum - hasAdUnlockNum > 0)
                activity.showAdUnlockDialog(hasAdUnlockNum, maxAdUnlockNum)
            else
                activity.mPageView?.toggleUnlockLayout(true)
        } else {
            activity.mPageView?.toggleUnlockLayout(true)
        }
        // The recharge dialog is dismissed after whichever branch ran.
        PlayerDialogManager.dismissRechargeDialog()
    }

    override fun onShowViewBefore() {
    }
}
