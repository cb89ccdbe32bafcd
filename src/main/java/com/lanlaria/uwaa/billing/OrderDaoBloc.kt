/*
 * Keeps one shared object that runs local order database work off the main thread and reports back
 * through callbacks. Every public operation needs a repository set by initRepository and a
 * non-null scope from CoroutineScopeHolder; if either is missing, the call does nothing and no
 * callback runs. Otherwise it launches in that scope, switches to Dispatchers.IO, calls the
 * repository and then invokes the callback on that IO context. Any Exception from the repository
 * or from the callback is caught and dropped, so a failure simply skips the callback. After
 * release, further calls become no-ops until initRepository is called again.
 */
package com.lanlaria.uwaa.billing

import android.content.Context
import com.lanlaria.uwaa.room.entity.LocalOrder
import com.lanlaria.uwaa.room.repository.LocalOrderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDaoBloc {
    /**
     * Null until initRepository runs. Each operation reads it once through let, so the value it
     * captured is what the coroutine keeps using.
     */
    private var repository: LocalOrderRepository? = null

    /**
     * afterDelete runs only if deleteOrder returns without throwing.
     */
    private fun deleteOrder2DB(
        order: LocalOrder,
        afterDelete: () -> Unit
    ) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        rep.deleteOrder(order)
                        afterDelete()
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }
    }

    /**
     * Which orders count as old is decided inside the repository, not here.
     */
    fun deleteOverTimeOrder(afterDelete: () -> Unit) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        rep.deleteOldOrders()
                        afterDelete()
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }
    }

    /**
     * Only clears the reference; coroutines already launched still hold their captured repository
     * and run to completion.
     */
    fun release() {
        repository = null
    }

    /**
     * Unless an exception occurs, exactly one of noResult or afterQuery runs.
     */
    fun findOrderFromDbByTradeNo(
        tradeNo: String?,
        noResult: () -> Unit,
        afterQuery: (LocalOrder) -> Unit
    ) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        // A null or empty trade number reports noResult without touching the
                        // database.
                        if (tradeNo.isNullOrEmpty()) {
                            noResult()
                            // This leaves only the IO block; nothing follows it in the coroutine,
                            // so the coroutine ends here.
                            return@withContext
                        }
                        val order: LocalOrder? = rep.removeOrderByNumber(tradeNo)
                        if (order != null) {
                            afterQuery(order)
                        } else {
                            noResult()
                        }
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }
    }

    private fun findOrderFromDbByProductId(
        productId: String,
        afterQuery: (LocalOrder) -> Unit
    ) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        // A missing order gives no callback at all, unlike the other lookups here.
                        val order: LocalOrder? = rep.findOrders(productId)
                        if (order != null) {
                            afterQuery(order)
                        }
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }
    }

    private fun findOrderFromDbByOrderId(
        orderId: String, afterQuery: (LocalOrder) -> Unit,
        noResult: () -> Unit,
    ) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        val order = rep.findOrder(orderId)
                        if (order != null) {
                            afterQuery(order)
                        } else {
                            noResult()
                        }
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }
    }

    /**
     * initDao is called before the repository is stored, so operations never see a repository that
     * has not been set up.
     */
    fun initRepository(context: Context) {
        val rep = LocalOrderRepository.instance
        rep.initDao()
        repository = rep
    }

    /**
     * Read again on every call, so a scope later set or cleared in CoroutineScopeHolder takes
     * effect at once.
     */
    private val scope: CoroutineScope?
        get() {
            return CoroutineScopeHolder.coroutineScope
        }

    fun insertOrder2DB(
        order: LocalOrder,
        afterCreate: () -> Unit
    ) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        // replace an existing order with the same id
                        val findOrder = rep.findOrder(order.orderId)
                        if (findOrder != null) {
                            rep.deleteOrder(order)
                        }
                        // Set after any old copy is deleted, overwriting whatever the caller
                        // supplied, as epoch milliseconds.
                        order.createOrderTime = System.currentTimeMillis()
                        rep.createOrder(order)
                        afterCreate()
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }

    }

    /**
     * Runs two separate reads, all orders and unsynced orders, and hands both lists to the
     * callback together.
     */
    fun queryNeedRestoreOrder(needRestoreResult: (List<LocalOrder>?, List<LocalOrder>?) -> Unit) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        val orders = rep.getAllOrders()
                        val needSyncOrders = rep.getUnsyncedOrders()
                        needRestoreResult(orders, needSyncOrders)
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }

    }

    /**
     * afterUpdate runs only if updateOrder returns without throwing.
     */
    fun updateOrder2DB(order: LocalOrder, afterUpdate: () -> Unit) {
        repository?.let { rep ->
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        rep.updateOrder(order)
                        afterUpdate()
                    }
                } catch (e: Exception) {
                    // database errors are ignored
                }
            }
        }

    }

    /**
     * Private, so instances can come only from the companion.
     */
    private constructor() {}
    companion object {

        /**
         * lazy uses its default synchronized mode, so the first access from any thread creates the
         * single instance exactly once.
         */
        private val lazyInstance = lazy { createInstance() }
        /**
         * Renaming the getter for the JVM avoids a signature clash with the explicit getInstance
         * function below it.
         */
        @get:JvmName("instanceValue")
        val instance: OrderDaoBloc
            get() = lazyInstance.value

        fun getInstance() = instance

        private fun createInstance(): OrderDaoBloc {
            return OrderDaoBloc()
        }
    }
}
