// Stand-in for the Google Play Billing library (8.x API as the app calls it). It answers unpaid:
// it connects, but no product is on sale and nothing is owned, so no purchase goes through.
// Only tests may fill testProducts and set testPurchasesSucceed.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(l: PurchasesUpdatedListener) = apply { listener = l }
        /**
         * The argument is ignored here, and build() checks nothing. In the library, build() throws
         * IllegalArgumentException when no purchases-updated listener was set or pending purchases
         * were not enabled.
         */
        fun enablePendingPurchases(p: PendingPurchasesParams) = this
        fun build() = BillingClient(listener)
    }

    var isReady = false
        private set

    /**
     * This stub always reports OK, and it never calls onBillingServiceDisconnected. The library
     * can report a failed setup, and it calls onBillingServiceDisconnected when its connection to
     * the Play service drops.
     */
    fun startConnection(l: BillingClientStateListener) = post {
        isReady = true
        l.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * The feature name is ignored: once connected, this stub reports every feature as supported.
     * The library can answer FEATURE_NOT_SUPPORTED.
     */
    fun isFeatureSupported(feature: String) =
        BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        val found = testProducts.filter { d -> params.productList.any { it.productId == d.productId && it.productType == d.productType } }
        post { l.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), QueryProductDetailsResult(found)) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, l: PurchasesResponseListener) {
        val mine = synchronized(owned) { owned.filter { it.productType == params.productType }.toMutableList() }
        post { l.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), mine) }
    }

    /**
     * No purchase screen is shown, and the activity is read only for its package name. The final
     * outcome is both returned and posted to the listener. In the library, Google Play shows its
     * purchase screen, the return value only tells whether that screen could be launched, and the
     * purchase result reaches the listener later.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val details = params.productDetailsParamsList.firstOrNull()?.productDetails
        var bought: Purchase? = null
        val code = synchronized(owned) {
            when {
                !isReady -> BillingResponseCode.SERVICE_DISCONNECTED
                details == null -> BillingResponseCode.DEVELOPER_ERROR
                !testPurchasesSucceed -> BillingResponseCode.BILLING_UNAVAILABLE
                owned.any { it.products.contains(details.productId) } -> BillingResponseCode.ITEM_ALREADY_OWNED
                else -> {
                    bought = Purchase(details.productId, details.productType, activity.packageName, params.obfuscatedAccountId)
                    owned += bought!!
                    BillingResponseCode.OK
                }
            }
        }
        val result = BillingResult(code)
        post { listener?.onPurchasesUpdated(result, bought?.let { mutableListOf(it) }) }
        return result
    }

    fun consumeAsync(params: ConsumeParams, l: ConsumeResponseListener) {
        val p = synchronized(owned) { owned.find { it.purchaseToken == params.purchaseToken }?.also { owned.remove(it) } }
        post(SERVICE_ROUND_TRIP_MS) { l.onConsumeResponse(result(p), params.purchaseToken) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {
        val p = synchronized(owned) { owned.find { it.purchaseToken == params.purchaseToken } }
        p?.isAcknowledged = true
        post(SERVICE_ROUND_TRIP_MS) { l.onAcknowledgePurchaseResponse(result(p)) }
    }

    private fun result(p: Purchase?) =
        BillingResult(if (p != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)

    private fun post(delayMillis: Long = 0, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
    }

    /**
     * In this stub, owned purchases live only in this process's memory, are shared by every client
     * and are gone when the process ends. The library gets owned items from Google Play, so they
     * survive a restart.
     */
    companion object {
        /** Only tests may add to this: the products on sale. Empty: nothing is sold. */
        @JvmField
        val testProducts: MutableList<ProductDetails> = mutableListOf()

        /** Only tests may set this: true lets a launched purchase go through. */
        @JvmField
        var testPurchasesSucceed = false

        /** Consuming and acknowledging go to the store's servers: their answers come this much later. */
        private const val SERVICE_ROUND_TRIP_MS = 500L

        /** Purchases of this process's account that are not consumed yet. */
        private val owned = mutableListOf<Purchase>()

        /**
         * The context is ignored in this stub.
         */
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class Purchase internal constructor(productId: String, val productType: String, val packageName: String, accountId: String?) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val products: List<String> = listOf(productId)
    val purchaseToken: String = UUID.randomUUID().toString()
    val orderId: String? = "GPA.TEST-" + purchaseToken.take(8)
    val purchaseState = PurchaseState.PURCHASED
    val isAutoRenewing = productType == BillingClient.ProductType.SUBS
    var isAcknowledged = false
        internal set
    val originalJson: String = org.json.JSONObject()
        .put("orderId", orderId).put("packageName", packageName).put("productId", productId)
        .put("purchaseToken", purchaseToken).put("purchaseState", 0).put("obfuscatedAccountId", accountId)
        .put("autoRenewing", isAutoRenewing).toString()
}

/**
 * A product on sale. Only tests create these: a one-time product (productType INAPP) or a
 * subscription with one base plan (SUBS, basePlanId set) at the given price.
 */
class ProductDetails(
    val productId: String,
    val productType: String,
    formattedPrice: String,
    priceAmountMicros: Long,
    priceCurrencyCode: String,
    basePlanId: String? = null,
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val recurrenceMode: Int)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class SubscriptionOfferDetails(val basePlanId: String, val offerId: String?, val offerToken: String, val pricingPhases: PricingPhases)

    val oneTimePurchaseOfferDetails = if (basePlanId == null) OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, priceCurrencyCode) else null
    val subscriptionOfferDetails = basePlanId?.let {
        listOf(SubscriptionOfferDetails(it, null, "$productId:$it", PricingPhases(listOf(PricingPhase(formattedPrice, priceAmountMicros, priceCurrencyCode, 1)))))
    }
}

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>)

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(v: String) = apply { id = v }
            fun setProductType(v: String) = apply { type = v }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(v: List<Product>) = apply { list = v }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(v: String) = apply { type = v }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>, val obfuscatedAccountId: String?) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(v: ProductDetails) = apply { details = v }
            fun setOfferToken(v: String) = apply { token = v }
            fun build() = ProductDetailsParams(details, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        private var account: String? = null
        fun setProductDetailsParamsList(v: List<ProductDetailsParams>) = apply { list = v }
        fun setObfuscatedAccountId(v: String) = apply { account = v }
        fun build() = BillingFlowParams(list, account)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(v: String) = apply { token = v }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(v: String) = apply { token = v }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts() = this
        fun enablePrepaidPlans() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, result: QueryProductDetailsResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
