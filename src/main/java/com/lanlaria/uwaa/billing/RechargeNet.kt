/*
 * Holds one shared instance that sends billing and recharge requests through RetrofitClient.api,
 * and every call first checks ConnectivityChecker. Payment records, purchase conversion and app
 * logs are fire-and-forget: they launch on defaultCoroutineScope, run the request on
 * Dispatchers.IO and drop any exception. The two list fetches suspend and return null when
 * offline, when the request throws or when the response code is not 0. Order creation launches in
 * the same way but answers through onSuccess or onFailed, which mostly run on Dispatchers.Main.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.utils.ConnectivityChecker
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RechargeNet private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first calls to getInstance build only one instance,
         * and the private constructor leaves this as the only way to get one.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        fun getInstance(): RechargeNet = lazyInstance.value

        private fun createInstance(): RechargeNet = RechargeNet()
    }

    fun paymentRecord(
        orderId: String,
        tradeNo: String,
        moneyLocal: String,
        currency: String,
        purchaseToken: String
    ) {
        defaultCoroutineScope.launch {
            try {
                // When offline the coroutine ends without sending, and nothing here queues or
                // retries the record.
                if (!ConnectivityChecker.isConnected()) {
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // orderId is sent under "transaction_id" and tradeNo under "order_id".
                    RetrofitClient.api.paymentRecord(mapOf("transaction_id" to orderId, "order_id" to tradeNo, "money_local" to moneyLocal, "currency" to currency, "purchase_token" to purchaseToken))
                }
            } catch (e: Exception) {
                // Failures of this request are not reported to a caller
            }
        }
    }

    fun purchaseConversion(
        orderId: String
    ) {
        defaultCoroutineScope.launch {
            try {
                if (!ConnectivityChecker.isConnected()) {
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    RetrofitClient.api.getPurchaseConversion(mapOf("order_id" to orderId))
                }
            } catch (e: Exception) {
                // Failures of this request are not reported to a caller
            }
        }
    }

    /** The recharge list, or null when offline or the request fails. */
    suspend fun getRechargeListV5(rechargeLocation: String, vipRechargeLocation: String, ext: String): RechargeListEntity? =
        if (!ConnectivityChecker.isConnected()) null else runCatching {
            // runCatching turns any thrown exception into null, and takeIf drops a response whose
            // code is not 0, so a response with code 1001 gives null even if it carries data.
            withContext(Dispatchers.IO) { fetchRechargeListResponse(rechargeLocation, vipRechargeLocation, ext) }
        }.getOrNull()?.takeIf { it.code == 0 }?.data

    /** The subscription list as a VIP-only recharge list, or null when offline or the request fails. */
    suspend fun getFullVipList(rechargeLocation: String): RechargeListEntity? =
        if (!ConnectivityChecker.isConnected()) null else runCatching {
            // The returned data is wrapped in a RechargeListEntity with only subscribeVipList set
            // and isVipRequest true, so callers can handle it like the V5 result.
            withContext(Dispatchers.IO) { fetchFullVipList(rechargeLocation) }
        }.getOrNull()?.takeIf { it.code == 0 }?.data?.let { RechargeListEntity(subscribeVipList = it, isVipRequest = true) }

    fun reportAppLog(code: Int, reason: String, detail: String = "") {
        defaultCoroutineScope.launch {
            try {
                if (!ConnectivityChecker.isConnected()) {
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    reportAppLogIo(code, reason, detail)
                }
            } catch (e: Exception) {
                // Failures of this request are not reported to a caller
            }
        }
    }

    fun createOrder(
        onFailed: (Int, String) -> Unit,
        productType: Int,
        rechargeId: String,
        rechargeSource: Int,
        sourceId: Int,
        payment: Int?,
        rechargeScene: Int,
        rechargeOriginate: Int,
        onSuccess: (Long, String) -> Unit,
    ) {
        defaultCoroutineScope.launch {
            try {
                if (!ConnectivityChecker.isConnected()) {
                    // The offline code -2 is set apart from server codes, and unlike the other
                    // outcomes this callback is not moved to Dispatchers.Main, so it runs on
                    // whatever dispatcher defaultCoroutineScope uses.
                    onFailed.invoke(-2, "net work failed to connect")
                    return@launch
                }
                val response = withContext(Dispatchers.IO) {
                    // Only productType 2 marks the order as a subscription ("1"), and every other
                    // value sends "0".
                    val isSubscription = if (productType == 2) "1" else "0"
                    // A null payment is sent as the text "null", because Int?.toString() returns
                    // that for null.
                    val map = mapOf(
                        "recharge_id" to rechargeId,
                        "recharge_source" to rechargeSource.toString(),
                        "source_id" to sourceId.toString(),
                        "payment" to payment.toString(),
                        "is_subscription" to isSubscription,
                        "recharge_scene" to rechargeScene.toString(),
                        "recharge_originate" to rechargeOriginate.toString(),
                    )
                    RetrofitClient.api.createOrder(map)
                }
                withContext(Dispatchers.Main) {
                    if (response.code == 0 && response.data != null) {
                        // A missing payment_url reaches onSuccess as an empty string, together
                        // with the server's order_id.
                        onSuccess.invoke(response.data.order_id, response.data.payment_url ?: "")
                    } else {
                        // A code of 0 with null data also fails here, and an empty server message
                        // is replaced by "data is null".
                        onFailed.invoke(response.code, response.msg.ifEmpty { "data is null" })
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // This also catches exceptions thrown by onSuccess or onFailed inside the Main
                    // block above, so a failing onSuccess can be followed by onFailed.
                    onFailed.invoke(ErrorReporter.toErrorCode(e), e.message ?: "")
                }
            }
        }
    }

    // Creates an order for the H5 (web) payment flow
    fun createOrderH5(
        rechargeId: String,
        payment: Int?,
        isSubscription: Int,
        rechargeOriginate: Int,
        rechargeSubOriginate: Int,
        onSuccess: (Long, String) -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        // Unlike createOrder, isSubscription is taken as given, and the request carries
        // recharge_sub_originate instead of source, source id and scene.
        defaultCoroutineScope.launch {
            try {
                if (!ConnectivityChecker.isConnected()) {
                    // Offline gives the same -2 code as createOrder, again invoked without
                    // switching to Dispatchers.Main.
                    onFailed.invoke(-2, "net work failed to connect")
                    return@launch
                }
                val response = withContext(Dispatchers.IO) {
                    val map = mapOf(
                        "recharge_id" to rechargeId,
                        "payment" to payment.toString(),
                        "is_subscription" to isSubscription.toString(),
                        "recharge_originate" to rechargeOriginate.toString(),
                        "recharge_sub_originate" to rechargeSubOriginate.toString(),
                    )
                    RetrofitClient.api.createOrderH5(map)
                }
                withContext(Dispatchers.Main) {
                    if (response.code == 0 && response.data != null) {
                        onSuccess.invoke(response.data.order_id, response.data.payment_url ?: "")
                    } else {
                        // Treats a non-zero code and a null data payload the same way, and falls
                        // back to "data is null" when msg is empty.
                        onFailed.invoke(response.code, response.msg.ifEmpty { "data is null" })
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onFailed.invoke(ErrorReporter.toErrorCode(e), e.message ?: "")
                }
            }
        }
    }

}
