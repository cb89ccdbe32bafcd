/*
 * Listener told when a LocalOrder is stored for an order id, either as a new order or as an
 * update.
 */
package com.lanlaria.uwaa.billing;

import com.lanlaria.uwaa.room.entity.LocalOrder;

public interface OrderStorageCallback {
    //新订单存储回调
    void onLocalOrderSaved(String orderId, LocalOrder order);

    //更新订单
    void onLocalOrderUpdated(String orderId, LocalOrder order);
}
