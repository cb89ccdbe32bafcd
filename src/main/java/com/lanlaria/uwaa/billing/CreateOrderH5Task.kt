/*
 * Runs the whole H5 order creation inside a coroutine. It checks NetworkMonitor, sends the request
 * on Dispatchers.IO, then hands the response to handleOrderResponse, or any exception to
 * handleOrderError, on Dispatchers.Main. chargeItem and chargeOriginate drive the error and retry
 * paths, while failedItem and failedOriginate drive the success path.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 网络请求部分——创建H5类型订单
 */
suspend fun createOrderH5Task(
    rechargeId: String,
    payment: Int?,
    isSubscription: Int,
    rechargeOriginate: Int,
    rechargeSubOriginate: Int,
    bloc: RechargeBloc,
    chargeItem: ChargeItemEntity,
    chargeOriginate: Int,
    chargeSubOriginate: Int,
    failedItem: ChargeItemEntity,
    failedOriginate: Int
) {
    try {
        if (!NetworkMonitor.isConnected()) {
            // Offline follows the same steps as the error branch that does not retry. The message
            // is fixed and not empty, so the toast always shows.
            bloc.setBuyingState(false)
            bloc.dismissLoading()
            val msg = "net work failed to connect"
            if (msg.isNotEmpty()) bloc.showToast(msg, false, false)
            bloc.reportPayStat(chargeItem, chargeOriginate)
            return
        }
        val response = withContext(Dispatchers.IO) {
            // Calls the five-argument overload, which returns the raw response without any
            // connectivity handling.
            createOrderH5Request(
                rechargeId,
                payment,
                isSubscription,
                rechargeOriginate,
                rechargeSubOriginate
            )
        }
        withContext(Dispatchers.Main) {
            handleOrderResponse(
                response,
                bloc,
                failedItem,
                failedOriginate,
                chargeItem,
                chargeOriginate,
                chargeSubOriginate
            )
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Exceptions thrown inside handleOrderResponse on Main are also caught and reach
            // handleOrderError.
            handleOrderError(e, bloc, chargeItem, chargeOriginate, chargeSubOriginate)
        }
    }
}
