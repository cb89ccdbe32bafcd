/*
 * Hosts a marketing web page in a WebView and connects it to native features such as purchases,
 * login, sharing, ads and event reporting. The page sends JSON through the
 * JSCallNative.postMessage bridge. JsBridge parses that JSON and hands it to handleCallNative,
 * which dispatches on the method name. Replies go back through callBackToH5, which calls
 * JSBridge.receiveMessage and echoes the request's method and callback id. For purchases,
 * getLocalPrice caches products in chargeList and queries RechargeBloc, and the bloc listener
 * returns prices once both queries finish. createOrder then buys a cached product, and a verified
 * payment ends in paySuccess2H5, which answers the stored createOrder callback. Lifecycle hooks
 * pause and resume the WebView and background music, and they tell the page to refresh after login
 * or recharge screens.
 */
package com.lanlaria.uwaa.ui.main.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityPromotionActivityBinding
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.SignEvent
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.JSDataBean
import com.lanlaria.uwaa.http.entity.JSHeaderDataBean
import com.lanlaria.uwaa.http.entity.JSProductDataBean
import com.lanlaria.uwaa.http.entity.JSProductRespDataBean
import com.lanlaria.uwaa.http.entity.JSStatusBarHeightDataBean
import com.lanlaria.uwaa.http.entity.JSToNativeBean
import com.lanlaria.uwaa.http.entity.JSVipDataBean
import com.lanlaria.uwaa.http.entity.NativeToJSBean
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdWatchRewardDialog
import com.lanlaria.uwaa.ui.dialog.GetRewardDialog
import com.lanlaria.uwaa.ui.dialog.RechargeSuccessDialog
import com.lanlaria.uwaa.ui.dialog.ShareDialog
import com.lanlaria.uwaa.ui.webview.SafeWebView
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.AppActiveHolder
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.DecimalFormatUtils
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.NotificationUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.ScreenUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import analytics.AppInitializer
import analytics.EventReporter
import analytics.PaymentEventReporter
import analytics.StatsReporter
import reporting.ErrorReporter
import router.ActivityRouter as AppRouterActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromotionActivity : BaseActivity<ActivityPromotionActivityBinding, BaseVM>() {

    /**
     * initData sets this to a fixed value rather than reading it from the intent; it tags every
     * event reported here and is the fallback scene in reportData.
     */
    private var scene = ""//场景
    private var from = ""
    private var fromId = ""
    private var activityId = ""//活动id
    private var title = ""
    private var url = ""
    private var needHideStateBar = false
    /**
     * Set by the page's isExitConfirm message when its status is 1; while true, back with no
     * WebView history asks the page to confirm instead of closing.
     */
    private var isExitConfirm = false
    /**
     * These two flags turn true as the recharge and VIP price queries report back, and prices go
     * to the page only once both are true; they are never reset, so every later query result sends
     * prices again.
     */
    private var isQueryFinishRecharge = false
    private var isQueryFinishVip = false
    private var isUserOpenMessagePermission = false
    private var isReceivedError = false
    /**
     * Callback id from the latest createOrder request; the reply is sent much later from
     * paySuccess2H5, so the id must outlive the request.
     */
    private var createOrderCallBack = 0L
    private var openMessageCallBack = 0L
    /**
     * Callback id from the latest getLocalPrice request, echoed by sendLocalPrices when the bloc's
     * query results arrive.
     */
    private var getLocalPriceCallBack = 0L
    /**
     * Set when the page sends the user to recharge or login; onResume consumes it once and asks
     * the page to refresh so it reflects the new balance or session.
     */
    private var needRefreshH5 = false
    /**
     * Remembers that onPause muted the page's music, so onResume turns it back on only after a
     * real pause.
     */
    private var isBgMusicOff = false

    /**
     * Created in initView; initData and everything after it touch this without checks, so initView
     * must run first or the lateinit access throws.
     */
    private lateinit var webView: SafeWebView

    private var mRechargeBloc: RechargeBloc? = null
    /**
     * Products the page asked about through getLocalPrice, with one entry per recharge_id;
     * createOrder can buy only products found here.
     */
    private val chargeList = mutableListOf<ChargeItemEntity>()

    /**
     * Reads the launch extras and loads the page. The bridge and clients are attached before
     * loadUrl, so the first page load already has them.
     */
    override fun initData() {
        super.initData()
        initSetting()
        initClient()

        url = intent.getStringExtra(P_URL) ?: ""
        from = intent.getStringExtra(P_FROM) ?: ""
        scene = "marketing"
        fromId = intent.getStringExtra(FROM_ID) ?: ""
        activityId = intent.getStringExtra(ACTIVITY_ID) ?: ""
        title = intent.getStringExtra(TITLE) ?: ""

        // The native title shows the TITLE extra until the page sends setNavbarTitle.
        binding?.title?.text = title
        loadUrl()
        showEventTrack()
    }

    override fun initListener() {
        super.initListener()
        // The back button, and hardware back through onBackPressed, first walks WebView history,
        // then either asks the page to confirm or closes.
        binding?.back?.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                if (isExitConfirm) {
                    callExitConfirm()
                } else {
                    finish()
                }
            }
        }
        // The listener is registered only if initView already created the bloc; otherwise the safe
        // call skips it and no price or payment results reach the page.
        mRechargeBloc?.setRechargeListener(object : RechargeBloc.RechargeBlocListener {
            override fun onQueryListSuccess(
                fetchType: Int, rechargeData: RechargeListEntity, isThirdContinuePay: Boolean
            ) {
                // Bloc results may arrive on another thread, so the flag updates and the reply run
                // on the UI thread.
                runOnUiThread {
                    // fetchType 1 marks recharge prices done, 2 marks VIP done, and any other
                    // value marks both done. For example, a 1 followed by a 2 sends prices once,
                    // on the second call.
                    when (fetchType) {
                        1 -> isQueryFinishRecharge = true
                        2 -> isQueryFinishVip = true
                        else -> {
                            isQueryFinishRecharge = true
                            isQueryFinishVip = true
                        }
                    }
                    if (isQueryFinishRecharge && isQueryFinishVip) {
                        sendLocalPrices(rechargeData)
                    }
                }
            }

            override fun onQueryListFailed(
                fetchType: Int, rechargeData: RechargeListEntity, isThirdContinuePay: Boolean
            ) {
                runOnUiThread {
                    // On failure, any type other than 2 counts as the recharge query. Prices are
                    // still sent, using whatever the failing result carries, so the page is not
                    // left waiting.
                    when (fetchType) {
                        2 -> isQueryFinishVip = true
                        else -> {
                            isQueryFinishRecharge = true
                        }
                    }
                    if (isQueryFinishRecharge && isQueryFinishVip) {
                        sendLocalPrices(rechargeData)
                    }
                }
            }

            override fun onVerifyResult(
                data: VerifyOrderEntity, isCheckOrder: Boolean
            ) {
                runOnUiThread {
                    handleGooglePayResult(data, isCheckOrder)
                }
            }

            // A failed payment restores the background music that was muted for the purchase flow.
            override fun onPayFailed(postType: Int, errorMsg: String) {
                super.onPayFailed(postType, errorMsg)
                ctrlBgMusic(true)
            }

            override fun onBillingReady() {
                super.onBillingReady()
            }

            // Builds the getLocalPrice reply from normalLevelList. Each product gives its store
            // and plan ids, an offer and original amount formatted with decimal2Two, and the
            // currency symbol.
            private fun sendLocalPrices(rechargeData: RechargeListEntity) {
                val baseResultEntity: NativeToJSBean<JSProductRespDataBean> = NativeToJSBean()
                baseResultEntity.method = "getLocalPrice"
                baseResultEntity.callback = getLocalPriceCallBack
                val upData = mutableListOf<JSProductDataBean>()
                rechargeData.normalLevelList?.forEach { product ->
                    val googleItemPrice = if (product.googleProductPrice.isNullOrEmpty()) {
                        product.promoGoogleProductPrice ?: ""
                    } else {
                        product.googleProductPrice ?: ""
                    }
                    // Example: with googleProductPrice "9.99" and promo prices "4.99", the offer
                    // is 4.99 and the original is 9.99. With no promoProductPriceStr, both are
                    // 9.99. With no googleProductPrice, the offer is product_price and the
                    // original is the promo store price.
                    val oldItemPrice = if (product.googleProductPrice.isNullOrEmpty()) {
                        product.product_price.toString()
                    } else if (product.promoProductPriceStr.isNullOrEmpty()) {
                        product.googleProductPrice ?: ""
                    } else {
                        product.promoGoogleProductPrice ?: ""
                    }
                    // offerType is 0 for product_type 1 and 1 for every other type.
                    val upItem = JSProductDataBean(
                        productId = product.store_product_id ?: "",
                        basePlanId = product.base_plan_id ?: "",
                        offerType = if (product.product_type == 1) 0 else 1,
                        offerAmount = DecimalFormatUtils.decimal2Two(oldItemPrice),
                        originalAmount = DecimalFormatUtils.decimal2Two(googleItemPrice),
                        saleCurrencyCode = product.symbol ?: ""
                    )
                    upData.add(upItem)
                }
                baseResultEntity.data = JSProductRespDataBean(upData)
                callBackToH5(Gson().toJson(baseResultEntity))
            }
        })
    }

    /**
     * Shows the purchase outcome and reports it. A restored order (isCheckOrder) only shows a
     * toast, with no dialog, page reply or payment report. Both paths end by resetting
     * AppActiveHolder and marking the sales dialog as dismissing.
     */
    private fun handleGooglePayResult(data: VerifyOrderEntity, isCheckOrder: Boolean) {
        if (isCheckOrder) {
            SnackToast.showSnackToast(toString(R.string.iap_recharge_restored_title))
        } else {
            // Type 1 tells the page only after the success dialog is dismissed. Types 2 and 6 to
            // 14 show a toast and tell the page at once. Any other type shows nothing and sends no
            // reply.
            when (data.trade_type) {
                1 -> {
                    RechargeSuccessDialog.newInstance(
                        data.coin, data.bonus
                    ).apply {
                        setListener(object : RechargeSuccessDialog.RechargeListener {
                            override fun onConfirm() {
                            }

                            override fun onDialogDismiss() {
                                paySuccess2H5()
                            }
                        })
                    }.show(supportFragmentManager, "rechargeSuccess")
                }

                2 -> {
                    SnackToast.showSnackToast(toString(R.string.vip_successfully_activated_toast))
                    paySuccess2H5()
                }

                6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                    SnackToast.showSnackToast(toString(R.string.vip_successfully_activated_toast))
                    paySuccess2H5()
                }
            }

            // With no bloc, channel 1 is assumed. Channel 1 reports ThirdPayUtils' own channel
            // name and channel; any other channel reports the default payment's platform and name,
            // falling back to those same values when null.
            val payChannel = mRechargeBloc?.getPayment2() ?: 1
            val payType = if (payChannel == 1) {
                ThirdPayUtils.payChannelName
            } else {
                ThirdPayUtils.defaultPay.platform ?: ThirdPayUtils.payChannelName
            }
            val payMethod = if (payChannel == 1) {
                ThirdPayUtils.payChannel
            } else {
                ThirdPayUtils.defaultPay.payment_name ?: ThirdPayUtils.payChannel
            }
            // A missing current order makes these values the text "null" instead of failing.
            val productType = mRechargeBloc?.currentOrder?.productType.toString()
            val amount = mRechargeBloc?.currentOrder?.productPrice.toString()
            val rechargeOriginate = mRechargeBloc?.currentOrder?.rechargeOriginate
            PaymentEventReporter.reportRecharge(
                payType,
                payMethod,
                productType,
                amount,
                rechargeOriginate.toString(),
                isSuccess = true
            )
        }
        AppActiveHolder.reset()
        SalesSchemeUtils.markDialogDismissing()
    }

    override fun initView() {
        super.initView()

        binding?.let { binding ->
            safeTopArea(binding.vTop)
            // The WebView is built in code and added to webViewGroup, filling it.
            webView = SafeWebView(this).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            }
            binding.webViewGroup.addView(webView)
        }

        // The bloc is tied to this activity and its fragment manager, and tagged with the class
        // name as the page.
        mRechargeBloc = RechargeBloc(
            this, supportFragmentManager, pageName = PromotionActivity::class.java.simpleName
        )
        // Starts in the loading state; the page's first finished load or its completeLoading
        // message switches it.
        handleStateView(0)
    }

    private fun initSetting() {
        // Pages call native code as JSCallNative.postMessage(json) or
        // JSCallNative.showToast(text).
        webView.addJavascriptInterface(JsBridge(this), "JSCallNative")
    }

    class JsBridge(val mContext: PromotionActivity) {
        @JavascriptInterface
        fun postMessage(json: String) {
            // An empty string is dropped before Gson. Malformed JSON would make fromJson throw on
            // the bridge thread.
            if (json.isEmpty()) return
            mContext.log("JS postMessage json -> $json")
            val result = Gson().fromJson(json, JSToNativeBean::class.java)
            mContext.handleCallNative(result)
        }

        @JavascriptInterface
        fun showToast(toast: String?) {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * An empty url loads nothing and leaves the loading state visible. The Accept-Language header
     * sends the app language to the first request.
     */
    private fun loadUrl() {
        if (url.isNotEmpty()) {
            val header = ArrayMap<String, String>()
            header.put("Accept-Language", AppLanguageManager.getCurrentLanguage())
            webView.loadUrl(url, header)
            log("loadUrl $url")
            // The invite home page also triggers an AppInitializer hook, matched by substring
            // anywhere in the URL.
            if (url.contains("invite-user/home")) {
                AppInitializer.onInviteUserHome()
            }
        }
    }

    private fun initClient() {
        // Counts page finishes that still have a pending 500 ms settle check. Only the check that
        // brings the count to 0 acts. For example, two finishes 200 ms apart run the toolbar and
        // state update once, 500 ms after the second.
        var loadCount = 0
        //加载进度
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(v: WebView?, newProgress: Int) {
                super.onProgressChanged(v, newProgress)
                log("onProgressChanged newProgress{$newProgress}")
                binding?.let {
                    it.progressBar.progress = newProgress
                    // At 100 the bar is reset and hidden. It is never shown again, so later
                    // navigations show no progress.
                    if (newProgress >= 100) {
                        it.progressBar.progress = 0
                        it.progressBar.visibility = android.view.View.GONE
                    }
                }
            }

            override fun onCloseWindow(window: WebView?) {
                log("拦截 onCloseWindow")
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                log("shouldOverrideUrlLoading")
                val target = request?.url
                // Links to another host than the launch url open through AppInfoUtils and are
                // cancelled here by returning true. Same-host links, or a null request, load
                // inside the WebView. For example, from shop.example/a, a link to shop.example/b
                // stays and one to other.example leaves.
                if (target != null && target.host != Uri.parse(url).host) {
                    AppInfoUtils.openUrl(this@PromotionActivity, target.toString())
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                log("onPageFinished canGoBack{${view?.canGoBack()}} , url{$url}")
                loadCount++
                MainThreadUtils.getMainHandler().postDelayed({
                    loadCount--
                    if (loadCount <= 0) {
                        // hideNavigationBar only sets a flag; the toolbar is hidden here, after
                        // loading settles, so the page's request outlasts reloads.
                        if (needHideStateBar) binding?.toolbar?.let { toolbar ->
                            toolbar.post {
                                toolbar.visibility = View.GONE
                            }
                        }
                        handleMultiStateView()
                    }
                }, 500)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                log("onReceivedError error{${error?.errorCode}} msg{${error?.description}}")
                error?.let {
                    // Error codes -1 and -11 are ignored entirely.
                    if (error.errorCode == -1) {
                        return
                    }
                    if (error.errorCode == -11) {
                        return
                    }
                }
                // Sub-resource errors are ignored, and only a failed main document shows the
                // native toolbar, so the user still has a title and back button over a broken
                // page.
                if (request?.isForMainFrame == false) {
                    return
                }

                isReceivedError = true
                binding?.let {
                    safeTopArea(it.topPadding)
                    it.toolbar.visibility = View.VISIBLE
                }
            }

            // Returning true tells Android the renderer loss is handled, so the app is not killed.
            // The WebView is cleared and must not be used for rendering afterwards.
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
                webView.clearWebView(view)
                return true
            }
        }
    }

    /**
     * Leaves the loading state and clears the error flag once the page has settled.
     */
    private fun handleMultiStateView() {
        if (binding != null) {
            handleStateView(1)
            isReceivedError = false
        }
    }

    /**
     * Posting to the root delays the change to the UI thread after pending layout, so callers on
     * the bridge thread can use it. State 0 pairs with showing loading and 1 with hiding it.
     */
    private fun handleStateView(viewState: Int) {
        binding?.let { binding ->
            binding.root.post {
                handleStateView(viewState, binding.viewLoading, binding.viewEmpty)
            }
        }
    }

    override fun finish() {
        log("onFinish from{$from}")
        // The bloc is torn down on the main thread only when the page was opened from
        // "comment_window_banner".
        mRechargeBloc?.destroyRecharge(runMainThread = "comment_window_banner" == from)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy")
        webView.release()
    }

    override fun onPause() {
        super.onPause()
        log("onPause")
        // Mutes the page's music when the activity leaves the foreground and pauses the WebView's
        // work.
        ctrlBgMusic(false)
        isBgMusicOff = true
        webView.onPause()
    }

    override fun onStop() {
        super.onStop()
        log("onStop")
    }

    override fun onRestart() {
        super.onRestart()
        log("onRestart")
        // Tells the bloc to refresh its content listener when the activity returns from being
        // stopped.
        mRechargeBloc?.updateContentListener(true)
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
        webView.onResume()
        // Each resume checks for a third-party payment that may have completed outside the app.
        mRechargeBloc?.checkThirdPartyOrder(this)
        if (isBgMusicOff) {
            isBgMusicOff = false
            ctrlBgMusic(true)
        }
        if (needRefreshH5) {
            needRefreshH5 = false
            callRefreshH5()
        }
    }

    private fun ctrlBgMusic(turnOn: Boolean) {
        // These fixed messages carry no callback id, so the page handles them as commands rather
        // than replies.
        callBackToH5(if (turnOn) "{\"method\": \"turn-on_music\"}" else "{\"method\": \"turn-off_music\"}")
    }

    override fun isUseImmersive(): Boolean = true

    override fun initBinding() = ActivityPromotionActivityBinding.inflate(layoutInflater)

    /**
     * Runs on the bridge thread. Methods not listed fall into the else branch and show a toast.
     * isExitConfirm only stores the page's flag: status 1 enables the exit confirm, and anything
     * else disables it.
     */
    fun handleCallNative(jsToNativeBean: JSToNativeBean) {
        when (jsToNativeBean.method) {
            "createOrder" -> createOrder(jsToNativeBean)
            "player" -> callPlayer(jsToNativeBean)
            "hideNavigationBar" -> hideNavigationBar(jsToNativeBean)
            "completeSign" -> callCompleteSign(jsToNativeBean)
            "login" -> callLogin(jsToNativeBean)
            "setNavbarTitle" -> {
                // setNavbarTitle shows the native toolbar, which may be hidden, and sets its title
                // from data.name.
                runOnUiThread {
                    binding?.let {
                        safeTopArea(it.topPadding)
                        it.toolbar.visibility = View.VISIBLE
                        it.title.text = jsToNativeBean.data.name
                    }
                }
            }

            "recharge" -> callRecharge(jsToNativeBean)
            "closeWebview" -> callClosePage(jsToNativeBean)
            "gotoMain" -> callGotoMain(jsToNativeBean)
            "ad" -> runOnUiThread { callAd(jsToNativeBean) }
            "statusBarHeight" -> callStatusBarHeight(jsToNativeBean)
            "shareSeries" -> callShareSeries(jsToNativeBean)
            "popup" -> runOnUiThread { callPopup(jsToNativeBean) }
            "share" -> runOnUiThread { callShare(jsToNativeBean) }
            "toast" -> callToast(jsToNativeBean)
            "loading" -> callLoading(jsToNativeBean)
            "openMessage" -> callOpenMessage(jsToNativeBean)
            "getLocalPrice" -> getLocalPrice(jsToNativeBean)
            "getVipState" -> getVipState(jsToNativeBean)
            "openWebview" -> callOpenWebView(jsToNativeBean)
            "requestHeader" -> callRequestHeader(jsToNativeBean)
            "isExitConfirm" -> isExitConfirm = jsToNativeBean.data.status == 1
            "completeLoading" -> callCompleteLoading(jsToNativeBean)
            "followFacebook" -> callFollowFacebook(jsToNativeBean)
            "isLogin" -> callIsLogin(jsToNativeBean)
            "isOpenMessage" -> callIsOpenMessage(jsToNativeBean)
            "reportData" -> reportData(jsToNativeBean)

            else -> {
                SnackToast.showSnackToast("")
            }
        }
    }

    private fun hideNavigationBar(jsToNativeBean: JSToNativeBean) {
        // The flag is applied in onPageFinished's settle check, not here.
        needHideStateBar = true
    }

    private fun callCompleteSign(jsToNativeBean: JSToNativeBean) {
        // Broadcasts a sign event so other screens can update after the page finishes a sign-in
        // task.
        EventBus.getInstance().postSign(SignEvent(0))
    }

    private fun callAd(jsToNativeBean: JSToNativeBean) {
        // The dialog is given the single ad scene from the request. The request's method and
        // callback are kept so the result is answered as that same call.
        val sceneIds = arrayListOf(jsToNativeBean.data.ad_scene_id)
        val adWatchRewardDialog: AdWatchRewardDialog =
            AdWatchRewardDialog.newInstance(sceneIds, isReInitState = true)
        adWatchRewardDialog.setWatchRewardListener(object : AdWatchRewardDialog.WatchRewardListener {

            override fun onRewarded() {
                // A reward that arrives after the activity is no longer active is not sent to the
                // page. Timeout and load failure always answer with status 0.
                if (!activityIsActive()) return
                callBackToWatchAdFinish(jsToNativeBean, true)
            }

            override fun onTimeout() {
                callBackToWatchAdFinish(jsToNativeBean, false)
            }

            override fun onLoadFailed() {
                callBackToWatchAdFinish(jsToNativeBean, false)
            }

        })
        adWatchRewardDialog.show(supportFragmentManager, "AdWatchRewardDialog")
    }

    private fun callCompleteLoading(jsToNativeBean: JSToNativeBean) {
        handleStateView(1)
    }

    private fun callLoading(jsToNativeBean: JSToNativeBean) {
        // loading_type 1 shows the loading state, and every other value hides it.
        if (jsToNativeBean.data.loading_type == 1) {
            //加载中
            handleShowLoading()
        } else {
            //隐藏
            hideLoading()
        }
    }

    fun handleShowLoading() {
        handleStateView(0)
    }

    fun hideLoading() {
        handleStateView(1)
    }

    private fun callIsLogin(jsToNativeBean: JSToNativeBean) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = jsToNativeBean.method
        baseResultEntity.callback = jsToNativeBean.callback
        val userSessionManager: UserSessionManager = UserSessionManager.getInstance()
        val data = JSDataBean()
        // Visitors always report 0, even if a session exists; other users report 1 only when
        // logged in.
        data.status = if (userSessionManager.getUserInfo().isVisitor()) {
            0
        } else {
            if (userSessionManager.isLoggedIn()) 1 else 0
        }
        baseResultEntity.data = data
        callBackToH5(Gson().toJson(baseResultEntity))
    }

    private fun callIsOpenMessage(jsToNativeBean: JSToNativeBean) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = jsToNativeBean.method
        baseResultEntity.callback = jsToNativeBean.callback
        val data = JSDataBean()
        // Status 1 means notifications are currently allowed for the app.
        data.status = if (NotificationUtils.isNotificationAllowed(this)) 1 else 0
        baseResultEntity.data = data
        callBackToH5(Gson().toJson(baseResultEntity))
    }

    /**
     * Same reply as callIsOpenMessage, but with the method and callback id given by the caller
     * instead of taken from a request.
     */
    private fun callBackToH5ForOpenMessage(method: String, callback: Long) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = method
        baseResultEntity.callback = callback
        val data = JSDataBean()
        data.status = if (NotificationUtils.isNotificationAllowed(this)) 1 else 0
        baseResultEntity.data = data
        callBackToH5(Gson().toJson(baseResultEntity))
    }

    private fun callGotoMain(jsToNativeBean: JSToNativeBean) {
        log("callGotoMain -> $jsToNativeBean")
        // finish is posted to the UI thread, but the main tab route runs at once on the calling
        // thread, so navigation starts before this page closes.
        runOnUiThread {
            finish()
        }
        AppRouterActions.gotoMainTab(0)
    }

    private fun callClosePage(jsToNativeBean: JSToNativeBean) {
        log("callClosePage -> $jsToNativeBean")
        runOnUiThread {
            // Status 1 closes the page outright. Any other status acts like back: it walks history
            // first and closes only when there is none.
            if (jsToNativeBean.data.status == 1) {
                finish()
            } else {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        }
    }

    private fun callRecharge(jsToNativeBean: JSToNativeBean) {
        AppRouterActions.gotoRecharge(this)
        // Marks the page for a refresh when the user comes back from the recharge screen.
        needRefreshH5 = true
    }

    private fun callLogin(jsToNativeBean: JSToNativeBean) {
        val prizeCoin = jsToNativeBean.data.prize_coin
        // login_type 1 opens login only for visitors, through the guide dialog check. Other types
        // always open login. Either way the page refreshes on return.
        if (jsToNativeBean.data.login_type == 1) {
            showLoginGuideDialog(ShowLoginAlertEntity(is_alert = 1, prize_coin = prizeCoin))
        } else {
            AppRouterActions.gotoLogin(this)
        }
        needRefreshH5 = true
    }

    private fun showLoginGuideDialog(data: ShowLoginAlertEntity) {
        val userSessionManager: UserSessionManager = UserSessionManager.getInstance()
        val isVisitor = userSessionManager.getUserInfo().isVisitor()
        // Non-visitors, or data whose is_alert is not 1, do nothing here.
        if (isVisitor && data.is_alert == 1) {
            AppRouterActions.gotoLogin(this)
        }
    }

    private fun callPlayer(jsToNativeBean: JSToNativeBean) {
        // The click is tracked with the series id before the page source is set and the player
        // opens.
        clickEventTrack(
            jsToNativeBean.data.series_id.toString(), "drama"
        )
        StatsReporter.setPageSource("marketing", activityId, "")
        AppRouterActions.gotoPlayer(
            context = this,
            dramaId = jsToNativeBean.data.series_id,
            from = "promotionActivity",
            sectionId = jsToNativeBean.data.section_id
        )
    }

    private fun callOpenWebView(jsToNativeBean: JSToNativeBean) {
        // Empty URLs are ignored; others open in the app's separate WebView screen.
        if (jsToNativeBean.data.url.isNotEmpty()) {
            AppRouterActions.openWebView(
                this,
                jsToNativeBean.data.url
            )
        }
    }

    private fun callPopup(jsToNativeBean: JSToNativeBean) {
        val content =  jsToNativeBean.data.pop_content
        // pop_type 0 and 1 both show the reward dialog with pop_content; other types show nothing.
        when (jsToNativeBean.data.pop_type) {
            0 -> {
                val getRewardDialog = GetRewardDialog.newInstance(content)
                getRewardDialog.show(
                    supportFragmentManager, "reward_get"
                )
            }

            1 -> {
                val getRewardDialog = GetRewardDialog.newInstance(content)
                getRewardDialog.show(
                    supportFragmentManager, "reward_get"
                )
            }
        }
    }

    private fun callShare(jsToNativeBean: JSToNativeBean) {
        val jumpLink = jsToNativeBean.data.url
        // Query parameters are appended to the shared URL. Every language branch yields
        // language=<code>, the same as the else branch. For example, page?x=1 in "de" becomes
        // page?x=1&language=de&version=<name>&client=ANDROID, and page with no query gets "?"
        // first.
        val shareLink = jumpLink +
                (if (jumpLink.contains("?")) {
                    "&"
                } else {
                    "?"
                }) +
                when (AppLanguageManager.getCurrentLanguage()) {
                    "en" -> "language=en"
                    "de" -> "language=de"
                    "es" -> "language=es"
                    "fr" -> "language=fr"
                    "it" -> "language=it"
                    "pt" -> "language=pt"
                    "tr" -> "language=tr"
                    "sc" -> "language=sc"
                    "tc" -> "language=tc"
                    "th" -> "language=th"
                    "ar" -> "language=ar"
                    "vi" -> "language=vi"
                    "ko" -> "language=ko"
                    "ja" -> "language=ja"
                    "id" -> "language=id"
                    else -> "language=${AppLanguageManager.getCurrentLanguage()}"
                } +
                "&version=${AppInfoUtils.getVersionName()}&client=ANDROID"
        // The link and the page's content are serialized together as the dialog's share data.
        val shareResultEntity = ShareResultEntity(shareLink, jsToNativeBean.data.content)
        val data = Gson().toJson(shareResultEntity)
        val share_title: String = getString(R.string.invite_friends)
        val dialog = ShareDialog.newInstance(data, share_title)
        dialog.show(supportFragmentManager, "H5ShareDialog")
    }

    private fun callShareSeries(jsToNativeBean: JSToNativeBean) {

    }

    private fun reportData(jsToNativeBean: JSToNativeBean) {
        // Requests without report_data are ignored. Empty scene, from or from_id fields fall back
        // to this page's values, so page events line up with native ones.
        jsToNativeBean.data.report_data?.let {
            EventReporter.reportFullEvent(
                eventId = it.event_id,
                scene = if (it.scene.isEmpty()) scene else it.scene,
                from = if (it.from.isEmpty()) from else it.from,
                fromId = if (it.from_id.isEmpty()) fromId else it.from_id,
                value1 = it.value1,
                value2 = it.value2,
                value3 = it.value3,
                value4 = it.value4,
                value5 = it.value5,
                value6 = it.value6,
                value7 = it.value7,
                value8 = it.value8,
                value9 = it.value9,
                value10 = it.value10,
                value11 = it.value11,
                value12 = it.value12,
                value13 = it.value13,
                value14 = it.value14,
                value15 = it.value15,
                value16 = it.value16,
                value17 = it.value17,
                value18 = it.value18,
                value19 = it.value19,
                value20 = it.value20,
                isRealTime = it.isRealTime
            )
        }
    }

    private fun getVipState(jsToNativeBean: JSToNativeBean) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = jsToNativeBean.method
        baseResultEntity.callback = jsToNativeBean.callback
        val userSessionManager: UserSessionManager = UserSessionManager.getInstance()
        val data = JSVipDataBean()
        // Expiry and type are filled only for effective members; otherwise the bean keeps its
        // defaults.
        data.vip = if (userSessionManager.getUserInfo().isEffectiveMember()) 1 else 0
        if (userSessionManager.getUserInfo().isEffectiveMember()) {
            data.vipExpireTime = userSessionManager.getUserInfo().vip_expire_at ?: ""
            data.vipType = userSessionManager.getUserInfo().vip_type
        }
        baseResultEntity.data = data
        callBackToH5(Gson().toJson(baseResultEntity))
    }

    private fun createOrder(jsToNativeBean: JSToNativeBean) {
        // The callback is stored before the lookup, so a request for an unknown product still
        // replaces the pending createOrder callback but gets no reply.
        createOrderCallBack = jsToNativeBean.callback
        // A product must match both basePlanId and storeProductId, so getLocalPrice must have
        // cached it first. The page's coin and recharge_id are written onto the cached entry
        // before the order is created.
        chargeList.find {
            it.base_plan_id == jsToNativeBean.data.basePlanId &&
                    it.store_product_id == jsToNativeBean.data.storeProductId
        }?.let {
            it.coin = jsToNativeBean.data.coin
            it.recharge_id = jsToNativeBean.data.recharge_id
            mRechargeBloc?.createOrderH5(
                it,
                jsToNativeBean.data.recharge_originate,
                jsToNativeBean.data.recharge_sub_originate,
                jsToNativeBean.data.payment,
                jsToNativeBean.data.payment_name,
                jsToNativeBean.data.platform
            )

            clickEventTrack(
                it.product_price.toString(), "recharge_product"
            )
        }
    }

    private fun getLocalPrice(jsToNativeBean: JSToNativeBean) {
        // Overwrites any earlier getLocalPrice callback; only the latest request is answered.
        getLocalPriceCallBack = jsToNativeBean.callback
        log("开始查询商品...")
        jsToNativeBean.data.products.forEach { product ->
            log("商品信息：recharge_id=${product.recharge_id}，store_product_id=${product.storeProductId}，base_plan_id=${product.basePlanId}")
            // Products are deduplicated by recharge_id alone. The whole cache, old entries
            // included, is sent to queryPromotionData every time.
            val findProduct = chargeList.find { product.recharge_id == it.recharge_id }
            if (findProduct != null) {
                log("该商品已经查询过了")
            } else {
                ChargeItemEntity().apply {
                    recharge_id = product.recharge_id
                    base_plan_id = product.basePlanId
                    offer_id = product.offerId
                    store_product_id = product.storeProductId
                    product_type = product.productType
                    original_price_coefficient = product.original_price_coefficient
                    // product_price arrives in another numeric form and is stored as a Float.
                    product_price = product.product_price.toFloat()
                    package_type = product.package_type
                    log("添加商品")
                    chargeList.add(this)
                }
            }
        }
        mRechargeBloc?.queryPromotionData(chargeList)
    }

    private fun callToast(jsToNativeBean: JSToNativeBean) {
        // Every toast_type shows the same toast with the page's text.
        when (jsToNativeBean.data.toast_type) {
            1 -> {
                SnackToast.showSnackToast(jsToNativeBean.data.toast)
            }

            2 -> {
                SnackToast.showSnackToast(jsToNativeBean.data.toast)
            }

            else -> {
                SnackToast.showSnackToast(jsToNativeBean.data.toast)
            }
        }
    }

    private fun callBackToH5(jsonString: String) {
        // Posting on the WebView moves the call to the UI thread, which loadUrl requires, since
        // many callers are on the bridge thread. The 100 ms delay applies to every message, so
        // several replies keep their order.
        webView.postDelayed({
            log("javascript:JSBridge.receiveMessage($jsonString)")
            webView.loadUrl("javascript:JSBridge.receiveMessage($jsonString)")
        }, 100)
    }

    private fun callRequestHeader(jsToNativeBean: JSToNativeBean) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = jsToNativeBean.method
        baseResultEntity.callback = jsToNativeBean.callback
        // Gives the page the same identity the native API uses, including the session token and
        // device key, so it can make its own requests.
        val data = JSHeaderDataBean().apply {
            uid = UserSessionManager.getInstance().getUserInfo().uid.toString()
            lang = AppLanguageManager.getCurrentLanguage()
            phoneBrand = AppInfoUtils.getBrand()
            systemVersion = AppInfoUtils.getOsVersion()
            appId = "YOUR_APP_ID"
            network = AppInfoUtils.getNetworkType()
            device = AppInfoUtils.getModel()
            client = "ANDROID"
            gmtTd = AppInfoUtils.getTimeZoneOffsetHours().toString()
            timeZone = AppInfoUtils.getTimeZoneId()
            appVersion = AppInfoUtils.getVersionName()
            token = UserSessionManager.getInstance().getToken()
            deviceNumber = AppInfoUtils.getDeviceKey()
        }
        baseResultEntity.data = data
        callBackToH5(Gson().toJson(baseResultEntity))
    }

    private fun callStatusBarHeight(jsToNativeBean: JSToNativeBean) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = jsToNativeBean.method
        baseResultEntity.callback = jsToNativeBean.callback
        val data = JSStatusBarHeightDataBean().apply {
            // The status bar height is converted from pixels to dp, which matches the units the
            // page's CSS uses.
            height = DensityUtils.pxToDp(ScreenUtils.getStatusBarHeight(this@PromotionActivity))
        }
        baseResultEntity.data = data
        callBackToH5(Gson().toJson(baseResultEntity))
    }

    private fun callFollowFacebook(jsToNativeBean: JSToNativeBean) {
        // Only "en" and "th" open a page; other languages do nothing.
        when (AppLanguageManager.getCurrentLanguage()) {
            "en" -> AppInfoUtils.openUrl(
                this@PromotionActivity,
                "https://www.facebook.com/exampleapp"
            )

            "th" -> AppInfoUtils.openUrl(
                this@PromotionActivity,
                "https://www.facebook.com/example-app-page/?ref=pages_you_manage"
            )
        }
    }

    private fun callOpenMessage(jsToNativeBean: JSToNativeBean) {
    }

    private fun callExitConfirm() {
        // Sent when back is pressed with no history while isExitConfirm is set; the page decides
        // whether to close, for example through closeWebview.
        callBackToH5("{\"method\": \"exitConfirm\"}")
    }

    private fun clickEventTrack(clickTarget: String, clickTargetType: String) {
        // Click events carry the page's scene, from, fromId and activityId, tagged as an h5
        // activity.
        EventReporter.reportClick(
            "10186",
            scene,
            from,
            fromId,
            clickTarget,
            clickTargetType,
            "h5",
            activityId
        )
    }

    private fun showEventTrack() {
        // The page-show event is reported only when an activity id was passed in.
        if (activityId.isNotEmpty()) {
            EventReporter.reportActivity(
                "10185",
                scene,
                from,
                fromId,
                "h5",
                activityId
            )
        }
    }

    private fun payEventTrack() {
        EventReporter.reportActivityImmediate(
            eventId = "10187",
            scene = scene,
            contentId = "${mRechargeBloc?.currentOrder?.productPrice}",
            from = from,
            fromId = fromId,
            activityType = "h5",
            activityId = activityId
        )
    }

    private fun paySuccess2H5() {
        // Reloads the user profile and only then tells the page the order succeeded. Without a
        // network, or on a non-zero code or null data, the page gets no createOrder reply.
        payEventTrack()
        ApiRequest.getInstance()
        defaultCoroutineScope.launch {
            try {
                if (!NetworkMonitor.isNetworkAvailable()) return@launch
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getUserInfo()
                }
                withContext(Dispatchers.Main) {
                    // On success the reply carries status 1 and the stored createOrder callback,
                    // followed by a full page refresh.
                    if (result.code == 0 && result.data != null) {
                        UserSessionManager.getInstance().setUserInfo(result.data)
                        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
                        baseResultEntity.method = "createOrder"
                        baseResultEntity.callback = createOrderCallBack
                        val data = JSDataBean()
                        data.status = 1
                        baseResultEntity.data = data
                        val backData = Gson().toJson(baseResultEntity)
                        callBackToH5(backData)
                        callRefreshH5()
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the request are reported on the main thread and are not passed
                // to the page.
                withContext(Dispatchers.Main) {
                    ErrorReporter.report(e)
                }
            }
        }
    }

    private fun callBackToWatchAdFinish(jsToNativeBean: JSToNativeBean, isSuccess: Boolean) {
        val baseResultEntity: NativeToJSBean<Any> = NativeToJSBean()
        baseResultEntity.method = jsToNativeBean.method
        baseResultEntity.callback = jsToNativeBean.callback
        val data = JSDataBean()
        // The page gets status 1 only for a reward and 0 for timeout or load failure, under its
        // original ad request's callback id.
        data.status = if (isSuccess) 1 else 0
        baseResultEntity.data = data
        val backData = Gson().toJson(baseResultEntity)
        callBackToH5(backData)
    }

    internal fun callRefreshH5() {
        // Asks the page to reload its own data; sent after login, recharge and successful
        // payments.
        callBackToH5("{\"method\": \"refresh\"}")
    }

    fun log(msg: String) {
        DebugLog.logSeven(msg)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later getIntent calls see the new one; url and other extras
        // are not re-read, so the page is not reloaded.
        setIntent(intent)
        mRechargeBloc?.markSchemeHandled(intent)
    }

    override fun onBackPressed() {
        binding?.let {
            // Hardware back reuses the back button's logic: history first, then the exit confirm,
            // then finish.
            it.back.performClick()
        }
    }

    companion object {
        /**
         * Intent extra keys for launching this screen; initData reads P_URL, P_FROM, FROM_ID,
         * ACTIVITY_ID and TITLE.
         */
        const val ACTIVITY_ID = "activity_id"
        private const val CALL_EXIT_CONFIRM = "exitConfirm"
        private const val CALL_OPEN_MESSAGE = "openMessage"
        private const val CALL_REFRESH = "refresh"
        const val FROM_ID = "from_id"
        const val P_FROM = "P_FROM"
        const val P_URL = "P_URL"
        const val SCENE = "scene"
        const val TITLE = "title"
    }
}
