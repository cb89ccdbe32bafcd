/*
 * Sends the order through repo.createOrder and handles both of its callbacks. The leading callback
 * ends the buying state, hides the loading view, toasts any non-empty message and reports once.
 * The trailing callback receives the order id and the payment URL.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils

/**
 * 服务端下单：有支付链接时打开三方支付页，否则保存订单并拉起商店购买
 */
fun createOrderRequest(
    bloc: RechargeBloc,
    chargeItem: ChargeItemEntity,
    rechargeType: Int,
    chargeId: Int,
    seriesId: Int,
    payment: Int,
    payType: Int,
    repo: RechargeNet,
    rechargeId: String,
    type: Int
) {
    repo.createOrder({ _, msg ->
        bloc.setBuyingState(false)
        bloc.dismissLoading()
        if (msg.isNotEmpty()) bloc.showToast(msg, false, false)
        bloc.reportPayStat(chargeItem, payType)
    }, type, rechargeId, rechargeType, chargeId, payment, seriesId, payType) { orderId, paymentUrl ->
        if (paymentUrl.isNotEmpty()) {
            bloc.dismissLoading()
            ThirdPayUtils.lastPayTimestamp = orderId
            bloc.getActivity()?.let { AppInfoUtils.openUrl(it, paymentUrl) }
        } else {
            // This path does not dismiss the loading view here; a null offer_id is passed on as an
            // empty string.
            bloc.saveOrderAndBeginBuy(
                chargeItem.product_type,
                chargeItem.package_type,
                chargeItem.store_product_id,
                chargeItem.base_plan_id,
                orderId.toString(),
                chargeItem.coin,
                chargeItem.offer_id ?: ""
            )
        }
        // Both branches report twice: first plainly, then with the extra true flag.
        bloc.reportPayStat(chargeItem, payType)
        bloc.reportPayStat(chargeItem, payType, true)
    }
}
