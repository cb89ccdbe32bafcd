/*
 * Holds the details of a failed payment so a delayed task can later log them, close the recharge
 * loading state and show a toast.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ThirdPayUtils

class ThirdPartPaymentFailRunnable(
    val delayed: Long,
    val msg: String,
    val payCode: String,
    val payMsg: String,
    val rechargeBloc: RechargeBloc
) : Runnable {
    override fun run() {
        ThirdPayUtils.logDebug("${delayed}/ms延迟回到UI界面")
        ThirdPayUtils.logDebug("校验失败or取消：payCode{$payCode},payMsg{$payMsg}")
        // Only msg reaches the toast; delayed, payCode and payMsg are only logged.
        val message = msg
        val status = rechargeBloc.dismissLoading()
        rechargeBloc.showToast(
            msg = message,
            isSuccess = false
        )
        ThirdPayUtils.logDebug("UI PayFailed LoadingState：$status")
    }
}
