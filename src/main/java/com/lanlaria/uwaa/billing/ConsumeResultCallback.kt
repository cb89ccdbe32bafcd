/*
 * Handles the two outcomes reported through OrderStorageCallback for a consumed order.
 * onLocalOrderUpdated marks the order consumed and passes it on to payOrderOnServer.
 * onLocalOrderSaved records an auto-consume failure and then branches on type, index and list,
 * which are all fixed when the instance is built.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.room.entity.LocalOrder

class ConsumeResultCallback(
    private val bloc: RechargeBloc,
    private val type: Int,
    private val index: Int,
    private val list: List<*>
) : OrderStorageCallback {

    override fun onLocalOrderUpdated(purchaseToken: String, localOrder: LocalOrder) {
        // A successful consume resets the failure counter held on the shared bloc before the order
        // is saved.
        bloc.consumeFailedCount = 0
        localOrder.isConsumeSuccess = true
        localOrder.addTradeDetail(bloc.getResString(R.string.order_record_consume_success))
        // The lambda passed to updateOrder2DB calls retryOrder, which sends the order to
        // payOrderOnServer with the same type.
        OrderDaoBloc.getInstance().updateOrder2DB(localOrder) { retryOrder(bloc, localOrder, type) }
    }

    override fun onLocalOrderSaved(purchaseToken: String, localOrder: LocalOrder) {
        bloc.dismissLoading()
        localOrder.addTradeDetail(bloc.getResString(R.string.order_record_auto_consume_failed))
        // Only the failure entry is saved here, so the completion lambda does nothing.
        OrderDaoBloc.getInstance().updateOrder2DB(localOrder) { unitResult() }
        when {
            type == 2 -> {
                // For type 2, the toast shows only at the last index. With 3 items, index 2 shows
                // it and indexes 0 and 1 do not. With an empty list the bound is -1, so any index
                // shows it.
                if (index >= list.size - 1) {
                    bloc.showToast(bloc.getResString(R.string.restore_order_consumed_failed), false)
                }
            }
            // When googlePlayCenter is null, nothing runs. Types other than 1 and 2 only save the
            // order.
            type == 1 -> bloc.googlePlayCenter?.queryAndConsume(true)
        }
    }

    private companion object {
        fun retryOrder(bloc: RechargeBloc, localOrder: LocalOrder, type: Int) {
            bloc.payOrderOnServer(localOrder, type)
        }

        fun unitResult() {
            // no-op
        }
    }
}
