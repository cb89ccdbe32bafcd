/*
 * Wraps the Google Play Billing client in a process-wide singleton that connects to Play, looks up
 * and caches prices, opens purchase sheets and finishes purchases, reporting most results to a
 * BillingCallbacks object held only weakly. init has to run first: it creates the client once,
 * fills a currency-code-to-symbol table and starts the connection, whose outcome arrives in
 * onBillingSetupFinished, which either reports ready or schedules reconnects with a doubling
 * delay. Price queries fill ChargeItemEntity items from the RechargeHelp cache, ask Google only
 * for the misses, write new prices back into that cache and report the list. Purchases from
 * onPurchasesUpdated or the restore queries are split by isAutoRenewing into acknowledgement
 * through handlePurchase or consumption through consumeOrder, and onPurchasesUpdated uses the
 * shared consumingPurchaseMap, keyed by order ID, to skip an order that is still being finished.
 */
package com.lanlaria.uwaa.billing

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.GPayPriceEntity
import com.lanlaria.uwaa.room.entity.LocalOrder
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.CurrencyUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.NumberUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import java.lang.ref.WeakReference
import java.util.Currency
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow

/**
 * The same instance is passed to setListener and to startConnection, so purchase results and
 * connection events for the single client all come back to the methods below; callers drive it
 * through the OrderActions overrides after getInstance and init.
 */
class GooglePlayCenter : DefaultLifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener, OrderActions {

    private val TAG = GooglePlayCenter::class.java.simpleName
    /**
     * Weak so the long-lived singleton does not hold a finished screen; once it has been
     * collected, buyV5 is not reached and failure messages come out as empty strings.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Also weak, and replaced as a whole by init and updateActivity, so only the most recently
     * bound callback receives results.
     */
    private var mBillingResultListener: WeakReference<BillingCallbacks?>? = null
    // 记录重联间隔时间，初始为1000毫秒
    private var reconnectMilliseconds: Long = 1000L
    // 当前BillingClient连接中用户的ID
    private var userId: Int = 0
    private var listDetailsResponseTime = -4 * 60 * 60 * 1000L
    // 本地货币代码与货币符号对照表
    private val currencyArrayMap = ConcurrentHashMap<String, String>()
    /**
     * Created only in init while still null and dropped only in destroyConnection while it is
     * ready; the Google calls below check it for null, and most of them also check isReady,
     * directly or through isSupportFeature.
     */
    var billingClient: BillingClient? = null
        private set

    companion object {
        @Volatile
        private var instance: GooglePlayCenter? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads that both saw null from creating
         * two instances.
         */
        fun getInstance(): GooglePlayCenter {
            return instance ?: synchronized(this) {
                instance ?: GooglePlayCenter().also { instance = it }
            }
        }

        /**
         * 构建商品缓存key
         * storeProductId  商品ID
         * basePlanId 谷歌商品基础包ID，一次性购买可以为空
         * offerId 谷歌商品优惠包ID，一次性购买可以为空
         */
        fun buildProductKey(productId: String?, basePlanId: String?, offerId: String? = ""): String {
            // Joins the non-empty parts with underscores, e.g. ("coin_100", "monthly", "") gives
            // "coin_100_monthly" and ("vip", "", "promo") gives "vip_promo"; a null or empty
            // productId gives "" whatever the other parts are. The price queries use it both to
            // look up and to store cache entries, so both sides must pass the same parts.
            return if (productId.isNullOrEmpty()) "" else {
                "${productId}${if (!basePlanId.isNullOrEmpty() && basePlanId.isNotEmpty()) "_${basePlanId}" else "" }${if (!offerId.isNullOrEmpty() && offerId.isNotEmpty()) "_${offerId}" else "" }"
            }
        }
        // 当前正在消耗的订单，key = orderID
        private val consumingPurchaseMap: ConcurrentHashMap<String, Purchase> = ConcurrentHashMap()

        const val CODE_REPORT_TRADE_DETAIL = 10000
        const val CODE_REPAIR_ORDER = 9

        const val CODE_NO_NEED_REPAIR_ORDER = 10

        // 未知的响应码
        const val CODE_NO_FIND_ERROR_CODE = 11

        /**
         *
         * 用户操作和支付结果
         *
         */
        // 用户取消支付
        const val ERROR_CODE_USER_CANCELED = 1
        // 服务不可用
        const val ERROR_CODE_SERVICE_UNAVAILABLE = -2
        // 支付不可用
        const val ERROR_CODE_BILLING_UNAVAILABLE = -2
        // 商品不可用
        const val ERROR_CODE_ITEM_UNAVAILABLE = 4
        // 开发者错误
        const val ERROR_CODE_DEVELOPER_ERROR = 5
        // 通用错误
        const val ERROR_CODE_ERROR = -1002
        // 已拥有该商品
        const val ERROR_CODE_ITEM_ALREADY_OWNED = 7
        // 未拥有该商品
        const val ERROR_CODE_ITEM_NOT_OWNED = 8

        /**
         *
         * SDK层特定错误
         *
         */
        // 服务断开连接
        const val ERROR_CODE_SERVICE_DISCONNECTED = -1
        // 不支持的功能
        const val ERROR_CODE_FEATURE_NOT_SUPPORTED = -2
        // 服务超时
        const val ERROR_CODE_SERVICE_TIMEOUT = -3
        // 商品未购买，无法消耗
        const val ERROR_CODE_ITEM_NOT_PURCHASED = -1001
        // 消耗失败
        const val ERROR_CODE_CONSUME_FAILED = -1003
    }

    // 设置监听
    override fun init(activity: Activity, billingResultListener: BillingCallbacks?) {
        // Rebinding happens on every call, even when the client already exists, so a second init
        // from another screen moves the activity and callback there as well.
        activityRef = WeakReference(activity)
        mBillingResultListener = WeakReference(billingResultListener)
        userId = UserSessionManager.getInstance().userInfo.uid
        // 初始化Google支付客户端
        if (billingClient == null) {
            /** 构建货币符号本地表 */
            val currencyList = Currency.getAvailableCurrencies().toList()
            // Filled only when a client is being created. Currency.symbol depends on the default
            // locale, so a code such as USD may map to "$" or "US$"; lookups fall back to the
            // currency code when the table has no entry.
            for (currency1 in currencyList) {
                currencyArrayMap[currency1.currencyCode] = currency1.symbol
            }
            /** 构建 BillingClient */
            val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                // 启用一次性产品的待处理购买
                .enableOneTimeProducts()
                // 启用预付计划
                .enablePrepaidPlans()
                .build()
            // Enabling pending purchases lets Google deliver purchases in the PENDING state;
            // consumeOrder and handlePurchase act only on PURCHASED ones, so a pending purchase
            // goes to onOrderCreated or is left untouched until it completes.
            billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .build()
        }
        DebugLog.logWithTag(
            TAG,
            "billingClient ${billingClient} , is ready = ${(billingClient != null && billingClient!!.isReady)} \n货币符号集合：${currencyArrayMap}"
        )
        // 启动连接
        if (billingClient != null && !billingClient!!.isReady) {
            // Skipped when already connected, so repeated init on a ready client only rebinds;
            // otherwise the result arrives asynchronously in onBillingSetupFinished.
            billingClient?.startConnection(this)
        }
    }

    /**
     * 判断google服务是否支持 "fff" 功能
     */
    fun isSupportFeature(): Boolean {
        // The fixed feature string is passed as is and only an OK response counts as support; a
        // null client gives false. A false result makes most query methods report onQueryListEmpty
        // or queryListFailed, while queryGoogleCurrencyCode and querySubsAndConsume simply do
        // nothing.
        if (billingClient != null) {
            val featureSupportedResult: BillingResult? = billingClient?.isFeatureSupported("fff")
            if (featureSupportedResult?.responseCode == BillingResponseCode.OK) {
                return true
            }
        }
        return false
    }

    /** 销毁 && 变量重置 */
    override fun destroyConnection() {
        // Ends and drops the client only while it is ready; a client that is still connecting or
        // already disconnected is kept, and the next init reuses it and calls startConnection
        // again.
        DebugLog.logWithTag(TAG, "destroyConnection")
        // 释放谷歌连接
        if (billingClient != null && billingClient!!.isReady) {
            billingClient?.endConnection()
            billingClient = null
        }
        // 释放上下文引用
        activityRef?.clear()
        // Once cleared, getBillingResultListener returns null, so Google results still in flight
        // are dropped and failure messages fall back to empty strings.
        activityRef = null
        mBillingResultListener?.clear()
        mBillingResultListener = null
    }

    /**
     * 更新当前监听器绑定的Activity，以在切换界面后正确关联到新界面引发的支付
     */
    fun updateActivity(newActivity: Activity, billingResultListener: BillingCallbacks?) {
        // Unlike init it neither reads the user ID nor creates or connects the client, so it only
        // rebinds; called before init, billingClient stays null and the queries report
        // onQueryListEmpty.
        activityRef?.clear()
        activityRef = null
        activityRef = WeakReference(newActivity)
        mBillingResultListener?.clear()
        mBillingResultListener = null
        mBillingResultListener = WeakReference(billingResultListener)
    }

    /**
     * 消耗指定订单的商品
     * 用于消耗一次性消费型商品，消耗后商品才能被用户再次购买
     */
    private fun consumeAsync(purchase: Purchase, isNormalBuy: Boolean, isAutoRestore: Boolean, isLast: Boolean) {
        // Reading the field into a local keeps the ready check and the consume call on the same
        // instance even if destroyConnection nulls the field in between. When not connected it
        // returns without any callback.
        val billingclient = billingClient
        if (billingclient == null || !billingclient.isReady) {
            return
        }
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The order leaves consumingPurchaseMap before either callback, on success and failure
        // alike, so the same order can be taken up again by a later onPurchasesUpdated.
        // isNormalBuy, isAutoRestore and isLast are passed through unchanged so the callback knows
        // where the purchase came from and whether it ends a batch.
        billingclient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
            purchase.orderId?.let {
                consumingPurchaseMap.remove(it)
            }
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // 消耗成功
                getBillingResultListener()?.onConsumeSuccess(purchase, isNormalBuy, isAutoRestore, isLast)
            } else {
                // 消耗失败
                getBillingResultListener()?.onConsumeFailed(purchase, isNormalBuy, isAutoRestore, isLast)
            }
        }
    }

    // -------------- PurchasesUpdatedListener 接口方法 -------------- //

    // Google支付，支付结果回调
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // An OK code with a null or empty list also lands here; since OK has no branch below, it
        // is reported as CODE_NO_FIND_ERROR_CODE (11) with the generic error text. Each listed
        // code maps to one ERROR_CODE constant and one string resource, and onPayFailed is called
        // once per update.
        if (purchases.isNullOrEmpty() || billingResult.responseCode != BillingResponseCode.OK) {
            val failMsg: String
            when (billingResult.responseCode) {
                BillingResponseCode.USER_CANCELED -> {
                    // getString needs a live Activity; if it has been collected the message is
                    // empty, but onPayFailed still fires with the code.
                    failMsg = this.activityRef?.get()?.getString(R.string.iap_purchase_cancel_title) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_USER_CANCELED, failMsg)
                }

                BillingResponseCode.SERVICE_UNAVAILABLE -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_service_unavailable) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_SERVICE_UNAVAILABLE, failMsg)
                }

                BillingResponseCode.BILLING_UNAVAILABLE -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_billing_unavailable) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_BILLING_UNAVAILABLE, failMsg)
                }

                BillingResponseCode.ITEM_UNAVAILABLE -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_item_not_exist) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_ITEM_UNAVAILABLE, failMsg)
                }

                BillingResponseCode.DEVELOPER_ERROR -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_developer_error) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_DEVELOPER_ERROR, failMsg)
                }

                BillingResponseCode.ERROR -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_error) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_ERROR, failMsg)
                }

                BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_already_owned) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_ITEM_ALREADY_OWNED, failMsg)
                }

                BillingResponseCode.ITEM_NOT_OWNED -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_item_not_owned) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_ITEM_NOT_OWNED, failMsg)
                }

                BillingResponseCode.SERVICE_DISCONNECTED -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.pay_service_disconnected) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_SERVICE_DISCONNECTED, failMsg)
                }

                BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.pay_feature_not_supported) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_FEATURE_NOT_SUPPORTED, failMsg)
                }

                BillingResponseCode.SERVICE_TIMEOUT -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.pay_service_timeout) ?: ""
                    getBillingResultListener()?.onPayFailed(ERROR_CODE_SERVICE_TIMEOUT, failMsg)
                }

                else -> {
                    failMsg = this.activityRef?.get()?.getString(R.string.google_play_error) ?: ""
                    getBillingResultListener()?.onPayFailed(CODE_NO_FIND_ERROR_CODE, failMsg)
                }
            }
            DebugLog.logWithTag(TAG, "购买失败: $failMsg")
        } else {
            // Each purchase is announced through onPurchaseRestored before the duplicate check, so
            // that callback fires even for an order already being finished. The order ID goes into
            // consumingPurchaseMap before the async work starts, and the completion paths of
            // acknowledgement and consumption remove it again.
            purchases.forEachIndexed { index, it->
                getBillingResultListener()?.onPurchaseRestored(it)
                val orderId: String = it.orderId ?: ""
                if (!consumingPurchaseMap.containsKey(orderId)) {
                    consumingPurchaseMap[orderId] = it
                    // Auto-renewing purchases are acknowledged; anything else is consumed so it
                    // can be bought again. isNormalBuy is true because these come from a purchase
                    // flow, and isLast is true only for the final index, e.g. index 2 of a
                    // three-item list.
                    if (it.isAutoRenewing) {
                        handlePurchase(it, true, false)
                    } else {
                        consumeOrder(it, true, false, index == purchases.size - 1)
                    }
                }
            }
        }
    }

    // -------------- BillingClientStateListener 接口方法 -------------- //

    // 连接结果回调
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Success puts the delay back to 1000 ms so a later failure starts doubling from the
        // bottom again; any other code schedules another attempt.
        val responseCode = billingResult.responseCode
        if (responseCode == BillingResponseCode.OK) {
            // 重置重连间隔时间为最小值
            reconnectMilliseconds = 1000L
            getBillingResultListener()?.onBillingReady()
            return
        }
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    // 连接断开，通知监听方
    override fun onBillingServiceDisconnected() {
        // No reconnect is scheduled here; the query and restore methods call startConnection
        // themselves when they find the client not ready.
        getBillingResultListener()?.onBillingDisconnected()
    }

    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        // 计算下次重连间隔，指数增长直到上限
        reconnectMilliseconds = minOf(reconnectMilliseconds * 2, 15 * 60 * 1000L)
        // Runs on the main-thread handler. The callback gets onPayCanceled before each attempt,
        // and any exception from it or from startConnection is caught and dropped, so it cannot
        // reach the main looper; the next retry is only scheduled if onBillingSetupFinished later
        // reports a failure.
        MainThreadUtils.mainHandler.postDelayed({
            try {
                // 取消支付
                getBillingResultListener()?.onPayCanceled()
                billingClient?.startConnection(this)
            } catch (e: Exception) {/* ignore */
            }
        }, reconnectMilliseconds)
    }

    // 查询商品
    override fun queryAndBuyProductById(productId: String) {
        // Purchase entry point for one-time products: check support, fetch details for the single
        // INAPP ID and, if Google returns it, open the purchase sheet through buyV5. The purchase
        // outcome does not come back here but through onPurchasesUpdated.
        if (!isSupportFeature()) {
            getBillingResultListener()?.onQueryListEmpty()
            return
        }
        val queryList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        val queryItem = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        queryList.add(queryItem)
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(queryList)
            .build()
        // A null client reports onQueryListEmpty. A client that exists but is not connected
        // reports onPayCanceled and starts reconnecting, so the caller has to retry after
        // onBillingReady; the same pattern repeats in the other query methods.
        if (billingClient != null) {
            if (billingClient != null && billingClient!!.isReady) {
                billingClient?.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) { billingResult, productDetails ->
                    //商品列表为空时视为查询失败
                    if (productDetails.productDetailsList.isEmpty()) {
                        // An empty list is treated as failure whatever code billingResult carries.
                        DebugLog.logWithTag(TAG,"查询商品失败：productId：$productId")
                        getBillingResultListener()?.queryProductFailed(productId)
                    } else {
                        DebugLog.logWithTag(TAG,"查询商品成功：productId：$productId")
                        getBillingResultListener()?.queryProductSuccess(productId)
                        //调起内购
                        this.activityRef?.get()?.let {
                            DebugLog.logWithTag(TAG,"内购拉起支付窗口")
                            // Only one ID was requested, so the first entry is that product. If
                            // the activity has been collected, queryProductSuccess has already
                            // fired but no sheet opens.
                            buyV5(it, productDetails.productDetailsList[0])
                        }
                    }
                }
            } else {
                getBillingResultListener()?.onPayCanceled()
                billingClient?.startConnection(this)
            }
        } else {
            getBillingResultListener()?.onQueryListEmpty()
        }
    }

    // 查询订阅商品
    override fun queryAndSubsById(productId: String, basePlanId: String, offerId: String) {
        // Same flow as queryAndBuyProductById for the SUBS type; 2 is passed to the query
        // callbacks as their extra argument, and basePlanId and offerId go to buyV5, which needs
        // them to pick an offer token.
        if (!isSupportFeature()) {
            getBillingResultListener()?.onQueryListEmpty()
            return
        }
        val queryList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        val queryItem = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        queryList.add(queryItem)
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(queryList)
            .build()
        if (billingClient != null) {
            if (billingClient != null && billingClient!!.isReady) {
                billingClient?.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) { billingResult, productDetails ->
                    if (productDetails.productDetailsList.isEmpty()) {
                        DebugLog.logWithTag(TAG,"查询商品失败：productId：$productId")
                        getBillingResultListener()?.queryProductFailed(productId, 2)
                    } else {
                        DebugLog.logWithTag(TAG,"查询商品成功：productId：$productId")
                        getBillingResultListener()?.queryProductSuccess(productId, 2)
                        //调起订阅
                        this.activityRef?.get()?.let {
                            DebugLog.logWithTag(TAG,"订阅拉起支付窗口")
                            buyV5(it, productDetails.productDetailsList[0], basePlanId, offerId)
                        }
                    }
                }
            } else {
                getBillingResultListener()?.onPayCanceled()
                billingClient?.startConnection(this)
            }
        } else {
            getBillingResultListener()?.onQueryListEmpty()
        }
    }

    // 通过商品查询谷歌返回的货币码
    override fun queryGoogleCurrencyCode(productId: String) {
        // Sets the app channel from the currency Google prices this product in: the first result's
        // one-time offer currency code is turned into a country by
        // CurrencyUtils.getCountryByCurrency and stored with AppInfoUtils.setChannel, with "" used
        // when either lookup yields null. There is no callback and no reconnect, so unsupported,
        // disconnected or empty results leave the channel unchanged.
        if (isSupportFeature()) {
            val queryList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
            val queryItem = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            queryList.add(queryItem)
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(queryList)
                .build()
            if (billingClient != null && billingClient!!.isReady) {
                billingClient?.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) { billingResult, productDetails ->
                    if (productDetails.productDetailsList.isNotEmpty()) {
                        val googleCurrencyCode = productDetails.productDetailsList.first().oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                        AppInfoUtils.setChannel(CurrencyUtils.getCountryByCurrency(googleCurrencyCode) ?: "")
                        DebugLog.logWithTag(TAG,"国家码列表「${CurrencyUtils.currencyToCountry}」\n查询国家码：productId：$productId - currencyCode ：${AppInfoUtils.getChannel()}")
                    }
                }
            }
        }
    }


    //保存价格缓存
    private fun saveGPayPriceMap(type: Int) {
        // Reports the list type to RechargeHelp after new prices have been put into the map from
        // getLocalRechargeData: 1 follows in-app queries and 2 follows subscription queries.
        RechargeHelp.onQueryResult(type)
    }


    /**
     * 查询内购商品价格
     */
    override fun queryProductByOriginalList(
        originalList: List<ChargeItemEntity>,
        rechargeScene: Int,
        isRefreshData: Boolean,
        isPreLoad: Boolean
    ) {
        //没有商品列表的查询直接到此结束
        if (originalList.isEmpty()) return
        // 无需查询时直接返回原列表
        if (!RechargeHelp.hasRechargeData()) {
            getBillingResultListener()?.onQueryListSuccess(originalList, rechargeScene, isRefreshData, isPreLoad)
        } else {
            if (isSupportFeature()) {
                // Items whose key is in the cache get their price fields from it and go into
                // returnItems; the rest become INAPP query entries, and Google is asked only when
                // at least one item missed.
                val localGPayPriceMap = RechargeHelp.getLocalRechargeData()
                val returnItems = mutableListOf<ChargeItemEntity>()
                val requestIds = mutableListOf<QueryProductDetailsParams.Product>()

                // 是否通过缓存构建
                var buildByPriceMap = false
                // 构建商品列表
                originalList.forEach {
                    // This key leaves out offer_id, e.g. store_product_id "coin_100" with no base
                    // plan looks up "coin_100".
                    val key = buildProductKey(it.store_product_id, it.base_plan_id)
                    val price = localGPayPriceMap[key]
                    if (price != null) {
                        it.googleProductPrice = price.googleProductPrice
                        it.productPriceStr = price.productPriceStr
                        it.symbol = price.currency_code
                        it.promoGoogleProductPrice = price.promoGoogleProductPrice
                        it.promoProductPriceStr = price.promoProductPriceStr
                        returnItems.add(it)
                        // Records that at least one item came from the cache; it decides whether
                        // an empty answer from Google still counts as success.
                        buildByPriceMap = true
                        DebugLog.logWithTag(TAG,"内购：已经查过的商品ID：{store_product_id=${it.store_product_id}} {googleProductPrice=${it.googleProductPrice}} {productPriceStr=${it.productPriceStr}} {symbol=${it.symbol}}")
                    } else {
                        val product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it.store_product_id ?: "")
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                        requestIds.add(product)
                        DebugLog.logWithTag(TAG,"内购：待查的商品ID：{store_product_id=${it.store_product_id}}")
                    }
                }

                // Every item was a cache hit, so returnItems already holds them all in input order
                // and no Google call is made.
                if (requestIds.isEmpty()) {
                    //直接返回
                    saveGPayPriceMap(1)
                    getBillingResultListener()?.onQueryListSuccess(returnItems, rechargeScene, isRefreshData, isPreLoad)
                } else {
                    //构建查询
                    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(requestIds)
                        .build()
                    if (billingClient != null) {
                        if (billingClient != null && billingClient!!.isReady) {
                            billingClient?.queryProductDetailsAsync(
                                queryProductDetailsParams
                            ) { billingResult, productDetails ->
                                //商品为空
                                if (productDetails.productDetailsList.isEmpty()) {
                                    //两种情况，一种是有缓存，直接返回，另一种没有缓存，只能返回错误
                                    if (buildByPriceMap) {
                                        // With at least one cache hit the whole originalList is
                                        // reported; items that missed keep whatever price fields
                                        // they already had.
                                        getBillingResultListener()?.onQueryListSuccess(originalList, rechargeScene, isRefreshData, isPreLoad)
                                    } else {
                                        DebugLog.logWithTag(TAG,"内购：无缓存时查询失败")
                                        // The second argument is 1 on the in-app path and 2 on the
                                        // subscription path.
                                        getBillingResultListener()?.queryListFailed(rechargeScene, 1, isPreLoad)
                                    }
                                } else {
                                    //商品列表
                                    val productItems = productDetails.productDetailsList
                                    for (details in productItems) {
                                        for (itemAdapterBean in originalList) {
                                            // 有当前商品的价格就不再重复取一遍
                                            if (!itemAdapterBean.googleProductPrice.isNullOrEmpty()) continue
                                            if (itemAdapterBean.store_product_id == details.productId) {
                                                //不使用google返回的price和priceAmount，使用谷歌返回的formattedPrice
                                                //google返回的商品单价，例如1.11
                                                val formattedPrice = details.oneTimePurchaseOfferDetails!!.formattedPrice
                                                //google返回的单价，乘以10^6，例如1，110，000
                                                val priceAmountMicros: Long = details.oneTimePurchaseOfferDetails!!.priceAmountMicros
                                                // These reads assume INAPP details carry
                                                // oneTimePurchaseOfferDetails; the !! throws when
                                                // Google returns none.
                                                val googleCurrencyCode: String = details.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                                                val symbol: String? = currencyArrayMap[googleCurrencyCode]
                                                // 本地表中没有时使用货币代码
                                                val currencySymbol = symbol ?: googleCurrencyCode
                                                // Micros to units as a Double, then Double.toString:
                                                // 1110000 gives "1.11" and 1000000 gives "1.0",
                                                // which is the form stored and later reported.
                                                itemAdapterBean.googleProductPrice = (priceAmountMicros / 10.0.pow(6)).toString()
                                                // e.g. formattedPrice "$1.11" with symbol "CA$"
                                                // becomes "CA$1.11"; the symbol comes from the local
                                                // table or is the currency code itself.
                                                itemAdapterBean.productPriceStr = replaceCurrencySymbol(formattedPrice, googleCurrencyCode, currencySymbol)
                                                itemAdapterBean.symbol = currencySymbol
                                                // After logging, the new price is written into the
                                                // cache map under the same two-part key used for the
                                                // lookup above, so the next call with this item is a
                                                // cache hit.
                                                DebugLog.logWithTag(TAG,"内购：查询成功：{store_product_id=${itemAdapterBean.store_product_id}} {price=${itemAdapterBean.googleProductPrice},google-formattedPrice=${formattedPrice},flexTV-formattedPrice=${itemAdapterBean.productPriceStr}} {googleCurrencyCode=${googleCurrencyCode}} {symbol=${currencySymbol}}")
                                                //保存查询结果
                                                localGPayPriceMap[buildProductKey(itemAdapterBean.store_product_id, itemAdapterBean.base_plan_id)] = GPayPriceEntity(
                                                    userId,
                                                    itemAdapterBean.product_type,
                                                    store_product_id = details.productId,
                                                    priceCurrencyCode = googleCurrencyCode,
                                                    currency_code = itemAdapterBean.symbol,
                                                    googleProductPrice = itemAdapterBean.googleProductPrice?.trim(),
                                                    promoGoogleProductPrice = itemAdapterBean.googleProductPrice?.trim(),
                                                    productPriceStr = itemAdapterBean.productPriceStr,
                                                )
                                            }
                                        }

                                    }
                                    //有单价的，返回上报
                                    returnItems.addAll(originalList)
                                    //保存一份到本地
                                    saveGPayPriceMap(1)
                                    // All matches are written before list type 1 is reported to
                                    // RechargeHelp and the listener gets the list.
                                    getBillingResultListener()?.onQueryListSuccess(returnItems, rechargeScene, isRefreshData, isPreLoad)
                                }
                            }
                        } else {
                            getBillingResultListener()?.onPayCanceled()
                            billingClient?.startConnection(this)
                        }
                    } else {
                        getBillingResultListener()?.onQueryListEmpty()
                    }
                }
            } else {
                // Without feature support even cached prices are not applied; the caller gets
                // queryListFailed with type 1.
                DebugLog.logWithTag(TAG,"内购：无法查询！")
                getBillingResultListener()?.queryListFailed(rechargeScene, 1, isPreLoad)
            }
        }

    }

    /**
     * 将价格中的 $ 替换为货币符号
     */
    private fun replaceCurrencySymbol(priceStr: String, currencyCode: String, currencySymbol: String): String {
        // Replaces every literal "$", e.g. "$12.00" with symbol "HK$" becomes "HK$12.00"; prices
        // without "$", such as "€4.99", come back unchanged.
        return if (priceStr.contains("$")) {
            priceStr.replace("$", currencySymbol)
        } else {
            priceStr
        }
    }

    /**
     * Subscription counterpart of queryProductByOriginalList: the cache key includes offer_id,
     * cache hits also restore per-day costs, promo strings and offer_id, Google is asked for SUBS
     * details, results go to onOrdersLoaded with queryVipListType, and failures report
     * queryListFailed with scene 0 and type 2.
     */
    override fun queryVipSubsByOriginalList(
        originalList: List<ChargeItemEntity>,
        queryVipListType: String,
        isPreLoad: Boolean
    ) {
        if (originalList.isEmpty()) return
        // 无需查询时直接返回原列表
        if (!RechargeHelp.hasRechargeData()) {
            getBillingResultListener()?.onOrdersLoaded(originalList, queryVipListType, isPreLoad)
        } else {
            if (isSupportFeature()) {
                val localGPayPriceMap = RechargeHelp.getLocalRechargeData()
                val returnItems = mutableListOf<ChargeItemEntity>()
                val requestIds = mutableListOf<QueryProductDetailsParams.Product>()
                // 是否通过缓存构建
                var buildByPriceMap = false
                // 构建商品列表
                originalList.forEach {
                    // e.g. ("vip", "monthly", "intro") gives "vip_monthly_intro", while an item
                    // without offer_id is looked up as "vip_monthly".
                    val key = buildProductKey(it.store_product_id, it.base_plan_id, it.offer_id)
                    val price = localGPayPriceMap[key]
                    if (price != null) {
                        it.googleProductPrice = price.googleProductPrice
                        it.productPriceStr = price.productPriceStr
                        it.symbol = price.currency_code
                        it.perDayCostStr = price.perDayCostStr
                        it.promoGoogleProductPrice = price.promoGoogleProductPrice
                        it.promoProductPriceStr = price.promoProductPriceStr
                        it.promoPerDayCostStr = price.promoPerDayCostStr
                        it.offer_id = price.offerId
                        returnItems.add(it)
                        buildByPriceMap = true
                        DebugLog.logWithTag(TAG,"订阅：已经查过的商品ID：{store_product_id=${it.store_product_id}} {base_plan_id=${it.base_plan_id}} {offerId=${it.offer_id}} {googleProductPrice=${it.googleProductPrice}} {productPriceStr=${it.productPriceStr}} {symbol=${it.symbol}}")
                    } else {
                        val product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it.store_product_id ?: "")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                        requestIds.add(product)
                        DebugLog.logWithTag(TAG,"订阅：待查的商品ID：{store_product_id=${it.store_product_id ?: ""}} {base_plan_id=${it.base_plan_id}} {offerId=${it.offer_id}}")
                    }
                }
                if (requestIds.isEmpty()) {
                    //直接返回
                    saveGPayPriceMap(2)
                    getBillingResultListener()?.onOrdersLoaded(returnItems, queryVipListType, isPreLoad)
                } else {
                    //构建查询
                    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(requestIds)
                        .build()
                    if (billingClient != null) {
                        if (billingClient != null && billingClient!!.isReady) {
                            billingClient?.queryProductDetailsAsync(
                                queryProductDetailsParams
                            ) { billingResult, productDetails ->
                                //商品为空
                                if (productDetails.productDetailsList.isEmpty()) {
                                    //两种情况，一种是有缓存，直接返回，另一种没有缓存，只能返回错误
                                    if (buildByPriceMap) {
                                        getBillingResultListener()?.onOrdersLoaded(originalList, queryVipListType, isPreLoad)
                                    } else {
                                        DebugLog.logWithTag(TAG,"订阅：无缓存时查询失败")
                                        getBillingResultListener()?.queryListFailed(0, 2, isPreLoad)
                                    }
                                } else {
                                    //商品列表
                                    val productItems = productDetails.productDetailsList
                                    for (details in productItems) {
                                        for (itemAdapterBean in originalList) {
                                            // 有当前商品的价格就不再重复取一遍
                                            if (!itemAdapterBean.googleProductPrice.isNullOrEmpty()) continue
                                            if (itemAdapterBean.store_product_id == details.productId) {
                                                // 在 subscriptionOfferDetails 中找到对应的权益或价格
                                                details.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.let {
                                                    for (offerDetails in details.subscriptionOfferDetails!!) {
                                                        // Only entries on the item's base plan are used;
                                                        // Google lists a base plan's own offer and any
                                                        // developer offers as separate entries. The loop
                                                        // does not stop at the first match: without an
                                                        // offer_id each entry on the base plan rewrites the
                                                        // item's fields in turn, so the last in Google's
                                                        // order decides, and the cache entry is rewritten
                                                        // for every entry on that base plan.
                                                        if (offerDetails.basePlanId == itemAdapterBean.base_plan_id) {
                                                            var promoFormattedPrice: String = ""
                                                            var promoPriceAmountMicros: Double = 0.0
                                                            var formattedPrice: String = ""
                                                            var priceAmountMicros: Double = 0.0
                                                            var googleCurrencyCode: String = ""

                                                            // 如果 offerId 存在，则查找匹配的 offerId
                                                            if (!itemAdapterBean.offer_id.isNullOrEmpty()) {
                                                                if (offerDetails.offerId == itemAdapterBean.offer_id) {
                                                                    for (pricingPhase in offerDetails.pricingPhases.pricingPhaseList) {
                                                                        // recurrenceMode 2 is
                                                                        // ProductDetails.RecurrenceMode.FINITE_RECURRING, a
                                                                        // phase billed for a fixed number of cycles, taken
                                                                        // here as the promotional price; other modes count
                                                                        // as the regular price. Phases are walked in order,
                                                                        // so a later phase of the same kind overwrites an
                                                                        // earlier one, and the currency code comes from the
                                                                        // last phase.
                                                                        if (pricingPhase.recurrenceMode == 2) {
                                                                            // 推广价
                                                                            promoFormattedPrice = pricingPhase.formattedPrice
                                                                            // Micros to units, e.g. 990000 / 10^6 = 0.99.
                                                                            promoPriceAmountMicros = pricingPhase.priceAmountMicros / 10.0.pow(6)
                                                                        } else {
                                                                            // 原价
                                                                            formattedPrice = pricingPhase.formattedPrice
                                                                            priceAmountMicros = pricingPhase.priceAmountMicros / 10.0.pow(6)
                                                                        }
                                                                        googleCurrencyCode = pricingPhase.priceCurrencyCode
                                                                    }
                                                                    // Reached only for the entry whose offerId equals
                                                                    // the item's offer_id; entries on the same base plan
                                                                    // with other offer IDs leave the item's fields as
                                                                    // they were.
                                                                    setChargeItemInfoByGoogleDetail(googleCurrencyCode, itemAdapterBean, priceAmountMicros, promoPriceAmountMicros, formattedPrice, promoFormattedPrice)
                                                                }
                                                            } else {
                                                                // 如果 offerId 不存在，只取非推广阶段的价格
                                                                for (pricingPhase in offerDetails.pricingPhases.pricingPhaseList) {
                                                                    // Without an offer ID only regular phases set price
                                                                    // and currency; the item then gets a promo price of
                                                                    // 0.0 and an empty promo string.
                                                                    if (pricingPhase.recurrenceMode == 2) {
                                                                        // 推广价
                                                                        // 暂不使用推广价
                                                                    } else {
                                                                        // 原价
                                                                        formattedPrice = pricingPhase.formattedPrice
                                                                        priceAmountMicros = pricingPhase.priceAmountMicros / 10.0.pow(6)
                                                                        googleCurrencyCode = pricingPhase.priceCurrencyCode
                                                                    }
                                                                }
                                                                setChargeItemInfoByGoogleDetail(googleCurrencyCode, itemAdapterBean, priceAmountMicros, 0.0, formattedPrice, "")
                                                            }
                                                            //保存查询结果
                                                            localGPayPriceMap[buildProductKey(itemAdapterBean.store_product_id, itemAdapterBean.base_plan_id, itemAdapterBean.offer_id)] = GPayPriceEntity(
                                                                userId,
                                                                itemAdapterBean.product_type,
                                                                store_product_id = details.productId,
                                                                base_plan_id = itemAdapterBean.base_plan_id,
                                                                priceCurrencyCode = googleCurrencyCode,
                                                                currency_code = itemAdapterBean.symbol,
                                                                googleProductPrice = itemAdapterBean.googleProductPrice?.trim(),
                                                                promoGoogleProductPrice = itemAdapterBean.googleProductPrice?.trim(),
                                                                productPriceStr = itemAdapterBean.productPriceStr,
                                                                perDayCostStr = itemAdapterBean.perDayCostStr,
                                                                offerId = itemAdapterBean.offer_id,
                                                                promoPerPaPriceStr = itemAdapterBean.promoGoogleProductPrice?.trim(),
                                                                promoProductPriceStr = itemAdapterBean.promoProductPriceStr,
                                                                promoPerDayCostStr = itemAdapterBean.promoPerDayCostStr,
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    //有单价的，返回上报
                                    returnItems.addAll(originalList)
                                    // Reports list type 2 to RechargeHelp after all matched
                                    // entries are written.
                                    saveGPayPriceMap(2)
                                    getBillingResultListener()?.onOrdersLoaded(returnItems, queryVipListType, isPreLoad)
                                }
                            }
                        } else {
                            getBillingResultListener()?.onPayCanceled()
                            billingClient?.startConnection(this)
                        }
                    } else {
                        getBillingResultListener()?.onQueryListEmpty()
                    }

                }
            } else {
                DebugLog.logWithTag(TAG,"订阅：无法查询！")
                // In the subscription path the scene argument is 0 and the type 2 in both failure
                // calls.
                getBillingResultListener()?.queryListFailed(0, 2, isPreLoad)
            }
        }
    }

    /** 订阅信息赋值 */
    private fun setChargeItemInfoByGoogleDetail(
        googleCurrencyCode: String,
        originInfo: ChargeItemEntity,
        priceAmountMicros: Double,
        promoPriceAmountMicros: Double,
        price: String,
        promoPrice: String
    ) {
        // Numeric prices are stored through Double.toString, e.g. 9.99 gives "9.99" and an absent
        // promo 0.0 gives "0.0"; display strings get "$" swapped for the local symbol, or for the
        // currency code itself when the table has no entry.
        val symbol: String? = currencyArrayMap[googleCurrencyCode]
        val currencySymbol = symbol ?: googleCurrencyCode
        originInfo.googleProductPrice = priceAmountMicros.toString()
        originInfo.promoGoogleProductPrice = promoPriceAmountMicros.toString()
        originInfo.productPriceStr = replaceCurrencySymbol(price, googleCurrencyCode, currencySymbol)
        originInfo.promoProductPriceStr = replaceCurrencySymbol(promoPrice, googleCurrencyCode, currencySymbol)
        originInfo.symbol = currencySymbol
        DebugLog.logWithTag(TAG,"订阅：查询成功：{store_product_id=${originInfo.store_product_id}} {base_plan_id=${originInfo.base_plan_id}} {offerId=${originInfo.offer_id}} {price=${originInfo.googleProductPrice},google-formattedPrice=${price},flexTV-formattedPrice=${originInfo.productPriceStr}} {promoPrice=${originInfo.promoGoogleProductPrice}} {promoPriceAmountMicros=${promoPriceAmountMicros}} {priceAmountMicros=${priceAmountMicros}} {googleCurrencyCode=${googleCurrencyCode}} {symbol=${currencySymbol}}")
        // 按套餐周期计算每日费用
        when (originInfo.package_type) {
            // package_type selects the divisor for the per-day cost: 4 and 9 divide by 7, 5 and 10
            // by 30, 6 and 11 by 90, 7 and 12 by 365, 8 by 3, and any other value leaves the
            // per-day fields as they were. E.g. 4.99 with type 5 gives 4.99 / 30 ≈ 0.1663,
            // formatted by NumberUtils.formatTwoDecimals and prefixed with the symbol.
            // googleProductPrice was just set from a Double, so parsing succeeds; "0" only covers
            // null.
            4 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 7.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 7.0)
            }

            5 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 30.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 30.0)
            }

            6 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 90.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 90.0)
            }

            7 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 365.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 365.0)
            }

            8 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 3.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 3.0)
            }

            9 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 7.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 7.0)
            }

            10 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 30.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 30.0)
            }

            11 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 90.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 90.0)
            }

            12 -> {
                originInfo.perDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.googleProductPrice ?: "0").toDouble() / 365.0)
                originInfo.promoPerDayCostStr = currencySymbol + NumberUtils.formatTwoDecimals((originInfo.promoGoogleProductPrice ?: "0").toDouble() / 365.0)
            }
        }
    }

    /** 获取支付回调接口 */
    private fun getBillingResultListener(): BillingCallbacks? {
        // Every notification in this class goes through here, so all callbacks become no-ops once
        // the callback object is collected or destroyConnection has cleared the reference.
        return mBillingResultListener?.get()
    }

    /**
     * Builds the product entry for launchBillingFlow. For a subscription with offer details a base
     * plan is required: every offer on that plan is added, or only the one whose offerId matches
     * when offerId is given, each with its offer token. A missing or unmatched base plan calls
     * onPayStarted and returns without launching. Other products, including subscriptions without
     * offer details, are added with no offer token.
     */
    private fun buyV5(activity: Activity, productDetailInfo: ProductDetails, basePlanId: String = "", offerId: String = "") {
        val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> = ArrayList()
        if (productDetailInfo.productType == BillingClient.ProductType.SUBS && productDetailInfo.subscriptionOfferDetails != null) {
            var findItemBean: Boolean? = false
            if (basePlanId.isNotEmpty()) {
                for (subscriptionOfferDetails in productDetailInfo.subscriptionOfferDetails!!) {
                    if (subscriptionOfferDetails?.basePlanId == basePlanId) {
                        findItemBean = true
                        if (offerId.isNotEmpty()) {
                            if (subscriptionOfferDetails?.offerId == offerId) {
                                val productDetailsParams =
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetailInfo)
                                        .setOfferToken(subscriptionOfferDetails?.offerToken ?: "")
                                        .build()
                                productDetailsParamsList.add(productDetailsParams)
                            }
                        } else {
                            val productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailInfo)
                                    .setOfferToken(subscriptionOfferDetails?.offerToken ?: "")
                                    .build()
                            productDetailsParamsList.add(productDetailsParams)
                        }
                    }
                }
                if (findItemBean == false) {
                    getBillingResultListener()?.onPayStarted()
                    return
                }
            } else {
                getBillingResultListener()?.onPayStarted()
                return
            }
        } else {
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetailInfo)
                .build()
            productDetailsParamsList.add(productDetailsParams)
        }
        //仅开启一个订单
        val subList: MutableList<BillingFlowParams.ProductDetailsParams> = if (productDetailsParamsList.size > 1) productDetailsParamsList.subList(0, 1) else productDetailsParamsList
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(subList)
            .setObfuscatedAccountId(userId.toString())
            .build()
        // The outcome of the sheet arrives asynchronously in onPurchasesUpdated.
        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }





    /* 购买后的应答处理 */
    override fun handlePurchase(purchase: Purchase, isNormalBuy: Boolean, isAutoRestore: Boolean) {
        // Acts only when the client is connected and the purchase is PURCHASED and not yet
        // acknowledged; pending or already acknowledged purchases return with no callback. On
        // completion the order leaves consumingPurchaseMap and the callback gets onPurchaseHandled
        // for OK or onPurchaseSuccess for any other code, with isNormalBuy and isAutoRestore
        // passed through.
        if (billingClient != null && billingClient!!.isReady && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                    purchase.orderId?.let {
                        consumingPurchaseMap.remove(it)
                    }
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        // 应答成功
                        getBillingResultListener()?.onPurchaseHandled(purchase, isNormalBuy, isAutoRestore)
                    } else {
                        // 应答失败
                        getBillingResultListener()?.onPurchaseSuccess(purchase, isNormalBuy, isAutoRestore)
                    }
                }
            }
        }
    }

    /* 订阅购买成功 */
    private fun acknowledgedPurchase(purchase: Purchase) {
        // Acknowledges without checking purchase state or touching consumingPurchaseMap, and
        // reports through the one-argument onConsumeSuccess or onConsumeFailed.
        if (billingClient == null || !billingClient!!.isReady) return
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) {
            if (it.responseCode == BillingResponseCode.OK) {
                getBillingResultListener()?.onConsumeSuccess(purchase)
            } else {
                getBillingResultListener()?.onConsumeFailed(purchase)
            }
        }
    }

    /* 查询所有未消耗的订阅商品 */
    override fun querySubsAndConsume(isAutoRestore: Boolean) {
        // Restores subscriptions only: each auto-renewing SUBS purchase goes to handlePurchase
        // with isNormalBuy false, non-renewing ones are passed over, an OK empty list reports
        // noRepairOrderFromGoogle, and a non-OK code reports nothing.
        if (isSupportFeature()) {
            val purchaseQueryParams = QueryPurchasesParams.newBuilder()
                // 查询所有订阅类型的产品,一次性的不查
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            if (billingClient != null) {
                if (billingClient != null && billingClient!!.isReady) {
                    billingClient?.queryPurchasesAsync(purchaseQueryParams) { billingResult, purchases ->
                        val responseCode = billingResult.responseCode
                        if (responseCode == BillingResponseCode.OK) {
                            if (purchases.isNotEmpty()) {
                                for (purchase in purchases) {
                                    if (purchase.isAutoRenewing) {
                                        handlePurchase(purchase, false, isAutoRestore)
                                    }
                                }
                            } else {
                                getBillingResultListener()?.noRepairOrderFromGoogle(true, isAutoRestore)
                            }
                        }
                    }
                } else {
                    getBillingResultListener()?.onPayCanceled()
                    billingClient?.startConnection(this)
                }
            } else {
                getBillingResultListener()?.onQueryListEmpty()
            }
        }
    }

    /* 查询所有未消耗的订单，补单 */
    override fun queryAndConsume(isAutoRestore: Boolean) {
        // Runs two independent queries, INAPP then SUBS, without waiting between them, and nothing
        // here orders their callbacks. Each list is handled on its own: auto-renewing purchases
        // are acknowledged, others consumed with isNormalBuy false, isLast is computed per list,
        // and each empty list reports noRepairOrderFromGoogle, so a caller can receive that
        // callback twice.
        if (isSupportFeature()) {
            val purchaseQueryParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            val purchaseQueryParams1 = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            if (billingClient != null) {
                if (billingClient != null && billingClient!!.isReady) {
                    // 谷歌支付补单，查询所有未消耗的订单
                    billingClient?.queryPurchasesAsync(purchaseQueryParams) { billingResult, purchases ->
                        val responseCode = billingResult.responseCode
                        if (responseCode == BillingResponseCode.OK) {
                            if (purchases.isNotEmpty()) {
                                purchases.forEachIndexed { index, purchase ->
                                    if (purchase.isAutoRenewing) {
                                        handlePurchase(purchase, false, isAutoRestore)
                                    } else {
                                        consumeOrder(purchase, false, isAutoRestore, index == purchases.size - 1)
                                    }
                                }
                            } else {
                                getBillingResultListener()?.noRepairOrderFromGoogle(true, isAutoRestore)
                            }
                        }
                    }
                    billingClient?.queryPurchasesAsync(purchaseQueryParams1) { billingResult, purchases ->
                        val responseCode = billingResult.responseCode
                        if (responseCode == BillingResponseCode.OK) {
                            if (purchases.isNotEmpty()) {
                                purchases.forEachIndexed { index, purchase ->
                                    if (purchase.isAutoRenewing) {
                                        handlePurchase(purchase, false, isAutoRestore)
                                    } else {
                                        consumeOrder(purchase, false, isAutoRestore, index == purchases.size - 1)
                                    }
                                }
                            } else {
                                getBillingResultListener()?.noRepairOrderFromGoogle(true, isAutoRestore)
                            }
                        }
                    }
                } else {
                    getBillingResultListener()?.onPayCanceled()
                    billingClient?.startConnection(this)
                }
            } else {
                getBillingResultListener()?.onQueryListEmpty()
            }
        } else {
            getBillingResultListener()?.onQueryListEmpty()
        }
    }

    // 消耗商品，可再次购买
    override fun consumeOrder(purchase: Purchase, isNormalBuy: Boolean, isAutoRestore: Boolean, isLast: Boolean) {
        // A purchase that is pending or already acknowledged is not consumed: it leaves
        // consumingPurchaseMap and goes to onOrderCreated with its order ID as text, which is
        // "null" when orderId is null because toString on a nullable String yields that.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) {
            //未完成支付或已应答的订单不再消耗
            purchase.orderId?.let {
                consumingPurchaseMap.remove(it)
            }
            getBillingResultListener()?.onOrderCreated(purchase.orderId.toString())
            return
        }
        consumeAsync(purchase, isNormalBuy, isAutoRestore, isLast)
    }

    /**
     * Finishes a locally stored order using only its saved token: isSubscription "1" means
     * acknowledge, any other value means consume. OK reports onLocalOrderUpdated and any other
     * code onLocalOrderSaved; an empty token or a client that is null or not ready produces no
     * callback at all.
     */
    fun consumeByLocalOrder(localOrder: LocalOrder, consumeListener: OrderStorageCallback?) {
        val billingclient = billingClient
        if (billingclient == null || !billingclient.isReady) {
            return
        }
        if (localOrder.isSubscription == "1") {
            if (localOrder.purchaseToken.isNotEmpty()) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(localOrder.purchaseToken)
                    .build()
                billingclient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                    consumingPurchaseMap.remove(localOrder.orderId)
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        // 应答成功
                        consumeListener?.onLocalOrderUpdated(localOrder.purchaseToken, localOrder)
                    } else {
                        // 应答失败
                        consumeListener?.onLocalOrderSaved(localOrder.purchaseToken, localOrder)
                    }
                }
            }
        } else {
            if (localOrder.purchaseToken.isNotEmpty()) {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(localOrder.purchaseToken)
                    .build()
                // The consume branch passes the token Google's callback returns, while the
                // acknowledge branch passes the stored token.
                billingclient.consumeAsync(consumeParams) { billingResult: BillingResult, purchaseToken: String? ->
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        // 消耗成功
                        consumeListener?.onLocalOrderUpdated(purchaseToken, localOrder)
                    } else {
                        consumeListener?.onLocalOrderSaved(purchaseToken, localOrder)
                    }
                }
            }
        }
    }
}
