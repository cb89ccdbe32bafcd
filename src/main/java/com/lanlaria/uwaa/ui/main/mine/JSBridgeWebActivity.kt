/*
 * Hosts a web page in a WebView and trades JSON messages with it so the page can drive native
 * screens, dialogs and analytics. The WebView is built in initView, and initData then registers
 * the bridge object, attaches the clients and loads the URL from the intent extras. The page calls
 * JSCallNative.postMessage; the JSON is parsed into a JSToNativeBean and handleCallNative
 * dispatches on its method string. Replies are NativeToJSBean objects that copy the request's
 * method and callback, are serialized with Gson and are delivered through callBackToH5. Flags set
 * by bridge calls or by onPause (needRefreshH5, isBgMusicOff, isExitConfirm, needHideStateBar) are
 * read later in onResume, in the back handler or when page loading settles.
 */
package com.lanlaria.uwaa.ui.main.mine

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
import com.lanlaria.uwaa.databinding.ActivityJsbridgeBinding
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.SignEvent
import com.lanlaria.uwaa.http.entity.JSDataBean
import com.lanlaria.uwaa.http.entity.JSHeaderDataBean
import com.lanlaria.uwaa.http.entity.JSStatusBarHeightDataBean
import com.lanlaria.uwaa.http.entity.JSToNativeBean
import com.lanlaria.uwaa.http.entity.JSVipDataBean
import com.lanlaria.uwaa.http.entity.NativeToJSBean
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdWatchRewardDialog
import com.lanlaria.uwaa.ui.dialog.GetRewardDialog
import com.lanlaria.uwaa.ui.dialog.ShareDialog
import com.lanlaria.uwaa.ui.webview.SafeWebView
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.NotificationUtils
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ScreenUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.UserSessionManager

import analytics.EventReporter
import analytics.StatsReporter

import router.ActivityRouter

class JSBridgeWebActivity : BaseActivity<ActivityJsbridgeBinding, BaseVM>() {

    companion object {
        private const val CALL_EXIT_CONFIRM: String = "exitConfirm"
        private const val CALL_OPEN_MESSAGE: String = "openMessage"
        private const val CALL_REFRESH: String = "refresh"
        const val P_URL: String = "P_URL"
        const val P_FROM: String = "P_FROM"
        const val SCENE: String = "scene"
        const val FROM_ID: String = "from_id"
        const val ACTIVITY_ID: String = "activity_id"
        const val TITLE: String = "title"
    }

    /**
     * Created in initView and added to webViewGroup; initData, the lifecycle callbacks and every
     * reply path use it, so touching it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: SafeWebView

    /**
     * Analytics context. scene is always set to "marketing" in initData, and the others come from
     * intent extras, defaulting to "" when an extra is missing.
     */
    private var scene: String = ""
    private var from: String = ""
    private var fromId: String = ""
    private var activityId: String = ""

    private var title: String = ""
    private var url: String = ""
    /**
     * Set to true by a main-frame load error and cleared again by handleMultiStateView once page
     * loading settles.
     */
    private var isReceivedError: Boolean = false
    /**
     * Set by the page's hideNavigationBar call and never reset, so every later settled page load
     * hides the toolbar.
     */
    private var needHideStateBar = false
    /**
     * When true and the WebView has no history left, back sends exitConfirm to the page instead of
     * finishing.
     */
    private var isExitConfirm = false
    /**
     * Set before leaving for the recharge or login screen; onResume clears it and asks the page to
     * refresh.
     */
    private var needRefreshH5 = false
    /**
     * Set in onPause right after the page is told to stop its music, so onResume only turns music
     * back on after a real pause.
     */
    private var isBgMusicOff = false

    override fun initBinding(): ActivityJsbridgeBinding {
        return ActivityJsbridgeBinding.inflate(layoutInflater)
    }

    /**
     * The bridge and clients are attached before loadUrl so the first load already has them.
     * Missing extras become empty strings, and an empty URL means nothing is loaded.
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
        binding?.title?.text = title
        loadUrl()
        showEventTrack()
    }

    private fun initSetting() {
        // The page reaches postMessage and showToast as window.JSCallNative; only methods marked
        // @JavascriptInterface are exposed to it.
        webView.addJavascriptInterface(JSBridgeInterface(this), "JSCallNative")
    }

    private fun initClient() {
        webView.webViewClient = (object : WebViewClient() {
            // Number of onPageFinished calls whose delayed check has not run yet; used to merge
            // bursts of finishes.
            private var mPageFinishCount: Int = 0
            // Each finish adds one to the counter and posts a check 500 ms later that subtracts
            // one; only the check that brings the count to zero acts. Example: finishes at 0 ms
            // and 300 ms give a count of 2; at 500 ms it drops to 1 and nothing happens; at 800 ms
            // it reaches 0 and the page is treated as shown.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                log("onPageFinished canGoBack{${view?.canGoBack()}} , url{$url}")

                //实现：检验页面是否显示
                mPageFinishCount++
                // 合并连续的 onPageFinished 回调
                MainThreadUtils.mainHandler.postDelayed({
                    mPageFinishCount--
                    if (mPageFinishCount <= 0) {
                        // Hiding is posted to the toolbar's queue, so it runs after the current
                        // layout pass.
                        if (needHideStateBar) {
                            binding?.toolbar?.run {
                                post {
                                    visibility = View.GONE
                                }
                            }
                        }

                        // 界面可见
                        handleMultiStateView()
                    }
                }, 500)
            }

            // Errors with ERROR_UNKNOWN or ERROR_FAILED_SSL_HANDSHAKE, and errors for
            // sub-resources, are only logged. A main-frame failure shows the toolbar so the user
            // still has a back button over the broken page.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                log("onReceivedError error{${error?.errorCode}} msg{${error?.description}}")
                if (error?.errorCode == WebViewClient.ERROR_UNKNOWN) {
                    return
                } else if (error?.errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
                    return
                }
                // A null request does not return here, because null == false is false, so it is
                // handled like a main-frame error.
                if (request?.isForMainFrame == false) {
                    return
                }
                isReceivedError = true
                binding?.run {
                    topPadding.run {
                        safeTopArea(this)
                    }
                    toolbar.visibility = View.VISIBLE
                }
            }

            // Navigation is compared against the host of the launch URL, not the page currently
            // shown. A link to host B from a page launched on host A is handed to
            // AppInfoUtils.openUrl and cancelled in the WebView by returning true; same-host links
            // return false and load in place. If url is empty, its parsed host is null, so any
            // link with a host leaves the WebView.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                log("shouldOverrideUrlLoading")
                val target = request?.url
                if (target != null && target.host != Uri.parse(url).host) {
                    AppInfoUtils.openUrl(this@JSBridgeWebActivity, target.toString())
                    return true
                }
                return false
            }

            // Returning true tells WebView the app has handled the lost renderer, so the app
            // process is not killed; the dead view is passed to SafeWebView.clearWebView.
            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                webView.clearWebView(view)
                return true
            }
        })

        // onCloseWindow does not call super, so a window.close() from the page only logs and
        // leaves the activity open.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                log("拦截 onCloseWindow")
            }

            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                log("onProgressChanged newProgress{$newProgress}")
                binding?.run {
                    progressBar.progress = newProgress
                    // At 100 % the bar is reset to 0 and hidden; nothing in this client makes it
                    // visible again.
                    if (newProgress >= 100) {
                        progressBar.progress = 0
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * call native
     */
    class JSBridgeInterface constructor(private val activity: JSBridgeWebActivity) {

        companion object

        /**
         * Bridge methods run on the WebView's background bridge thread, not the main thread, so
         * handleCallNative and every handler it reaches start there. An empty string is ignored,
         * and Gson parse exceptions are not caught here.
         */
        @JavascriptInterface
        fun postMessage(json: String) {
            if (json.isEmpty()) {
                return
            }
            activity.log("JS postMessage json -> $json")
            val fromJson = Gson().fromJson(json, JSToNativeBean::class.java)
            activity.handleCallNative(fromJson)
        }

        /**
         * Shows the page-supplied text as a long toast; a null text is allowed by the signature.
         */
        @JavascriptInterface
        fun showToast(s: String?) {
            Toast.makeText(activity, s, Toast.LENGTH_LONG).show()
        }
    }

    override fun onStop() {
        super.onStop()
        log("onStop")
    }

    // 前后台监听
    override fun onResume() {
        super.onResume()
        log("onResume")
        webView.onResume()
        if (isBgMusicOff) {
            isBgMusicOff = false
            ctrlBgMusic(true)
        }
        if (needRefreshH5) {
            needRefreshH5 = false
            callRefreshH5()
        }
    }

    /**
     * The stop-music message goes through callBackToH5, so it reaches the page about 100 ms later,
     * after webView.onPause has already run.
     */
    override fun onPause() {
        super.onPause()
        log("onPause")
        ctrlBgMusic(false)
        isBgMusicOff = true
        webView.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        log("onRestart")
    }

    /**
     * 背景音乐
     */
    private fun ctrlBgMusic(on: Boolean) {
        // Sends a fixed message with only a method field and no callback.
        if (on) {
            callBackToH5("{\"method\": \"turn-on_music\"}")
        } else {
            callBackToH5("{\"method\": \"turn-off_music\"}")
        }
    }

    /**
     * An empty URL skips loading and leaves the loading state that initView set. The
     * Accept-Language header carries the app's chosen language and is attached to this request
     * only.
     */
    private fun loadUrl() {
        if (url.isNotEmpty()) {
            webView.loadUrl(url, ArrayMap<String, String>().apply {
                set("Accept-Language", AppLanguageManager.getCurrentLanguage())
            })
            log("loadUrl $url")
        }
    }

    /**
     * Routes the system back key through the toolbar back button's click handler, so both share
     * the history and exit-confirm logic; if binding is null, back does nothing.
     */
    override fun onBackPressed() {
        binding?.back?.performClick()
    }

    /**
     * Called when onPageFinished calls have settled: switches to state 1, the state used for a
     * loaded page here, and clears the error flag.
     */
    private fun handleMultiStateView() {
        if (binding == null) {
            return
        }
        handleStateView(1)
        isReceivedError = false
    }

    /**
     * 设置界面展示
     */
    private fun handleStateView(viewState: Int) {
        // Posting to root lets callers on the bridge thread change views; the work goes to the
        // BaseActivity overload with the loading and empty views. This file uses 0 while loading
        // and 1 once loaded.
        binding?.run {
            root.post {
                handleStateView(viewState, viewLoading, viewEmpty)
            }
        }
    }

    /**
     * Back first walks WebView history; only on the first page does it either ask the page to
     * confirm exit or finish. With exit confirm on, the activity stays open until the page calls
     * closeWebview.
     */
    override fun initListener() {
        super.initListener()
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
    }

    /**
     * The WebView is created in code with MATCH_PARENT so it fills webViewGroup, and the screen
     * starts in loading state 0 until the page finishes or reports completion.
     */
    override fun initView() {
        super.initView()
        binding?.run {
            safeTopArea(vTop)
            webView = SafeWebView(this@JSBridgeWebActivity).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            }
            webViewGroup.addView(webView)
        }
        handleStateView(0)
    }

    /**
     * h5 js 跳 native
     */
    public fun handleCallNative(jsToNativeBean: JSToNativeBean) {
        // Runs on whatever thread calls it, which is the bridge thread when it comes from
        // postMessage. Branches that touch views wrap their work in runOnUiThread or reach
        // handleStateView, which posts to root; the rest run on the calling thread. Method names
        // not listed fall to the else branch.
        when (jsToNativeBean.method) {

            "gotoMain" -> {
                //切回到首页
                callGotoMain(jsToNativeBean)
            }

            "hideNavigationBar" -> {
                //隐藏title
                hideNavigationBar(jsToNativeBean)
            }

            "player" -> {
                //跳转到播放器
                callPlayer(jsToNativeBean)
            }

            "recharge" -> {
                //充值
                callRecharge(jsToNativeBean)
            }

            "getVipState" -> {
                // 获取 vip 信息
                getVipState(jsToNativeBean)
            }

            "isOpenMessage" -> {
                // 是否打开消息推送
                callIsOpenMessage(jsToNativeBean)
            }

            "createOrder" -> {
                //创建订单
                createOrder(jsToNativeBean)
            }

            "completeSign" -> {
                //签到完毕
                callCompleteSign(jsToNativeBean)
            }

            "setNavbarTitle" -> {
                //设置title
                runOnUiThread {
                    // Pads the top and shows the toolbar, replacing the title from the TITLE extra
                    // with data.name.
                    binding?.run {
                        safeTopArea(topPadding)
                        toolbar.visibility = View.VISIBLE
                        title.text = jsToNativeBean.data.name
                    }
                }
            }

            "closeWebview" -> {
                //关闭webview
                callClosePage(jsToNativeBean)
            }

            "ad" -> {
                //激励广告
                runOnUiThread { callAd(jsToNativeBean) }
            }

            "statusBarHeight" -> {
                //获取状态栏高度
                callStatusBarHeight(jsToNativeBean)
            }

            "shareSeries" -> {
                callShareSeries(jsToNativeBean)
            }

            "login" -> {
                callLogin(jsToNativeBean)
            }

            "popup" -> {
                //弹出获得奖励的dialog
                runOnUiThread { callPopup(jsToNativeBean) }
            }

            "share" -> {
                //分享活动
                runOnUiThread { callShare(jsToNativeBean) }
            }

            "toast" -> {
                //弹出提示消息
                callToast(jsToNativeBean)
            }

            "loading" -> {
                //展示和隐藏 加载弹窗
                callLoading(jsToNativeBean)
            }

            "openMessage" -> {
                callOpenMessage(jsToNativeBean)
            }

            "getLocalPrice" -> {
                getLocalPrice(jsToNativeBean)
            }

            "openWebview" -> {
                //打开webView
                callOpenWebView(jsToNativeBean)
            }

            "requestHeader" -> {
                //请求头
                callRequestHeader(jsToNativeBean)

            }

            "isExitConfirm" -> {
                // Status 1 turns exit confirmation on; any other value turns it off.
                isExitConfirm = jsToNativeBean.data.status == 1
            }

            "completeLoading" -> {
                //完成页面加载动画
                callCompleteLoading(jsToNativeBean)
            }

            "followFacebook" -> {
                //关注 facebook
                callFollowFacebook(jsToNativeBean)
            }

            "reportData" -> {
                //上报数据
                reportData(jsToNativeBean)
            }

            "isLogin" -> {
                //是否登录
                callIsLogin(jsToNativeBean)
            }

            else -> {
                SnackToast.showToast("")
            }
        }
    }

    /**
     * Public shortcut to loading state 0, used by the page's loading call.
     */
    fun handleShowLoading() {
        handleStateView(0)
    }

    /**
     * Public shortcut to loaded state 1.
     */
    fun hideLoading() {
        handleStateView(1)
    }


    /**
     * 点击活动
     */
    private fun clickEventTrack(
        clickTarget: String,
        clickTargetType: String
    ) {
        // Reports a click with event id "10186", the page's analytics context, an "h5" tag and the
        // activity id, plus the clicked target and its type.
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


    /**
     * 页面展示
     */
    private fun showEventTrack() {
        // Pages opened without an ACTIVITY_ID extra send no show event.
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

    override fun isUseImmersive(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy", )
        // Releases the SafeWebView after the base class has finished its own teardown.
        webView.release()
    }

    /**
     * gotoMain
     */
    private fun callGotoMain(dataBean: JSToNativeBean) {
        // finish is posted to the UI thread, while the router call runs at once on the calling
        // thread with argument 0.
        log("callGotoMain -> $dataBean")
        runOnUiThread {
            finish()
        }
        ActivityRouter.gotoMain(0)
    }

    /**
     * hideNavigationBar
     */

    private fun hideNavigationBar(dataBean: JSToNativeBean) {
        // Only sets the flag; the toolbar hides at the next settled onPageFinished, not at once.
        // The request data is ignored.
        needHideStateBar = true
    }

    /**
     * player
     */
    private fun callPlayer(dataBean: JSToNativeBean) {
        // Reports the series id as a "drama" click, sets the page source to marketing with the
        // activity id, then opens the player at data's series and section.
        clickEventTrack(
            clickTarget = dataBean.data.series_id.toString(),
            clickTargetType = "drama"
        )
        StatsReporter.setPageSource(
            "marketing",
            activityId,
            ""
        )
        ActivityRouter.startPlayer(
            activity = this,
            pFrom = "promotionActivity",
            seriesId = dataBean.data.series_id,
            sectionId = dataBean.data.section_id
        )
    }

    /**
     * recharge
     */
    private fun callRecharge(dataBean: JSToNativeBean) {
        ActivityRouter.startRecharge(this)
        // Makes onResume send refresh to the page when the user comes back from recharge.
        needRefreshH5 = true
    }

    /**
     * getVipState
     */
    private fun getVipState(dataBean: JSToNativeBean) {
        // Reply data: vip is 1 for an effective member and 0 otherwise. Expire time and type are
        // set only for members, with a null expire time sent as "", so non-members get the bean's
        // defaults for those fields.
        val nativeDataBean = NativeToJSBean<Any>()
        nativeDataBean.method = dataBean.method
        nativeDataBean.callback = dataBean.callback

        val userSession = UserSessionManager.getInstance()
        JSVipDataBean().run {
            vip = if (userSession.userInfo.isEffectiveMember()) 1 else 0
            if (userSession.userInfo.isEffectiveMember()) {
                // 有效 vip
                vipExpireTime = userSession.userInfo.vip_expire_at ?: ""
                vipType = userSession.userInfo.vip_type
            }
            nativeDataBean.data = this
        }

        callBackToH5(Gson().toJson(nativeDataBean))
    }

    /**
     * isOpenMessage
     */
    private fun callIsOpenMessage(dataBean: JSToNativeBean) {
        // Reply status is 1 when notifications are allowed for the app and 0 otherwise.
        val nativeDataBean = NativeToJSBean<Any>().apply {
            method = dataBean.method
            callback = dataBean.callback
            data = JSDataBean().apply {
                status =
                    if (NotificationUtils.isNotificationAllowed(this@JSBridgeWebActivity)) 1 else 0
            }
        }
        callBackToH5(Gson().toJson(nativeDataBean))
    }

    /**
     * createOrder
     */
    private fun createOrder(dataBean: JSToNativeBean) {
    }

    /**
     * completeSign
     */
    private fun callCompleteSign(dataBean: JSToNativeBean) {
        // Posts SignEvent(0) on the app's EventBus; the page gets no reply.
        EventBus.getInstance().postSign(SignEvent(0))
    }

    /**
     * closeWebview
     */
    private fun callClosePage(dataBean: JSToNativeBean) {
        // Status 1 closes the page whatever its history. Any other status acts like back, going
        // back in history if possible, but without the exit-confirm check.
        log("callClosePage -> $dataBean")
        runOnUiThread {
            if (dataBean.data.status == 1) {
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

    /**
     * ad
     */
    private fun callAd(dataBean: JSToNativeBean) {
        // 广告
        AdWatchRewardDialog.newInstance(arrayListOf(dataBean.data.ad_scene_id), true).apply {
            // The dialog gets a one-element list holding data.ad_scene_id. A reward replies with
            // status 1 only while the activity is active; a timeout or load failure always replies
            // with status 0.
            setWatchRewardListener(object : AdWatchRewardDialog.WatchRewardListener {

                override fun onRewarded() {
                    if (activityIsActive()) {
                        callBackToWatchAdFinish(dataBean, true)
                    }
                }

                override fun onTimeout() {
                    callBackToWatchAdFinish(dataBean, false)
                }

                override fun onLoadFailed() {
                    callBackToWatchAdFinish(dataBean, false)
                }
            })
        }.show(supportFragmentManager, "AdWatchRewardDialog")
    }

    /**
     * statusBarHeight
     */
    private fun callStatusBarHeight(dataBean: JSToNativeBean) {
        // The status bar height is read in px and converted to dp before it is sent.
        val nativeDataBean = NativeToJSBean<Any>()
        nativeDataBean.method = dataBean.method
        nativeDataBean.callback = dataBean.callback

        nativeDataBean.data = JSStatusBarHeightDataBean().apply {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(this@JSBridgeWebActivity)
            height = DensityUtils.pxToDp(statusBarHeight)
        }

        callBackToH5(Gson().toJson(nativeDataBean))
    }

    /**
     * shareSeries
     */
    private fun callShareSeries(dataBean: JSToNativeBean) {
    }

    /**
     * login
     */
    private fun callLogin(dataBean: JSToNativeBean) {
        // login_type 为 1 时走登录引导, 否则直接打开登录页
        if (dataBean.data.login_type == 1) {
            showLoginGuideDialog(ShowLoginAlertEntity(1, dataBean.data.prize_coin))
        } else {
            ActivityRouter.startLogin(this)
        }
        // Set in both branches, so the page is refreshed on return even when showLoginGuideDialog
        // opened no login screen.
        needRefreshH5 = true
    }

    /**
     * popup
     */
    private fun callPopup(dataBean: JSToNativeBean) {
        // pop_type 0 and 1 show GetRewardDialog with pop_content; any other type shows nothing.
        val desc: String = dataBean.data.pop_content
        when (dataBean.data.pop_type) {
            0 -> {
                GetRewardDialog.newInstance(desc).show(supportFragmentManager, "reward_get")
            }

            1 -> {
                GetRewardDialog.newInstance(desc).show(supportFragmentManager, "reward_get")
            }
        }
    }

    /**
     * 获取请求头
     */
    private fun callRequestHeader(dataBean: JSToNativeBean) {
        // Replies with the identity and device fields the page needs for its own requests,
        // including the session token and the time-zone offset in hours as a string.
        val nativeDataBean = NativeToJSBean<Any>()
        nativeDataBean.method = dataBean.method
        nativeDataBean.callback = dataBean.callback
        JSHeaderDataBean().run {
            val presenter = UserSessionManager.getInstance()
            uid = "${presenter.userInfo.uid}"
            lang = AppLanguageManager.getCurrentLanguage()
            phoneBrand = AppInfoUtils.getBrand()
            systemVersion = AppInfoUtils.osVersion
            appId = "YOUR_APP_ID"
            network = AppInfoUtils.networkType
            device = AppInfoUtils.model
            client = "ANDROID"
            gmtTd = "${AppInfoUtils.timeZoneOffsetHours}"
            timeZone = AppInfoUtils.getTimeZoneId()
            appVersion = AppInfoUtils.versionName
            token = presenter.token
            deviceNumber = AppInfoUtils.deviceKey
            nativeDataBean.data = this
        }

        callBackToH5(Gson().toJson(nativeDataBean))
    }

    /**
     * share
     */
    private fun callShare(dataBean: JSToNativeBean) {

        // 展示分享
        val shareUrl = dataBean.data.url.run {
            // Appends "&" when the URL already has a query and "?" otherwise, so the next
            // parameter joins cleanly: "p?x=1" becomes "p?x=1&", and "p" becomes "p?".
            if (contains("?")) "$this&" else "$this?"
        }
        val language = AppLanguageManager.getCurrentLanguage()
        // Every listed code, and the else branch, append language=<current code>, so the result is
        // always the share URL plus the app's current language.
        val languageUrl = when (language) {
            "ar" -> "${shareUrl}language=ar"
            "de" -> "${shareUrl}language=de"
            "en" -> "${shareUrl}language=en"
            "es" -> "${shareUrl}language=es"
            "fr" -> "${shareUrl}language=fr"
            "id" -> "${shareUrl}language=id"
            "it" -> "${shareUrl}language=it"
            "ja" -> "${shareUrl}language=ja"
            "ko" -> "${shareUrl}language=ko"
            "pt" -> "${shareUrl}language=pt"
            "sc" -> "${shareUrl}language=sc"
            "tc" -> "${shareUrl}language=tc"
            "th" -> "${shareUrl}language=th"
            "tr" -> "${shareUrl}language=tr"
            "vi" -> "${shareUrl}language=vi"
            else -> "${shareUrl}language=${language}"
        }
        // Example: share URL "p" with language "en" gives
        // "p?language=en&version=<versionName>&client=ANDROID".
        val urlCompose =
            "${languageUrl}&version=${AppInfoUtils.versionName}&client=ANDROID"
        // The composed URL and data.content are serialized to JSON and handed to ShareDialog along
        // with the invite_friends string.
        val entity = ShareResultEntity(urlCompose, dataBean.data.content)
        val json = Gson().toJson(entity)
        val inviteFriends = getString(R.string.invite_friends)
        val dialog = ShareDialog.newInstance(json, inviteFriends)
        dialog.show(supportFragmentManager, "H5ShareDialog")
    }

    /**
     * toast
     */
    private fun callToast(bean: JSToNativeBean) {
        // Every toast_type shows data.toast through SnackToast.
        when (bean.data.toast_type) {
            1 -> {
                SnackToast.showToast(bean.data.toast)
            }

            2 -> {
                SnackToast.showToast(bean.data.toast)
            }

            else -> {
                SnackToast.showToast(bean.data.toast)
            }
        }
    }

    /**
     * loading
     */
    private fun callLoading(bean: JSToNativeBean) {
        // loading_type 1: 展示, 其他: 隐藏
        when (bean.data.loading_type) {
            1 -> handleShowLoading()
            else -> hideLoading()
        }
    }

    /**
     * openMessage
     */
    private fun callOpenMessage(bean: JSToNativeBean) {
    }


    /**
     * getLocalPrice
     */
    private fun getLocalPrice(dataBean: JSToNativeBean) {
    }

    /**
     * openWebview
     */
    private fun callOpenWebView(dataBean: JSToNativeBean) {
        // An empty URL is ignored; otherwise the router opens another web page with an empty
        // title.
        if (dataBean.data.url.isNotEmpty()) {
            ActivityRouter.openWebView(this, "", dataBean.data.url)
        }
    }

    /**
     * completeLoading
     */
    private fun callCompleteLoading(dataBean: JSToNativeBean) {
        // Same effect as hideLoading: switches to loaded state 1.
        handleStateView(1)
    }

    /**
     * followFacebook
     */
    private fun callFollowFacebook(bean: JSToNativeBean) {
        // Only "en" and "th" have a page to open; every other language does nothing.
        when (AppLanguageManager.getCurrentLanguage()) {
            "en" -> {
                AppInfoUtils.openUrl(this, "https://www.facebook.com/sampleshowpage")
            }

            "th" -> {
                AppInfoUtils.openUrl(
                    this,
                    "https://www.facebook.com/sampleshowpage-th"
                )
            }

            else -> {}
        }
    }

    /**
     * reportData
     */
    private fun reportData(bean: JSToNativeBean) {
        // scene / from / from_id 为空时使用页面自身的值
        bean.data.report_data?.let {
            // A null report_data sends nothing. event_id, value1 to value20 and isRealTime pass
            // through unchanged.
            EventReporter.reportFullEvent(
                it.event_id,
                if (it.scene.isEmpty()) scene else it.scene,
                if (it.from.isEmpty()) from else it.from,
                if (it.from_id.isEmpty()) fromId else it.from_id,
                it.value1,
                it.value2,
                it.value3,
                it.value4,
                it.value5,
                it.value6,
                it.value7,
                it.value8,
                it.value9,
                it.value10,
                it.value11,
                it.value12,
                it.value13,
                it.value14,
                it.value15,
                it.value16,
                it.value17,
                it.value18,
                it.value19,
                it.value20,
                it.isRealTime
            )
        }
    }

    /**
     * isLogin
     */
    private fun callIsLogin(bean: JSToNativeBean) {
        // Status is 1 only for a logged-in user who is not a visitor; a visitor session counts as
        // not logged in.
        val nativeDataBean = NativeToJSBean<Any>().apply {
            method = bean.method
            callback = bean.callback
        }

        val userSession = UserSessionManager.getInstance()
        JSDataBean().run {
            status = if (!userSession.userInfo.isVisitor() && userSession.isLoggedIn()) 1 else 0
            nativeDataBean.data = this
        }
        callBackToH5(Gson().toJson(nativeDataBean))
    }

    /**
     * 激励广告
     */
    private fun callBackToWatchAdFinish(bean: JSToNativeBean, isAdFlag: Boolean) {
        // Reply status is 1 when the ad reward was earned and 0 for a timeout or failure.
        val nativeDataBean = NativeToJSBean<Any>()
        nativeDataBean.method = bean.method
        nativeDataBean.callback = bean.callback

        val jsDataBean = JSDataBean()
        if (isAdFlag) {
            jsDataBean.status = 1
        } else {
            jsDataBean.status = 0
        }
        nativeDataBean.data = jsDataBean
        callBackToH5(Gson().toJson(nativeDataBean))
    }

    /**
     * Delivery is posted to the WebView's UI thread after 100 ms, so bridge-thread callers can use
     * it. The JSON is inserted as the call's argument, so it must be a valid JavaScript
     * expression, and the page must define JSBridge.receiveMessage.
     */
    private fun callBackToH5(json: String) {
        webView.postDelayed({
            log("javascript:JSBridge.receiveMessage($json)")
            webView.loadUrl("javascript:JSBridge.receiveMessage($json)")
        }, 100L)
    }

    /**
     * openMessage 获取开关状态
     */
    private fun callBackToH5ForOpenMessage(method: String, callback: Long) {
        // Builds the same reply as callIsOpenMessage, but with a method and callback given by the
        // caller.
        val nativeToJSBean = NativeToJSBean<Any>().apply {
            this.method = method
            this.callback = callback
        }

        nativeToJSBean.data = JSDataBean().apply {
            status = if (
                NotificationUtils.isNotificationAllowed(this@JSBridgeWebActivity)
            ) 1 else 0
        }
        callBackToH5(Gson().toJson(nativeToJSBean))
    }

    private fun showLoginGuideDialog(data: ShowLoginAlertEntity) {
        // Opens the login screen only for a visitor and only when is_alert is 1; otherwise nothing
        // happens.
        if (UserSessionManager.getInstance().userInfo.isVisitor() && data.is_alert == 1) {
            ActivityRouter.startLogin(this@JSBridgeWebActivity)
        }
    }

    /**
     * 通知 H5 退出确认
     */
    private fun callExitConfirm() {
        // Sends exitConfirm with no callback; the page decides whether to close, for example by
        // calling closeWebview.
        callBackToH5("{\"method\": \"exitConfirm\"}")
    }

    /**
     * 通知 H5 刷新
     */
    private fun callRefreshH5() {
        callBackToH5("{\"method\": \"refresh\"}")
    }

    /**
     * Every close path here, from the back button, closeWebview or gotoMain, passes through this
     * log line.
     */
    override fun finish() {
        log("onFinish from{$from}")
        super.finish()
    }

    /**
     * All debug output in this screen goes through DebugLog.logSeven.
     */
    fun log(msg: String) {
        DebugLog.logSeven(msg)
    }

}
