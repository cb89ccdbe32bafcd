/*
 * Handles an exception thrown while creating an H5 order. It first clears the buying state and the
 * loading view, then either creates the order again or shows the message and reports pay stats.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.ThirdPayUtils
import reporting.ErrorReporter

/**
 * 处理创建 H5 订单异常
 *
 */
fun handleOrderError(
    e: Exception,
    bloc: RechargeBloc,
    chargeItem: ChargeItemEntity,
    chargeOriginate: Int,
    chargeSubOriginate: Int
) {
    val errorCode = ErrorReporter.getErrorCode(e)
    val msg = e.message ?: ""
    bloc.setBuyingState(false)
    bloc.dismissLoading()
    // 错误码 40014 时重新创建订单
    if (errorCode == 40014) {
        // The retry uses the pay type and channel stored in ThirdPayUtils, not values passed in by
        // the caller.
        bloc.createOrderH5(
            chargeItem,
            chargeOriginate,
            chargeSubOriginate,
            ThirdPayUtils.payType,
            ThirdPayUtils.payChannel,
            ThirdPayUtils.payChannelName
        )
    } else {
        // An exception with no message gives an empty msg, so no toast appears, but the stat is
        // still reported.
        if (msg.isNotEmpty()) bloc.showToast(msg, false, false)
        bloc.reportPayStat(chargeItem, chargeOriginate)
    }
}
