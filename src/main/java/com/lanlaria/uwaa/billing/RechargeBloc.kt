/*
 * Runs the in-app purchase flow for one screen. It loads recharge lists from the server, prices
 * them through the store, creates and stores local orders, and drives purchase, consume, server
 * verification and restore of unfinished orders. Store events arrive through the BillingCallbacks
 * object built in createBillingListener, which mostly relaunches them onto the
 * CoroutineScopeHolder scope and hands them to the handle* methods; those methods update
 * rechargeList or the LocalOrder rows through OrderDaoBloc and then report to
 * RechargeBlocListener. The state shared between the paths is isBuying, which blocks a second
 * order while one is open, and currentOrder, which createOrder starts and saveOrderAndBeginBuy and
 * handlePaySuccess fill in. destroyRecharge releases the activity, the billing connection and the
 * listener, and after it the instance does nothing further.
 */
package com.lanlaria.uwaa.billing

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ext.addLoadingView
import com.lanlaria.uwaa.ext.removeLoadingView
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.room.entity.LocalOrder
import com.lanlaria.uwaa.ui.dialog.DefaultLoadingDialog
import com.lanlaria.uwaa.ui.dialog.ReConsumeDialog
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.ClickDebounce
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.ToastUtils
import analytics.PaymentEventReporter
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * When loadingContainer is set, the loading indicator is a view added to it; otherwise a "loading"
 * dialog is shown through the FragmentManager. pageName is passed as the tag to every logRecharge
 * line.
 */
class RechargeBloc(
    activity: Activity,
    manager: FragmentManager,
    private var loadingContainer: ViewGroup? = null,  // 可为空，优先使用
    private val pageName: String? = "NONE"
) {
    /**
     * 充值结果监听接口
     */
    interface RechargeBlocListener {
        fun onBillingReady() {}  // Google账单端初始化完成
        fun onVerifyResult(data: VerifyOrderEntity, isRestore: Boolean)  // 服务端验单结果
        fun onPayFailed(errorCode: Int, errorMsg: String) {}  // 支付失败
        fun onQueryListSuccess(type: Int, data: RechargeListEntity, synchronous: Boolean)  // 拉取列表成功 type=1:内购 2:订阅
        /**
         * Type 0 is also sent here when neither list has anything to query or the device has no
         * GMS. When the server request fails, data is an empty RechargeListEntity rather than the
         * cached list.
         */
        fun onQueryListFailed(type: Int, data: RechargeListEntity, synchronous: Boolean)   // 拉取列表失败
    }

    // ========== 成员变量 ==========
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)
    /**
     * Used for the fallback loading dialog and for ReConsumeDialog; destroyRecharge nulls it.
     */
    private var fragmentManager: FragmentManager? = manager
    internal var listener: RechargeBlocListener? = null
    internal var rechargeList: RechargeListEntity? = null  // 充值列表数据
    /**
     * Set to true when an order starts or the re-consume dialog opens, and cleared by the failure,
     * consume and disconnect paths. createOrder and createOrderH5 refuse to start while it is
     * true.
     */
    private var isBuying = false
    /**
     * One-shot flag: the next createOrder uses payment 1 and clears it.
     */
    private var useDefaultPayment = false
    var currentOrder: LocalOrder? = null  // 当前订单
        private set
    /**
     * Payment method code for the order being created. reportPayStat treats 1 as the store
     * channel.
     */
    private var payment = 0

    // 支付计数-用于重试
    internal var consumeFailedCount = 0

    /**
     * Shared instance taken in init. destroyRecharge nulls it, so every later googlePlayCenter?.
     * call becomes a no-op.
     */
    internal var googlePlayCenter: GooglePlayCenter? = null
    /**
     * Kept so the same callbacks object can be handed to GooglePlayCenter again;
     * updateContentListener replaces it.
     */
    private var billingListener: BillingCallbacks? = null

    // ========== 初始化 ==========
    init {
        logRecharge("init RechargeBloc")
        // All of init is skipped when the activity reference is already empty. The order
        // repository is prepared before billing starts because the billing callbacks look up and
        // update orders through OrderDaoBloc.
        getActivity()?.let { act ->
            OrderDaoBloc.getInstance().initRepository(act)
            googlePlayCenter = GooglePlayCenter.getInstance()
            billingListener = createBillingListener()
            // The !! cannot fail because billingListener was assigned on the previous line.
            googlePlayCenter?.init(act, billingListener!!)
        }
    }

    /**
     * Most callbacks only log and then launch the real work on CoroutineScopeHolder's scope. If
     * that scope is null, the event is dropped. onQueryListEmpty and onPayStarted act directly on
     * the calling thread.
     */
    private fun createBillingListener(): BillingCallbacks = object : BillingCallbacks {
            override fun onBillingReady() {
                logRecharge("「GoogleCenter」onBillingInitSuccess")
                listener?.onBillingReady()
            }

            override fun onBillingDisconnected() {
                logRecharge("「GoogleCenter」connectToBillingServiceFailed")
                // A lost connection frees the buying flag and removes the loading indicator so the
                // user can try again.
                getCoroutineScope()?.launch {
                    isBuying = false
                    dismissLoading()
                }
            }

            // Only logs; loading and isBuying are left as they are.
            override fun onPayCanceled() {
                logRecharge("「GoogleCenter」reconnectClient")
            }

            override fun queryProductSuccess(productId: String, type: Int) {
                logRecharge("「GoogleCenter」queryProductSuccess")
                getCoroutineScope()?.launch { handleQueryProductSuccess() }
            }

            override fun onPayFailed(errorCode: Int, errorMsg: String, detailInfo: String) {
                logRecharge("「GoogleCenter」onPayFailed code{$errorCode} -- msg{$errorMsg}")
                getCoroutineScope()?.launch { handlePayFailed(errorCode, errorMsg) }
            }

            override fun noRepairOrderFromGoogle(forceRepair: Boolean, isManualRestore: Boolean) {
                logRecharge("「GoogleCenter」noRepairOrderFromGoogle")
                getCoroutineScope()?.launch { handleNoRepairOrder(isManualRestore) }
            }

            // The trailing "1" or "2" ends up as the order's isSubscription. In handleOrderResult,
            // "2" picks the subscription-success wording.
            override fun onPurchaseHandled(purchase: Purchase, synchronous: Boolean, forceRepair: Boolean) {
                logRecharge("「GoogleCenter」onPurchaseSuccess")
                getCoroutineScope()?.launch { handleConsumeSuccess(purchase, synchronous, forceRepair, "2") }
            }

            override fun queryProductFailed(productId: String, type: Int) {
                logRecharge("「GoogleCenter」queryProductFailed")
                getCoroutineScope()?.launch { handleQueryProductFailed(productId) }
            }

            override fun queryListFailed(code: Int, type: Int, synchronous: Boolean) {
                logRecharge("「GoogleCenter」queryListFailed")
                getCoroutineScope()?.launch { handleQueryListFailed(type, synchronous) }
            }

            // Clears the buying flag and runs init again with this same callbacks object to bring
            // the billing client back.
            override fun onQueryListEmpty() {
                logRecharge("「GoogleCenter」onBillingClientNotInit")
                setBuyingState(false)
                getActivity()?.let {
                    googlePlayCenter?.init(it, this)
                }
            }

            // Handled as an error: the loading is removed, the buying flag is cleared and the
            // pay_error toast is shown.
            override fun onPayStarted() {
                logRecharge("「GoogleCenter」onFindTargetSubsFailed")
                dismissLoading()
                setBuyingState(false)
                showToast(getResString(R.string.pay_error), false)
            }

            // isConnected is ignored, and the results are always forwarded as type 1 (one-time
            // products).
            override fun onQueryListSuccess(
                newList: List<ChargeItemEntity>,
                type: Int,
                isConnected: Boolean,
                synchronous: Boolean
            ) {
                logRecharge("「GoogleCenter」queryListSuccess")
                getCoroutineScope()?.launch { handleQueryListSuccess(1, newList, synchronous) }
            }

            // Copies the purchase's trade data onto currentOrder through handlePaySuccess.
            override fun onPurchaseRestored(purchase: Purchase) {
                logRecharge("「GoogleCenter」onPaySuccess")
                getCoroutineScope()?.launch { handlePaySuccess(purchase) }
            }

            // The trade number received here is routed to the "item not purchased" failure
            // handling.
            override fun onOrderCreated(tradeNo: String) {
                logRecharge("「GoogleCenter」onItemIsNotPurchased")
                getCoroutineScope()?.launch { handleItemIsNotPurchased(tradeNo) }
            }

            override fun onPurchaseSuccess(purchase: Purchase, synchronous: Boolean, forceRepair: Boolean) {
                logRecharge("「GoogleCenter」onPurchaseFailed")
            }

            // Subscription query results are forwarded as type 2, whatever queryVipListType is.
            override fun onOrdersLoaded(
                newList: List<ChargeItemEntity>,
                queryVipListType: String,
                synchronous: Boolean
            ) {
                logRecharge("「GoogleCenter」queryVipSubsListSuccess $queryVipListType")
                getCoroutineScope()?.launch { handleQueryListSuccess(2, newList, synchronous) }
            }

            override fun onConsumeSuccess(purchase: Purchase, restoreOrder: Boolean, forceRepair: Boolean, isNeverConnected: Boolean) {
                logRecharge("「GoogleCenter」onConsumeSuccess")
                getCoroutineScope()?.launch { handleConsumeSuccess(purchase, restoreOrder, forceRepair, "1") }
            }

            // The restore, repair and reConsume flags are not used; only the purchase is passed
            // on.
            override fun onConsumeFailed(purchase: Purchase, restoreOrder: Boolean, forceRepair: Boolean, reConsume: Boolean) {
                logRecharge("「GoogleCenter」onConsumeFailed")
                getCoroutineScope()?.launch { handleConsumeFailed(purchase) }
            }
        }

    /**
     * 以下内容为供外部类调用的方法
     */
    fun isBuyingState(): Boolean = isBuying

    /**
     * Lets outside code reset the flag, for example after a flow it drives itself.
     */
    fun setBuyingState(buying: Boolean) {
        isBuying = buying
    }

    fun setUseDefaultPayment(useDefault: Boolean) {
        useDefaultPayment = useDefault
    }

    fun getRechargeList(): RechargeListEntity? = rechargeList

    /**
     * 当前选中的VIP档位
     */
    val selectedVipItem: ChargeItemEntity? get() =
        rechargeList?.vipList?.firstOrNull { it.is_selected == 1 }

    /**
     * The store currency is queried only when GMS is available and the build channel is null or
     * empty.
     */
    fun queryGoogleCurrencyCode(productId: String) {
        if (AppInfoUtils.isGmsAvailable()) {
            if (AppInfoUtils.getChannel().isNullOrEmpty()) {
                googlePlayCenter?.queryGoogleCurrencyCode(productId)
            }
        }
    }

    /**
     * 设置监听器
     */
    fun setRechargeListener(rechargeBlocListener: RechargeBlocListener) {
        // If the billing client is already ready, onBillingReady is fired at once, because the
        // ready callback from GooglePlayCenter may already have passed before this listener was
        // set.
        logRecharge("setRechargeListener isReady=${isBillingReady()}")
        this.listener = rechargeBlocListener
        if (isBillingReady()) this.listener?.onBillingReady()
    }

    /**
     * 通过scheme回到APP时，标记intent待处理
     */
    fun markSchemeHandled(intent: Intent?) {
        // Marks the intent as not yet handled. checkThirdPartyOrder parses the scheme URI only
        // while "handled" is false and then sets it to true.
        intent?.let {
            it.putExtra("handled", false)
            ThirdPayUtils.logDebug("scheme触发回到APP {$it}")
        }
    }

    /**
     * The guards run in order: no activity resets the state without a toast, no network shows a
     * toast, and an open order shows the "buying" toast. Only after all three pass are the loading
     * indicator shown, isBuying set and currentOrder replaced.
     */
    fun createOrder(chargeItem: ChargeItemEntity, rechargeType: Int, chargeId: Int, seriesId: Int, payType: Int) {
        logRecharge("createOrder{$chargeItem}")
        getActivity() ?: run {
            isBuying = false
            dismissLoading()
            return
        }
        if (!NetworkMonitor.isConnected()) {
            showToast(getResString(R.string.common_no_network_title), false, false)
            return
        }
        if (isBuying) {
            showToast(getResString(R.string.google_product_buying), false, false)
            return
        }

        showLoading()
        isBuying = true
        // The previous order object is cleaned before it is dropped.
        currentOrder?.cleanData()
        currentOrder = LocalOrder().apply {
            this.rechargeId = chargeItem.recharge_id ?: ""
            this.moneyLocal = chargeItem.productPriceStr ?: ""
            this.currency = chargeItem.symbol ?: ""
            this.productPrice = chargeItem.product_price
            // product_type 2 stores "1" in isSubscription; every other type stores "0".
            this.isSubscription = if (chargeItem.product_type == 2) "1" else "0"
            this.rechargeOriginate = payType
            this.packageType = chargeItem.package_type
            this.productType = chargeItem.product_type
        }

        // Examples: defaultPay.payment 0 gives 1; defaultPay.payment 3 with the flag off gives 3;
        // with useDefaultPayment true the result is 1 and the flag is reset.
        payment = if (ThirdPayUtils.defaultPay.payment == 0 || useDefaultPayment) {
            useDefaultPayment = false
            1
        } else {
            ThirdPayUtils.defaultPay.payment
        }

        // The values are copied into locals so the coroutine uses what they were at call time.
        val repo = RechargeNet.getInstance()
        val rechargeId = chargeItem.recharge_id ?: ""
        val paymentMethod = payment
        val type = chargeItem.product_type

        // For product_type 5 this method launches no order request.
        if (type != 5) {
            getDefaultCoroutineScope().launch {
                createOrderRequest(this@RechargeBloc, chargeItem, rechargeType, chargeId, seriesId, paymentMethod, payType, repo, rechargeId, type)
            }
        }
    }

    /**
     * H5选择支付方式后创建订单
     */
    fun createOrderH5(
        chargeItem: ChargeItemEntity,
        payType: Int,
        chargeId: Int,
        paymentType: Int,
        paymentName: String?,
        platform: String?
    ) {
        // Uses the same guards and order setup as createOrder, but the payment method comes from
        // the H5 choice.
        logRecharge("createOrderH5{$chargeItem}")
        getActivity() ?: run {
            isBuying = false
            dismissLoading()
            return
        }
        if (!NetworkMonitor.isConnected()) {
            showToast(getResString(R.string.common_no_network_title), false, false)
            return
        }
        if (isBuying) {
            showToast(getResString(R.string.google_product_buying), false, false)
            return
        }

        showLoading()
        isBuying = true
        currentOrder?.cleanData()
        currentOrder = LocalOrder().apply {
            this.rechargeId = chargeItem.recharge_id ?: ""
            this.moneyLocal = chargeItem.productPriceStr ?: ""
            this.currency = chargeItem.symbol ?: ""
            this.productPrice = chargeItem.product_price
            this.isSubscription = if (chargeItem.product_type == 2) "1" else "0"
            this.rechargeOriginate = payType
            this.packageType = chargeItem.package_type
            this.productType = chargeItem.product_type
        }

        // The chosen method is written into ThirdPayUtils.defaultPay, where reportPayStat and
        // checkThirdPartyOrder read it later.
        ThirdPayUtils.defaultPay.payment = paymentType
        ThirdPayUtils.defaultPay.payment_name = paymentName
        ThirdPayUtils.defaultPay.platform = platform
        // paymentType 0 falls back to 1.
        payment = if (paymentType == 0) 1 else paymentType

        val repo = RechargeNet.getInstance()
        val rechargeId = chargeItem.recharge_id ?: ""
        val paymentMethod = payment
        // Sent as 1 for product_type 2 and as 0 otherwise.
        val isSubscribe = if (chargeItem.product_type == 2) 1 else 0
        getDefaultCoroutineScope().launch {
            createOrderH5Task(rechargeId, paymentMethod, isSubscribe, payType, chargeId, this@RechargeBloc, chargeItem, payType, chargeId, chargeItem, payType)
        }
    }

    /**
     * 用于外部拉取充值列表信息
     */
    fun requestRechargeData(
        rechargeLocationStr: String,
        vipRechargeLocationStr: String,
        rechargeId: Int = 0,
        rechargeType: Int = 0,
        useFunCache: Boolean = false
    ) {
        // The product filter is sent as a JSON string. For example, rechargeId 12 and rechargeType
        // 3 become {"series_id":12,"section_id":3}.
        logRecharge("requestRechargeData V5")
        val productId = JSONObject().apply {
            put("series_id", rechargeId)
            put("section_id", rechargeType)
        }
        getDefaultCoroutineScope().launch {
            val data = RechargeNet.getInstance().getRechargeListV5(rechargeLocationStr, vipRechargeLocationStr, productId.toString())
            if (data != null) {
                // A successful response replaces the whole cached list before prices are queried.
                // Failure leaves the old list in place but reports an empty one.
                rechargeList = data
                // useFunCache is passed in as fetchData's synchronous argument.
                fetchData(data, useFunCache)
            } else listener?.onQueryListFailed(1, RechargeListEntity(), false)
        }
    }

    /**
     * 订阅信息
     */
    fun requestVipData(rechargeLocationStr: String) {
        logRecharge("requestVipData")
        getDefaultCoroutineScope().launch {
            val data = RechargeNet.getInstance().getFullVipList(rechargeLocationStr)
            if (data != null) {
                // When a list is already cached, only its subscribeVipList is swapped in and
                // isVipRequest is set; otherwise the response becomes the cache. fetchData queries
                // only the response's items, while handleQueryListSuccess writes prices into the
                // cached list.
                rechargeList = rechargeList?.apply { subscribeVipList = data.subscribeVipList; isVipRequest = true } ?: data
                fetchData(data)
            } else listener?.onQueryListFailed(1, RechargeListEntity(), false)
        }
    }

    /**
     * 使用活动档位数据作为普通充值列表进行查询
     */
    fun queryPromotionData(data: List<ChargeItemEntity>) {
        logRecharge("queryPromotionData")
        // Creates an empty list when none is cached. The promotion items then replace
        // normalLevelList, and fetchData queries the whole cached list, including its other
        // sections.
        if (rechargeList == null) {
            rechargeList = RechargeListEntity()
        }
        rechargeList?.let {
            it.normalLevelList = data
            fetchData(it)
        }
    }

    /**
     * 检测第三方支付
     */
    fun checkThirdPartyOrder(activity: Activity?) {
        // Without MainActivity in the stack, the app is restarted and nothing else runs.
        ActivityStack.getInstance().findActivity(MainActivity::class.java) ?: run {
            ThirdPayUtils.logDebug("APP被杀死，需要重启APP")
            IApplication.restartApp()
            return
        }

        // When no third-party payment is in progress, the calling activity is closed.
        if (!ThirdPayUtils.payInProgress) {
            ThirdPayUtils.logDebug("非安全模式-强制关闭界面")
            activity?.finish()
            return
        }

        if (ThirdPayUtils.defaultPay.payment == 1) {
            // dismissLoading runs inside the log string, so the indicator is removed here even
            // though nothing else is done.
            ThirdPayUtils.logDebug("当前选择的是谷歌商店支付-无需处理,LoadingState：${dismissLoading()}")
            return
        }

        // From here on, the return is treated as a third-party payment result.
        isBuying = false
        val intent = activity?.intent
        ThirdPayUtils.logDebug("检查订单数据...")

        // There are three cases. An intent with data that is not yet handled is parsed. An intent
        // that is already handled is verified by lastPayTimestamp if one is pending. An intent
        // without data is verified by the timestamp, or the no-result runnable is posted.
        if (intent != null && intent.data != null) {
            val hasExtra = intent.getBooleanExtra("handled", false)
            if (!hasExtra) {
                ThirdPayUtils.lastPayTimestamp = 0
                ThirdPayUtils.logDebug("开始处理订单数据...")
                // A ThirdPayUtils runnable is scheduled 4000 ms later, next to the loading
                // indicator.
                MainThreadUtils.getMainHandler().postDelayed(ThirdPayUtils.handleBeginPostDelayed(4000L, ""), 4000)
                showLoading()

                // Set before parsing, so a repeated call with the same intent goes to the
                // lastPayTimestamp branch instead.
                intent.putExtra("handled", true)
                val uri = intent.data
                // The !! cannot fail because intent.data was checked as non-null above.
                val payCode = uri!!.getQueryParameter("pay_code") ?: ""
                val payOrderNo = uri.getQueryParameter("pay_order_no") ?: ""
                val payMsg = uri.getQueryParameter("pay_msg") ?: ""
                ThirdPayUtils.logDebug("scheme链接{$uri}-解析数据：payCode{$payCode},payOrderNo{$payOrderNo},payMsg{$payMsg}")
                // Only pay_code "0" counts as paid. For example, "?pay_code=0&pay_order_no=A1"
                // verifies "A1", while any other code posts the failure runnable after 1000 ms
                // with pay_msg.
                if ("0" == payCode) {
                    getDefaultCoroutineScope().launch {
                        verifyThirdPartPayment(payOrderNo)
                    }
                } else {
                    MainThreadUtils.getMainHandler().postDelayed(ThirdPartPaymentFailRunnable(1000L, payMsg, payCode, payMsg, this), 1000)
                }
            } else {
                if (ThirdPayUtils.lastPayTimestamp != 0L) {
                    ThirdPayUtils.logDebug("开始处理订单数据...")
                    MainThreadUtils.getMainHandler().postDelayed(ThirdPayUtils.handleBeginPostDelayed(4000L, ""), 4000)
                    showLoading()
                    ThirdPayUtils.logDebug("存在三方订单号{${ThirdPayUtils.lastPayTimestamp}}，校验订单数据...")
                    // The stored timestamp is used as the order number. It is reset to 0 after the
                    // launch so the same payment is verified only once.
                    val payOrderNo = ThirdPayUtils.lastPayTimestamp.toString()
                    getDefaultCoroutineScope().launch {
                        verifyThirdPartPaymentResult(payOrderNo)
                    }
                    ThirdPayUtils.lastPayTimestamp = 0
                } else {
                    ThirdPayUtils.logDebug("已经处理了订单数据")
                }
            }
        } else {
            val timestamp = ThirdPayUtils.lastPayTimestamp
            // A timestamp of 0 means no third-party payment is pending.
            if (timestamp == 0.toLong()) {
                ThirdPayUtils.logDebug("无订单数据")
                MainThreadUtils.getMainHandler().postDelayed(ThirdPayUtils.paymentResultPostDelayed(1000L, ""), 1000)
            } else {
                ThirdPayUtils.logDebug("开始处理订单数据...")
                MainThreadUtils.getMainHandler().postDelayed(ThirdPayUtils.handleBeginPostDelayed(4000L, ""), 4000)
                showLoading()
                ThirdPayUtils.logDebug("存在三方订单号{$timestamp}，校验订单数据...")
                getDefaultCoroutineScope().launch {
                    verifyThirdPartPaymentResult(timestamp.toString())
                }
                ThirdPayUtils.lastPayTimestamp = 0
            }
        }
    }

    /**
     * 查询所有需要补单的订单
     * 联系服务器的地方
     */
    fun queryNeedRestoreOrder(forceRepair: Int) {
        // Only forceRepair 2 shows a loading indicator. Each repair order is consumed again
        // through GooglePlayCenter; ConsumeResultCallback receives the index and the whole list.
        // Each reward order is saved and then verified with the server.
        logRecharge("queryNeedRestoreOrder")
        if (forceRepair == 2) {
            showLoading()
        }
        OrderDaoBloc.getInstance()
            .queryNeedRestoreOrder { repairOrders, rewardOrders ->
                repairOrders?.forEachIndexed { index, localOrder ->
                    localOrder.addTradeDetail(
                        getResString(
                            R.string.order_record_repair,
                            localOrder.orderStrWithoutTradeDetail
                        )
                    )
                    // Logs each repair order's index, order id and creation time before it is
                    // consumed.
                    logRecharge("queryNeedRestoreOrder->  index=${index} localOrder=${localOrder.orderId} ${localOrder.createOrderTime}")
                    googlePlayCenter?.consumeByLocalOrder(
                        localOrder,
                        ConsumeResultCallback(
                            this,
                            forceRepair,
                            index,
                            repairOrders
                        )
                    )
                }
                // Each reward order gets a reward line in its trade detail, is saved, and is sent
                // to the server only after the save completes.
                rewardOrders?.forEach {
                    it.addTradeDetail(
                        getResString(
                            R.string.order_record_reward,
                            it.orderStrWithoutTradeDetail
                        )
                    )
                    OrderDaoBloc.getInstance()
                        .updateOrder2DB(it) {
                            payOrderOnServer(it, forceRepair)
                        }
                }
                // The store is queried for unconsumed purchases only when there is no local repair
                // order.
                if (repairOrders.isNullOrEmpty()) {
                    googlePlayCenter?.queryAndConsume(forceRepair == 1)
                }
            }
    }

    /**
     * 联系服务器的地方
     */
    fun payOrderOnServer(localOrder: LocalOrder, forceRepair: Int) {
        val repository = RechargeNet.getInstance()
        // The flag defaults to forceRepair; values other than 1 pass through unchanged.
        var getFlag = forceRepair
        if (forceRepair == 1) {
            // 下单超过30分钟才保留强制补单标记
            getFlag = 0
            val payTime = System.currentTimeMillis()
            val createOrderTime = localOrder.createOrderTime
            if (createOrderTime != 0L) {
                logRecharge("RechargeBloc onGooglePlay createOrderTime=${createOrderTime} payTime=${payTime} ")
                // 30 * 60 * 1000 = 1,800,000 ms. For example, an order created 2,700,000 ms ago
                // keeps flag 1, one created 1,200,000 ms ago gets 0, and a createOrderTime of 0
                // also gets 0.
                if (payTime - createOrderTime >= 30 * 60 * 1000) {
                    getFlag = forceRepair
                }
            }
        }
        logRecharge("RechargeBloc onGooglePlay getFlag=${getFlag}")
        // The order fields are read on the calling thread before the request coroutine starts.
        val orderId = localOrder.orderId
        val tradeNo = localOrder.tradeNo
        val money = localOrder.moneyLocal
        val currency = localOrder.currency
        val packageName = localOrder.packageName
        val purchaseToken = localOrder.purchaseToken
        val isSubscription = localOrder.isSubscription
        val productId = localOrder.storeProductId
        getDefaultCoroutineScope().launch {

            // Both the adjusted flag and the caller's original forceRepair are passed to the
            // verification.
            verifyGooglePlayOrder(
                orderId,
                tradeNo,
                money,
                currency,
                packageName,
                purchaseToken,
                isSubscription,
                getFlag,
                productId,
                this@RechargeBloc,
                forceRepair
            )
        }
    }

    /**
     * 获取数据并进行后续订阅操作。
     */
    fun fetchData(data: RechargeListEntity, synchronous: Boolean = false) {
        // Each item's symbol and price string are first set from the server price (product_price
        // 4.99 gives "$4.99"); store prices overwrite them later in handleQueryListSuccess.
        logRecharge("fetchData")


        val queryProductList = mutableListOf<ChargeItemEntity>()
        val querySubscribeList = mutableListOf<ChargeItemEntity>()

        data.vipList?.forEach { item ->
            item.symbol = "$"
            item.productPriceStr = item.symbol + item.product_price
            // Items without a store_product_id keep the "$" price and are never queried.
            if (!item.store_product_id.isNullOrEmpty()) {
                // product_type 2 goes into the subscription query; every other type goes into the
                // one-time query.
                if (item.product_type == 2) querySubscribeList.add(item) else queryProductList.add(item)
            }
        }
        data.bannerLevelList?.forEach { item ->
            item.symbol = "$"
            item.productPriceStr = item.symbol + item.product_price
            if (!item.store_product_id.isNullOrEmpty()) {
                if (item.product_type == 2) querySubscribeList.add(item) else queryProductList.add(item)
            }
        }
        data.normalLevelList?.forEach { item ->
            item.symbol = "$"
            item.productPriceStr = item.symbol + item.product_price
            if (!item.store_product_id.isNullOrEmpty()) {
                if (item.product_type == 2) querySubscribeList.add(item) else queryProductList.add(item)
            }
        }
        data.subscribeVipList?.forEach { item ->
            item.symbol = "$"
            item.productPriceStr = item.symbol + item.product_price
            if (!item.store_product_id.isNullOrEmpty()) {
                if (item.product_type == 2) querySubscribeList.add(item) else queryProductList.add(item)
            }
        }

        // 只对 query 用的列表生成去重后的副本
        // key 包含 store_product_id + base_plan_id + offer_id
        val queryProducts = queryProductList
            .let { list ->
                val seen = HashSet<String>()
                // seen.add returns false for a key it already holds, so only the first item per
                // product, base plan and offer is queried. handleQueryListSuccess still prices
                // every copy, because it matches by the same key.
                list.filter { seen.add(GooglePlayCenter.buildProductKey(it.store_product_id, it.base_plan_id, it.offer_id)) }
            }
        val querySubscribes = querySubscribeList
            .let { list ->
                val seen = HashSet<String>()
                list.filter { seen.add(GooglePlayCenter.buildProductKey(it.store_product_id, it.base_plan_id, it.offer_id)) }
            }

        queryByOriginalLists(
            data,
            queryProducts,
            querySubscribes,
            synchronous
        )
    }

    /**
     * 从服务器获取商品列表之后，进入查询商店商品信息
     *
     * @param data 包含订阅和一次性购买商品的充值列表实体。
     * @param listOriginConsume 消耗性商品列表。
     * @param listOriginSubscription 原始订阅商品列表。
     * @param synchronous 是否同步查询。
     */
    private fun queryByOriginalLists(
        data: RechargeListEntity,
        listOriginConsume: List<ChargeItemEntity>,
        listOriginSubscription: List<ChargeItemEntity>,
        synchronous: Boolean
    ) {
        // Each non-empty list starts a store query whose result comes back through the billing
        // callbacks. An empty list reports success for its type at once with the unpriced data. If
        // both lists are empty, the listener gets success for 1 and 2 and then a failure with type
        // 0.
        if (AppInfoUtils.isGmsAvailable()) {
            if (listOriginConsume.isNotEmpty()) {
                logRecharge("queryProductByOriginalList")
                googlePlayCenter?.queryProductByOriginalList(
                    listOriginConsume,
                    0, false, synchronous
                )
            } else {
                listener?.onQueryListSuccess(1, data, synchronous)
            }

            if (listOriginSubscription.isNotEmpty()) {
                logRecharge("queryVipSubsByOriginalList")
                googlePlayCenter?.queryVipSubsByOriginalList(
                    listOriginSubscription,
                    "type_query_vip_list_recharge",
                    synchronous
                )
            } else {
                listener?.onQueryListSuccess(2, data, synchronous)
            }

            if (listOriginConsume.isEmpty() && listOriginSubscription.isEmpty()) {
                logRecharge("onNoQueryList")
                listener?.onQueryListFailed(0, data, synchronous)
            }
        } else {
            logRecharge("noSupportGoogleService onNoQueryList")
            // Without GMS, no store query runs and only a type 0 failure is reported.
            listener?.onQueryListFailed(0, data, synchronous)
        }
    }

    /**
     * 预查询商品信息。
     * 仅在 GMS 可用时执行。
     */
    fun preQueryProducts(listOriginConsume: List<ChargeItemEntity>?, listOriginSubscription: List<ChargeItemEntity>?) {
        // Runs the same store queries but sends no listener callback for empty lists. Results
        // still go through handleQueryListSuccess, which only has an effect if a list is cached.
        if (AppInfoUtils.isGmsAvailable()) {
            if (!listOriginConsume.isNullOrEmpty()) {
                logRecharge("「预查询」queryProductByOriginalList")
                googlePlayCenter?.queryProductByOriginalList(listOriginConsume, 0, false, false)
            }
            if (!listOriginSubscription.isNullOrEmpty()) {
                logRecharge("「预查询」queryVipSubsByOriginalList")
                googlePlayCenter?.queryVipSubsByOriginalList(listOriginSubscription, "type_query_vip_list_recharge", false)
            }
        } else {
            logRecharge("「预查询」noSupportGoogleService")
        }

    }

    /**
     * 购买商品，
     * 保存当前订单
     */
    fun saveOrderAndBeginBuy(
        productType: Int,
        packageType: Int,
        productId: String?,
        basePlanId: String?,
        orderId: String?,
        coin: Int,
        offerId: String = ""
    ) {
        // Reuses the order started by createOrder when there is one. The store flow starts only
        // after the order is inserted, so it is already in the database when purchase and consume
        // callbacks look it up.
        logRecharge("saveOrderAndBeginBuy productType{$productType} packageType{$packageType} productId{$productId} basePlanId{$basePlanId} orderId{$orderId} coins{$coin}")
        if (currentOrder == null) {
            currentOrder = LocalOrder()
        }
        currentOrder?.apply {
            this.orderId = orderId ?: ""
            storeProductId = productId ?: ""
            this.productType = productType
            this.packageType = packageType
            this.coin = coin
            isSubscription = if (productType == 2) "1" else "0"
            addTradeDetail(
                getResString(
                    R.string.order_record_complete_create_order,
                    orderId ?: ""
                )
            )
            OrderDaoBloc.getInstance().insertOrder2DB(this) {
                // productType 2 starts a subscription with its base plan and offer; any other type
                // buys the product by id.
                when (productType) {
                    2 -> {
                        logRecharge("saveOrderAndBeginBuy ->queryAndSubsById")
                        googlePlayCenter?.queryAndSubsById(productId ?: "", basePlanId ?: "", offerId)
                    }

                    else -> {
                        logRecharge("saveOrderAndBeginBuy ->queryAndBuyProductById")
                        googlePlayCenter?.queryAndBuyProductById(productId ?: "")
                    }
                }
            }
        }
    }

    /**
     * 清理并销毁资源
     */
    fun destroyRecharge(
        isDestroyOrderDaoBloc: Boolean = true,
        runMainThread: Boolean = false,
        cancelJob: Boolean = true
    ) {
        // runMainThread is only logged. The listener and order are cleared first so no later
        // callback reaches the UI.
        logRecharge("destroyRecharge needDestroyDao{$isDestroyOrderDaoBloc} isCancelScope{$cancelJob} keepThirdPartSafeMode{$runMainThread}")
        listener = null
        currentOrder = null

        if (isDestroyOrderDaoBloc) {
            OrderDaoBloc.getInstance().release()
        }

        // With cancelJob, the third-party in-progress flag is cleared, the billing connection is
        // closed and CoroutineScopeHolder.cancelScope() is called.
        if (cancelJob) {
            ThirdPayUtils.payInProgress = false
            googlePlayCenter?.destroyConnection()
            CoroutineScopeHolder.cancelScope()
        }
        rechargeList = null
        // init does not run again, so after this the instance stays inert: isBillingReady returns
        // false and all store calls are skipped.
        googlePlayCenter = null
        loadingContainer = null
        activityRef?.clear()
        activityRef = null
        fragmentManager = null
        billingListener = null
    }

    // === 辅助方法 ===
    fun getPayment2(): Int = payment

    /**
     * Rebinds GooglePlayCenter to the current activity with a new callbacks object. The client is
     * initialised again only when needInitBillingClient is true. Nothing happens if the activity
     * is gone.
     */
    fun updateContentListener(needInitBillingClient: Boolean = false) {
        logRecharge("init updateContentListener context = ${getActivity()}")
        getActivity()?.let {
            OrderDaoBloc.getInstance().initRepository(it)
            billingListener = null
            billingListener = createBillingListener()
            googlePlayCenter?.updateActivity(it, billingListener!!)
            if (needInitBillingClient) {
                googlePlayCenter?.init(it, billingListener!!)
            }
        }
    }

    /**
     * Over-time orders are deleted first, so the restore query only sees the orders that remain.
     */
    fun scheduleRestoreOrder(forceRepair: Int) {
        OrderDaoBloc.getInstance()
            .deleteOverTimeOrder {
                queryNeedRestoreOrder(forceRepair)
            }
    }

    // ========== 内部工具方法 ==========
    fun logRecharge(string: String) {
        RechargeHelp.logWithTag(string, pageName)
    }

    internal fun getActivity(): Activity? = activityRef?.get()

    /**
     * May be null, in which case the billing callbacks drop their work.
     */
    private fun getCoroutineScope(): CoroutineScope? = CoroutineScopeHolder.coroutineScope

    /**
     * The resource is formatted with one string argument. It returns "" when the activity is gone,
     * so toasts and trade detail lines are then empty.
     */
    internal fun getResString(resId: Int, args: String = ""): String = getActivity()?.getString(resId, args) ?: ""

    /**
     * Copies the store-derived price texts and the offer id from a queried item onto a list item.
     */
    private fun copyPriceFields(item: ChargeItemEntity, cached: ChargeItemEntity) {
        item.googleProductPrice = cached.googleProductPrice
        item.productPriceStr = cached.productPriceStr
        item.symbol = cached.symbol
        item.perDayCostStr = cached.perDayCostStr
        item.promoGoogleProductPrice = cached.promoGoogleProductPrice
        item.promoProductPriceStr = cached.promoProductPriceStr
        item.promoPerDayCostStr = cached.promoPerDayCostStr
        item.offer_id = cached.offer_id
    }

    /**
     * 用商店查询结果更新充值列表中的价格信息
     */
    internal fun handleQueryListSuccess(type: Int, list: List<ChargeItemEntity>, synchronous: Boolean) {
        logRecharge("handleQueryListSuccess{${if (type == 1) "内购" else "订阅"}}")
        // Returns without notifying anyone when no list is cached, for example after
        // destroyRecharge.
        val data = rechargeList ?: return
        // 构建缓存映射：key = store_product_id + base_plan_id + offer_id
        val storeDetailsMap = list.associateBy {
            // associateBy keeps the last item for a repeated key.
            GooglePlayCenter.buildProductKey(it.store_product_id, it.base_plan_id, it.offer_id)
        }
        fun applyCachedPrices(items: List<ChargeItemEntity>?) {
            items?.forEach { item ->
                val cached = storeDetailsMap[GooglePlayCenter.buildProductKey(item.store_product_id, item.base_plan_id, item.offer_id)]
                if (cached != null) copyPriceFields(item, cached)
            }
        }
        // All four sections are updated in place, so an item that appears in several sections is
        // priced in each of them.
        applyCachedPrices(data.vipList)
        applyCachedPrices(data.bannerLevelList)
        applyCachedPrices(data.normalLevelList)
        applyCachedPrices(data.subscribeVipList)
        // The whole list is serialised only when debug logging is on.
        if (DebugLog.isEnabled()) {
            logRecharge("handleQueryListSuccess 结果：${GsonManager.instance.gson.toJson(data)}")
        }
        listener?.onQueryListSuccess(type, data, synchronous)
    }

    internal fun handleQueryListFailed(type: Int, synchronous: Boolean) {
        logRecharge("handleQueryListFailed")
        // Frees the buying flag; the listener is told only when a list is cached.
        isBuying = false
        rechargeList?.let {
            listener?.onQueryListFailed(type, it, synchronous)
        }
    }

    internal fun handleQueryProductSuccess() {
        logRecharge("handleQueryProductSuccess")
        // Adds a line to the order's trade detail and saves it; the listener is not called.
        currentOrder?.let {
            it.addTradeDetail(getResString(R.string.order_record_query_success_and_begin_buy))
            OrderDaoBloc.getInstance().updateOrder2DB(it) {}
        }
    }

    /**
     * The order's trade detail is uploaded before the order is cleaned. A log with code 4 is then
     * reported with a body such as {"productId":"coin_100"}.
     */
    fun handleQueryProductFailed(productId: String) {
        logRecharge("handleQueryProductFailed")
        isBuying = false
        dismissLoading()
        val message = getResString(R.string.google_play_item_not_exist)
        showToast(message, false)
        currentOrder?.let {
            it.addTradeDetail(getResString(R.string.order_record_query_failed, productId))
            uploadTradeDetail(it.tradeDetailLog, it.orderId)
            it.cleanData()
        }
        val data = JsonObject()
        data.addProperty("productId", productId)
        val paramsJson = data.toString()
        RechargeNet.getInstance().reportAppLog(4, message, paramsJson)
    }

    /**
     * Returns false when the center or its billing client is missing.
     */
    fun isBillingReady(): Boolean =
        googlePlayCenter?.billingClient?.isReady ?: false

    private fun showLoading() {
        val container = loadingContainer
        if (container != null) {
            getActivity()?.runOnUiThread {
                getActivity()?.let { addLoadingView(it, container) }
            }
        } else {
            fragmentManager?.let {
                // The dialog is shown only if no fragment tagged "loading" exists, so repeated
                // calls do not stack dialogs.
                if (it.findFragmentByTag("loading") == null) {
                    DefaultLoadingDialog().show(it, "loading")
                }
            }
        }
        // dismissLoading is always posted 10,000 ms later, so the indicator from this call stays
        // up for at most ten seconds.
        MainThreadUtils.getMainHandler().postDelayed({ dismissLoading() }, 10000L)
    }

    /**
     * Returns 1 for the container path (even if no view was present), 2 when a dialog was
     * dismissed, 3 when there was nothing to remove, and 0 if an exception was caught.
     */
    fun dismissLoading(): Int {
        try {
            // 优先用容器方式
            loadingContainer?.let {
                getActivity()?.runOnUiThread {
                    removeLoadingView(it)
                }
                // return inside the inline let leaves dismissLoading itself, so the dialog path is
                // skipped whenever a container is set.
                return 1
            }
            // 兜底 Fragment
            val fragment: Fragment? = fragmentManager?.findFragmentByTag("loading")
            if (fragment != null && fragment is DialogFragment) {
                fragment.dismiss()
                return 2
            }
            return 3
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    // ========== 拆分的回调方法 ==========
    private fun addTradeDetailWithRes(order: LocalOrder, resId: Int, arg: String = "") {
        // Appends the formatted resource text to the order's trade detail.
        order.addTradeDetail(getResString(resId, arg))
    }

    /**
     * The toast is posted on the UI thread and is skipped when the activity is gone.
     */
    internal fun showToast(msg: String, isSuccess: Boolean = true, isCallBack: Boolean = true) {
        getActivity()?.runOnUiThread {
            ToastUtils.showToast(msg)
        }
    }

    /**
     * 处理消耗成功，按本地数据库是否存在订单分别处理
     */
    fun handleConsumeSuccess(purchase: Purchase?, synchronous: Boolean, isRepair: Boolean, isSubscription: String) {
        logRecharge("handleConsumeSuccess")
        // Any success ends the failure-retry count and frees the buying flag. Without an orderId
        // nothing more happens, not even the success log.
        consumeFailedCount = 0
        isBuying = false
        val orderId = purchase?.orderId ?: return
        // Examples: synchronous true gives 0; false with isRepair true gives 1; false with
        // isRepair false gives 2.
        val forceRepair = if (synchronous) 0 else if (isRepair) 1 else 2
        // The purchase's orderId is looked up as a trade number. A match goes to
        // handleOrderResult; no match goes to handleNoResultOrder.
        OrderDaoBloc.getInstance().findOrderFromDbByTradeNo(
            orderId,
            { handleNoResultOrder(purchase, orderId, isSubscription, synchronous, forceRepair) }
        ) { order ->
            handleOrderResult(isSubscription, orderId, purchase, synchronous, forceRepair, order)
        }
        RechargeNet.getInstance().reportAppLog(0, getResString(R.string.google_pay_success))
    }

    /**
     * hasResult 情况下更新订单状态
     */
    private fun handleOrderResult(
        productType: String,
        productId: String?,
        purchase: Purchase?,
        synchronous: Boolean,
        forceRepair: Int,
        order: LocalOrder
    ) {
        // The second argument is the purchase orderId that handleConsumeSuccess passes in, stored
        // as the trade number.
        order.isConsumeSuccess = true
        order.isSubscription = productType
        // For a non-synchronous consume, the trade number, package and token are copied from the
        // purchase onto the stored order.
        if (!synchronous) {
            addTradeDetailWithRes(order, R.string.order_record_repair, order.orderStrWithoutTradeDetail)
            order.tradeNo = productId ?: ""
            order.packageName = purchase?.packageName ?: ""
            order.purchaseToken = purchase?.purchaseToken ?: ""
        } else {
            addTradeDetailWithRes(order, if ("2" == productType) R.string.order_record_subs_success else R.string.order_record_consume_success)
        }
        addTradeDetailWithRes(order, R.string.order_record_begin_get_coins, order.orderStrWithoutTradeDetail)
        // Server verification starts only after the database update completes.
        OrderDaoBloc.getInstance().updateOrder2DB(order) { payOrderOnServer(order, forceRepair) }
        logRecharge("hasResult-> order{$order}")
    }

    /**
     * 处理未知订单（本地数据库找不到）
     */
    private fun handleNoResultOrder(purchase: Purchase?, productId: String?, productType: String?, synchronous: Boolean, forceRepair: Int) {
        // Builds an order from the purchase alone. Its store product id is read from the
        // "productId" field of the purchase JSON.
        val productInfo = purchase?.originalJson
        val product = JSONObject(productInfo ?: "")
        val storeProductId = product.optString("productId")
        val localOrder = LocalOrder().apply {
            tradeNo = productId ?: ""
            this.storeProductId = storeProductId
            packageName = purchase?.packageName ?: ""
            purchaseToken = purchase?.purchaseToken ?: ""
            isSubscription = productType ?: "0"
        }
        // A non-synchronous consume is verified with the server directly, without being saved.
        if (!synchronous) {
            payOrderOnServer(localOrder, forceRepair)
        } else {
            // A synchronous consume is stored as already paid and consumed, created now, with the
            // purchase orderId also used as the order id. It is inserted and then verified.
            localOrder.apply {
                orderId = productId ?: ""
                isPaySuccess = true
                isConsumeSuccess = true
                createOrderTime = System.currentTimeMillis()
                addTradeDetailWithRes(this, if ("2" == productType) R.string.order_record_subs_success else R.string.order_record_consume_success)
                addTradeDetailWithRes(this, R.string.order_record_begin_get_coins, this.orderStrWithoutTradeDetail)
            }
            OrderDaoBloc.getInstance().insertOrder2DB(localOrder) {
                payOrderOnServer(localOrder, forceRepair)
            }
        }
        logRecharge("noResult-> order{$localOrder}")
    }

    fun reportPayStat(item: ChargeItemEntity, source: Int, synchronous: Boolean = false) {
        val payPlatform = ThirdPayUtils.defaultPay.platform
        // The platform is defaultPay.platform when it is non-empty, otherwise
        // ThirdPayUtils.payChannelName. The method is chosen the same way between payment_name and
        // payChannel. payment 1 bypasses both and reports the store channel values.
        val payPlatform2 = if (payPlatform.isNullOrEmpty()) ThirdPayUtils.payChannelName else ThirdPayUtils.defaultPay.platform ?: ThirdPayUtils.payChannelName
        val payMethod = ThirdPayUtils.defaultPay.payment_name
        val payMethod2 = if (payMethod.isNullOrEmpty()) ThirdPayUtils.payChannel else ThirdPayUtils.defaultPay.payment_name ?: ThirdPayUtils.payChannel
        PaymentEventReporter.reportRecharge(
            if (payment == 1) ThirdPayUtils.payChannelName else payPlatform2,
            if (payment == 1) ThirdPayUtils.payChannel else payMethod2,
            item.product_type.toString(),
            item.product_price.toString(),
            source.toString(),
            synchronous
        )
    }

    /**
     * 处理消耗失败情况
     */
    fun handleConsumeFailed(purchase: Purchase?) {
        logRecharge("handleConsumeFailed")
        isBuying = false
        // With no config, neither the retry nor dismissLoading runs. extend_check_time 1 retries;
        // any other value just removes the loading indicator.
        val config: ConfigEntity? = RechargeHelp.getConfig()
        if (config != null) {
            if (config.extend_check_time == 1) {
                handleConsumeFailedWithRetry(purchase)
            } else {
                dismissLoading()
            }
        }
        // If a matching local order exists, the failure is recorded on it, uploaded and saved.
        purchase?.orderId?.let { orderId ->
            OrderDaoBloc.getInstance().findOrderFromDbByTradeNo(orderId, { }) { order ->
                order.isConsumeSuccess = false
                addTradeDetailWithRes(order, R.string.order_record_consume_failed)
                uploadTradeDetail(order.tradeDetailLog, order.orderId)
                OrderDaoBloc.getInstance().updateOrder2DB(order) {}
            }
        }
    }

    /**
     * 处理消耗失败情况 - 延长检查时间多次重试（onConsumeFailed）
     */
    fun handleConsumeFailedWithRetry(purchase: Purchase?) {
        logRecharge("onConsumeFailedWithExtendCheckTime")
        consumeFailedCount++
        logRecharge("consumeFailedCount{$consumeFailedCount}")
        // Trace: failures 1, 3 and 5 retry the consume after 15,000 ms. Failures 2, 4 and 6 open
        // the dialog as "type_re_consume", "type_re_consume_or_try_later" and "type_contact_us".
        // The sixth failure then resets the count, so the next failure starts again at 1.
        when (consumeFailedCount) {
            1, 3, 5 -> {
                MainThreadUtils.getMainHandler().postDelayed({ reConsumeOrder(purchase) }, 15000L)
            }

            2, 4, 6 -> {
                val type = when (consumeFailedCount) {
                    2 -> "type_re_consume"
                    4 -> "type_re_consume_or_try_later"
                    else -> "type_contact_us"
                }
                logRecharge("reshowReConsumeDialog mConsumeFailedCount=$consumeFailedCount")
                showReConsumeDialog(purchase, type)
                if (consumeFailedCount == 6) {
                    consumeFailedCount = 0
                }
            }
        }
    }

    private fun reConsumeOrder(purchase: Purchase?) {
        logRecharge("reConsumeOrder")
        purchase?.let {
            googlePlayCenter?.consumeOrder(it, true, false, false)
        }
    }

    fun handlePayFailed(code: Int, errorMsg: String) {
        logRecharge("handlePayFailed")
        // The failure is appended to currentOrder, uploaded and reported with the store code
        // before the order is cleaned.
        dismissLoading()
        isBuying = false
        currentOrder?.let {
            it.addTradeDetail(getResString(R.string.order_record_pay_failed, errorMsg))
            uploadTradeDetail(it.tradeDetailLog, it.orderId)
            val data = JsonObject()
            data.addProperty("productId", it.storeProductId)
            val paramsJson = data.toString()
            RechargeNet.getInstance().reportAppLog(code, errorMsg, paramsJson)
            it.cleanData()
        }
        // A user cancel produces no toast, but the listener is told of every failure.
        if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            showToast(errorMsg, false)
        }
        listener?.onPayFailed(code, errorMsg)
    }

    private fun showReConsumeDialog(purchase: Purchase?, type: String) {
        // The flag stays true while the dialog is open, which blocks new orders. Confirm shows the
        // loading indicator and consumes the purchase again.
        isBuying = true
        dismissLoading()
        fragmentManager?.let {
            val dialog = ReConsumeDialog.newInstance(type)
            dialog.setListener(object : ReConsumeDialog.ConsumeDialogListener {
                override fun onConfirm() {
                    purchase?.let {
                        ThirdPayUtils.logDebug("onReConsume showLoading")
                        showLoading()
                        googlePlayCenter?.consumeOrder(it, true, false, false)
                    }
                }

                override fun onCancel() {
                }
            })
            dialog.show(it, "reConsumeDialog")
            logRecharge("showReConsumeDialog")
        }
    }

    /**
     * Frees the state and records the failure on the local order that matches tradeNo. The message
     * text is used only in the -1003 report.
     */
    fun handleItemIsNotPurchased(tradeNo: String) {
        logRecharge("handleItemIsNotPurchased")
        dismissLoading()
        isBuying = false
        val message = getResString(R.string.google_play_consume_failed)
        OrderDaoBloc.getInstance().findOrderFromDbByTradeNo(tradeNo, { }) { order ->
            addTradeDetailWithRes(order, R.string.order_record_consume_failed_is_not_purchased)
            uploadTradeDetail(order.tradeDetailLog, order.orderId)
        }
        RechargeNet.getInstance().reportAppLog(-1003, message)
    }

    fun handleNoRepairOrder(isRestore: Boolean) {
        logRecharge("handleNoRepairOrderFromGoogle")
        dismissLoading()
        // The "nothing to restore" toast is shown only when isRestore is false, and goes through
        // ClickDebounce with a 2000 value.
        ClickDebounce.onClickDebounced(2000) {
            if (!isRestore) {
                showToast(getResString(R.string.iap_no_purchase_to_restore_title))
            }
        }
        RechargeNet.getInstance().reportAppLog(10, "")
    }

    /**
     * Needs both the purchase orderId and an open currentOrder; otherwise nothing is recorded.
     */
    internal fun handlePaySuccess(purchase: Purchase?) {
        logRecharge("handlePaySuccess")
        val orderId = purchase?.orderId
        if (purchase != null && orderId != null) {
            val order = currentOrder ?: return
            order.tradeNo = orderId
            order.packageName = purchase.packageName
            order.purchaseToken = purchase.purchaseToken
            order.isPaySuccess = true
            order.addTradeDetail(getResString(R.string.order_record_pay_success, order.orderStrWithoutTradeDetail))
            OrderDaoBloc.getInstance().updateOrder2DB(order) {}
            // Sends the payment record to the server after the local update has been queued.
            RechargeNet.getInstance().paymentRecord(order.orderId, order.tradeNo, order.moneyLocal, order.currency, order.purchaseToken)
        }
    }

    /**
     * 详细交易记录上报
     */
    fun uploadTradeDetail(tradeDetail: String?, orderNo: String?) {
        // Sent as a log with code 10000 and a body such as {"info":"...","order_id":"..."}. Gson
        // stores a null argument as a JSON null.
        val paramsData = JsonObject()
        paramsData.addProperty("info", tradeDetail)
        paramsData.addProperty("order_id", orderNo)
        val paramsJson = paramsData.toString()
        RechargeNet.getInstance().reportAppLog(10000, "交易细节上报", paramsJson)
    }

    companion object
}
