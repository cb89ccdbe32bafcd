/*
 * Forwards each event from the offer dialog to the owning RechargeDialog: a buy click creates an
 * order through it, while closing, timer dismissal and item selection go to its payListener, which
 * may be null.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper

/**
 * 优惠套餐弹窗监听器
 * 负责接收优惠套餐弹窗的交互事件
 */
class RechargeDialogOfferListener(
    private val dialog: RechargeDialog
) : RechargeOfferDialog.RechargeOfferListener {
    
    override fun onBuyClick(chargeItem: ChargeItemEntity, payWay: Int) {
        dialog.onCreateOrder(chargeItem, payWay)
    }
    
    override fun onCloseClick() {
        dialog.payListener?.onCloseDialog()
    }
    
    override fun onCountDownFinished() {
        val helper = PlayerHelper.getInstance()
        val bloc = helper.mRechargeBloc
        // 仅在不处于购买中时关闭弹窗
        if (bloc?.isBuyingState() == false){
            dialog.payListener?.onCloseDialog()
        }
    }

    override fun onTimerDismiss() {
        dialog.payListener?.onCloseDialog()
    }

    override fun onItemSelected(chargeItem: ChargeItemEntity) {
        dialog.payListener?.onShowRechargeOff(chargeItem)
    }
}
