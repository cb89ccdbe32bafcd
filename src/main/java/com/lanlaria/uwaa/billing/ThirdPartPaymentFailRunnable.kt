package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ThirdPayUtils
import kotlin.jvm.internal.Ref

/**
 * Shows a failed or cancelled payment to the user. delayed is only logged; run itself never waits.
 */
class ThirdPartPaymentFailRunnable(
    val delayed: Long,
    val msg: String,
    val payCode: Ref.ObjectRef<*>,
    val payMsg: Ref.ObjectRef<*>,
    val rechargeBloc: RechargeBloc
) : Runnable {
    override fun run() {
        ThirdPayUtils.logDebug("${delayed}/ms延迟回到UI界面")
        ThirdPayUtils.logDebug("校验失败or取消：payCode{${payCode.element}},payMsg{${payMsg.element}}")
        // payMsg must hold a String, since a null or other type throws here before loading is
        // dismissed.
        val message = payMsg.element as String
        val status = rechargeBloc.dismissLoading()
        rechargeBloc.showToast(
            msg = message,
            isSuccess = false
        )
        ThirdPayUtils.logDebug("UI PayFailed LoadingState：$status")
    }
}
