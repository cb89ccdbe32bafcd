/*
 * Applied to a LocalOrder once coins are granted. It flags the order rewarded, appends the success
 * detail, saves it, then uploads the updated detail log and reports a purchase conversion for the
 * order id.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.room.entity.LocalOrder

class RewardOrderCallback(private val bloc: RechargeBloc) : (LocalOrder) -> Unit {
    override fun invoke(localOrder: LocalOrder) {
        localOrder.isRewarded = true
        localOrder.addTradeDetail(bloc.getResString(R.string.order_record_get_coins_success))
        OrderDaoBloc.getInstance().updateOrder2DB(localOrder, EmptyUpdateCallback)
        bloc.uploadTradeDetail(localOrder.tradeDetailLog, localOrder.orderId)
        RechargeNet.getInstance().purchaseConversion(localOrder.orderId)
    }
}
