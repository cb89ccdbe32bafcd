/*
 * Turns a create-order response into the next step. A success with a payment URL opens the
 * browser, and a success without one falls back to saveOrderAndBeginBuy using failedItem. Any
 * other response clears state and then either retries or shows the message.
 */
package com.lanlaria.uwaa.billing

import android.app.Activity
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.OrderEntity
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils

/**
 * 处理创建 H5 订单的响应
 *
 */
fun handleOrderResponse(
    response: BaseEntity<OrderEntity>,
    bloc: RechargeBloc,
    failedItem: ChargeItemEntity,
    failedOriginate: Int,
    chargeItem: ChargeItemEntity,
    chargeOriginate: Int,
    chargeSubOriginate: Int
) {
    // Success needs both code 0 and non-null data. Code 0 with null data takes the error path.
    if (response.code == 0 && response.data != null) {
        val orderId = response.data!!.order_id
        val paymentUrl = response.data!!.payment_url ?: ""
        if (paymentUrl.isNotEmpty()) {
            bloc.dismissLoading()
            // The suffix is added with & and no check for an existing query string.
            val finalUrl = paymentUrl + "&source=promotion"
            ThirdPayUtils.logDebug("H5 jumpBrowser -> $finalUrl")
            // lastPayTimestamp is given the order id here.
            ThirdPayUtils.lastPayTimestamp = orderId
            val activity: Activity? = bloc.getActivity()
            // With no activity the URL is not opened, but the stats below are still reported.
            activity?.let { AppInfoUtils.openUrl(it, finalUrl) }
        } else {
            // Missing store, base plan and offer ids become empty strings, and the order id is
            // passed as text.
            bloc.saveOrderAndBeginBuy(
                failedItem.product_type,
                failedItem.package_type,
                failedItem.store_product_id ?: "",
                failedItem.base_plan_id ?: "",
                orderId.toString(),
                failedItem.coin,
                failedItem.offer_id ?: ""
            )
        }
        // Both success branches report failedItem twice: once plainly and once with the extra true
        // flag.
        bloc.reportPayStat(failedItem, failedOriginate)
        bloc.reportPayStat(failedItem, failedOriginate, true)
        return
    }

    val errorCode = response.code
    // An empty server msg becomes "data is null", so a failure always shows a toast unless it
    // retries.
    val msg = response.msg.ifEmpty { "data is null" }
    bloc.setBuyingState(false)
    bloc.dismissLoading()
    // 错误码 40014 时重新创建订单
    if (errorCode == 40014) {
        bloc.createOrderH5(
            chargeItem,
            chargeOriginate,
            chargeSubOriginate,
            ThirdPayUtils.payType,
            ThirdPayUtils.payChannel,
            ThirdPayUtils.payChannelName
        )
    } else {
        if (msg.isNotEmpty()) bloc.showToast(msg, false, false)
        bloc.reportPayStat(chargeItem, chargeOriginate)
    }
}
