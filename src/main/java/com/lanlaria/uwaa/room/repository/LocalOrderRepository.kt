/*
 * Gives orders the same shared, lazily created, init-before-use repository setup. Every method is
 * a suspend call on the order DAO that does nothing, or returns 0, 0L or null, until initDao has
 * set that DAO.
 */
package com.lanlaria.uwaa.room.repository

import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.room.FlexDataBase
import com.lanlaria.uwaa.room.dao.LocalOrderDao
import com.lanlaria.uwaa.room.entity.LocalOrder

/**
 * 本地订单数据仓库
 */
class LocalOrderRepository {
    private var orderDao: LocalOrderDao? = null

    companion object {
        @Volatile
        private var sInstance: LocalOrderRepository? = null
        /**
         * Without the rename, this property's getter would compile to a JVM method named
         * getInstance(), which would clash with the getInstance function below.
         */
        @get:JvmName("instanceValue") val instance get() = getInstance()

        fun getInstance() = sInstance ?: synchronized(this) {
            sInstance ?: LocalOrderRepository().also { sInstance = it }
        }
    }

    fun initDao() {
        orderDao = FlexDataBase.getInstance(IApplication.instance.getContext()).orderDao()
    }

    /**
     * Returns the DAO's insert result, or 0L when the DAO has not been initialised.
     */
    suspend fun createOrder(order: LocalOrder) = orderDao?.insertOrder(order) ?: 0L

    suspend fun deleteOrder(order: LocalOrder) = orderDao?.deleteOrder(order) ?: 0
    /**
     * The span 3*24*60*60*1000 = 259,200,000 ms is computed as an Int and fits below
     * Int.MAX_VALUE. It becomes a Long only when subtracted from the Long clock value.
     */
    suspend fun deleteOldOrders() {
        // orders older than three days
        val timeThreshold = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000
        orderDao?.deleteBefore(timeThreshold)
    }

    suspend fun findOrder(orderId: String) = orderDao?.deleteByOrderId(orderId)

    suspend fun findOrders(purchaseId: String) = orderDao?.findByPayId(purchaseId)

    suspend fun removeOrderByNumber(orderId: String) = orderDao?.findByOrderId(orderId)

    suspend fun getAllOrders() = orderDao?.queryUnConsumeOrder(true, false, false)

    suspend fun getUnsyncedOrders() = orderDao?.queryUnRewardOrder(true, false)

    /**
     * The 0 fallback stands for "no rows updated" when initDao has not run.
     */
    suspend fun updateOrder(order: LocalOrder) = orderDao?.updateOrder(order) ?: 0
}
