/*
 * Hosts the app's main screen: on first entry it shows a splash, then a view-model state stream
 * picks between a network error page and the tabbed main content. Once the main content is shown,
 * a 300 ms delayed step hides the splash and runs one-time startup work (database, analytics,
 * AppsFlyer, ads, IO tasks), then sets up the recharge handler. Bottom-tab selections go to a
 * lazily filled fragment cache that is shown and hidden rather than replaced. Event-bus observers
 * handle deep links, tab navigation, re-login and token refresh. The static isFirstIntoMain flag
 * gates the one-time work across activity instances and is reset when the user exits with back.
 */
package com.lanlaria.uwaa.ui.main

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.billing.RechargeHelp
import com.lanlaria.uwaa.databinding.ActivityMainBinding
import com.lanlaria.uwaa.databinding.ActivityMainDataBinding
import com.lanlaria.uwaa.databinding.LayoutDefaultErrorBinding
import com.lanlaria.uwaa.event.AfDeepLinkEvent
import com.lanlaria.uwaa.event.AfDeeplinkReportEvent
import com.lanlaria.uwaa.event.GlobalAppEvent
import com.lanlaria.uwaa.event.NavEvent
import com.lanlaria.uwaa.event.NeedReLoginEvent
import com.lanlaria.uwaa.event.RefreshEvent
import com.lanlaria.uwaa.event.RefreshTokenEvent
import com.lanlaria.uwaa.ext.setOnThrottledClickListener
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AppUpdateDialog
import com.lanlaria.uwaa.ui.main.home.HomeFragment
import com.lanlaria.uwaa.ui.main.mine.MineFragment
import com.lanlaria.uwaa.ui.main.mylist.MyListFragment
import com.lanlaria.uwaa.ui.main.rewards.RewardsFragment
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.AppsFlyerManager
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DeepLinkManager
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.UMPTool
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.widget.BottomNavigationView
import analytics.Analytics
import router.ActionRouter
import com.jeremyliao.liveeventbus.LiveEventBus
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<ActivityMainBinding, MainVM>() {

    /**
     * Tab index to fragment cache, filled on demand in switchFragment; fragments stay added and
     * are only hidden, so each tab keeps its state across switches.
     */
    private val mFragmentMap = LinkedHashMap<Int, Fragment>()
    /**
     * The tab fragment now visible; null until the first switch, and cleared again on back-exit
     * and in onDestroy.
     */
    private var mCurrentFragment: Fragment? = null
    private var mContext: WeakReference<Activity>? = null
    private var mRechargeBloc: RechargeBloc? = null

    /**
     * True during the 4-second window after the first back press; a second press inside it exits.
     */
    private var exitAppIn4Sec = false
    /**
     * Null until the main ViewStub is inflated in showMainSuccess, so the tabView calls made
     * through it do nothing before then.
     */
    private var mainDataBinding: ActivityMainDataBinding? = null

    override fun initBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun isUseImmersive(): Boolean = true

    override fun initView() {
        super<BaseActivity>.initView()
        DebugLog.logFive("「Startup」-> initView isFirst=$isFirstIntoMain")
        initVM(MainVM::class.java)
        mContext = WeakReference(this@MainActivity)

        // isFirstIntoMain lives in the companion, so it outlasts this instance; only the first
        // entry, or the first after a back-exit, shows the splash.
        if (isFirstIntoMain) {
            binding?.splashLayout?.root?.visibility = View.VISIBLE
        }
    }

    private fun performDelayedInitialization() {
        // The flag is cleared before the work starts, so later calls skip all of this block;
        // initRecharge below still runs on every call.
        if (isFirstIntoMain) {
            isFirstIntoMain = false
            GlobalAppEvent.getLazyInstance().initDb()
            mContext?.get()?.let { safeContext ->
                UserSessionManager.getInstance().userInfo.uid.let { uid ->
                    Analytics.setUserId(uid.toString())
                    initAppsFlyer(uid, safeContext)
                }
                AdManager.getInstance().preload(safeContext)
                AdManager.getInstance().initSDKs(safeContext)
                viewModel.checkInstallData(safeContext)
                ApiRequest.getInstance().reloadAll()
            }
            initIo()
        }else{
            DebugLog.logFive("「Startup」-> main no first init")
        }

        // Runs on every call, whatever the first-entry flag says, and each call assigns a new
        // RechargeBloc to mRechargeBloc.
        initRecharge()
    }

    private fun initRecharge(){
        mRechargeBloc = RechargeBloc(this, supportFragmentManager, pageName = MainActivity::class.java.simpleName)
        mRechargeBloc?.setRechargeListener(object : RechargeBloc.RechargeBlocListener {
            override fun onBillingReady() {
                super.onBillingReady()
                // Order restore, product prefetch and currency-code lookup only run when Google
                // Play services are present.
                if (AppInfoUtils.isGmsAvailable()) {
                    mRechargeBloc?.scheduleRestoreOrder(1)
                    RechargeHelp.queryRechargeProducts(0) { productList, subscriptionList ->
                        mRechargeBloc?.preQueryProducts(productList, subscriptionList)
                    }

                    ApiRequest.getInstance().queryGoogleCurrencyCode {
                        mRechargeBloc?.queryGoogleCurrencyCode(it)
                    }
                }
            }
            override fun onQueryListSuccess(result: Int, rechargeData: RechargeListEntity, hasDialog: Boolean) {}
            override fun onQueryListFailed(result: Int, rechargeData: RechargeListEntity, hasDialog: Boolean) {}
            // The toast is posted through runOnUiThread, so it reaches the main thread whatever
            // thread delivers the result; non-restore verifications show nothing here.
            override fun onVerifyResult(data: VerifyOrderEntity, isRestore: Boolean) {
                runOnUiThread {
                    if (isRestore) {
                        SnackToast.showToast(getString(R.string.iap_recharge_restored_title))
                    }
                }
            }
        })
    }

    private fun initIo(){
        // Exceptions from the IO block are caught and dropped, so a failure here does not crash
        // startup.
        lifecycleScope.launch{
            try {
                withContext(Dispatchers.IO) {
                    ActionRouter.register { token ->
                        viewModel.dispatchIntent(ReportDeviceState.ReportDeviceToken(token))
                    }
                    // Read later in collectState's Failed branch to tell whether this is the first
                    // launch.
                    MmkvStore.getInstance().put("not_first_launch_app", true)
                    BaseVM.refreshTotalCoin()
                }
            }catch (e:Exception){
            }
        }
    }

    /**
     * Runs the launch counter and AppsFlyer setup on IO, then UMP and report checks back on the
     * launching dispatcher.
     */
    private fun initAppsFlyer(
        uid: Int,
        context: Activity
    ) {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            try {
                UMPTool.logDebug("initAppsFlyer Dispatchers.Main")
                withContext(Dispatchers.IO) {
                    UMPTool.logDebug("initAppsFlyer Dispatchers.IO")
                    // Increments the stored launch counter, e.g. a stored 2 becomes 3.
                    val curCount = MmkvStore.getInstance().getInt("launch_count") + 1
                    MmkvStore.getInstance().put("launch_count", curCount)
                    AppsFlyerManager.getOrCreate(uid).initAppsFlyer(this@MainActivity)
                }
            }catch (e:Exception){
                // If the IO step throws, the UMP and report steps below are skipped for this
                // launch.
                return@launch
            }
            try {
                UMPTool.logDebug("initAppsFlyer Dispatchers.NEXT")
                viewModel.initUMP(context)
                viewModel.checkNeedReport(context)
            }catch (e:Exception){

            }

        }
    }

    override fun onReNetConnected(isReconnect: Boolean) {
        super.onReNetConnected(isReconnect)
        GlobalAppEvent.getLazyInstance().onNetworkRestored(isReconnect)
        ReportApiErrorUseCase.flushOnResume()
    }

    /**
     * repeatOnLifecycle(CREATED) keeps collecting while the activity is in the background and only
     * cancels at DESTROYED.
     */
    override fun collectState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect { state ->
                    when (val dataState = state.dataState) {
                        // Idle shows the error page with a retry button.
                        UpdateState.Idle -> {
                            firstIntoError()
                        }
                        UpdateState.Loading -> {
                            // Loading answers with ReportIdle; the retry button on the error page
                            // goes back to Loading to start over.
                            viewModel.dispatchIntent(ReportDeviceState.ReportIdle)
                        }
                        // A failed update still opens the main content; the last argument is the
                        // inverse of the stored flag, so a first launch passes true.
                        UpdateState.Failed -> {
                            showMainSuccess()
                            val not_first_launch_app = MmkvStore.getInstance().getBoolean("not_first_launch_app", false)
                            ApiRequest.getInstance().reportAppStart(0 , false, true, !not_first_launch_app)
                        }
                        is UpdateState.UpdateConfig -> {
                            val config = dataState.config
                            ConfigManager.getInstance().setConfig(config)
                            AppLanguageManager.setKoNoLimit(config.korean_app_switched_lanuage)
                            // Shown here only when a Failed state was not seen first (the main
                            // content's ViewStub is still in place).
                            if (binding?.mainData?.parent != null) showMainSuccess()
                            // An upgrade alert takes the place of the sales dialog; they are never
                            // shown together here.
                            if (config.is_upgrade_alert == 1) {
                                AppUpdateDialog.newInstance().show(supportFragmentManager, "app_update")
                            } else {
                                showDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The error stub has a parent only until its first inflate, so the layout and retry listener
     * are set up once; later calls only make it visible again.
     */
    private fun firstIntoError() : ActivityMainBinding? {
        return binding?.apply {
            splashLayout.root.visibility = View.GONE
            errorViewStub.let {
                if (it.parent != null) {
                    val errorView = it.inflate()
                    val errorHint = LayoutDefaultErrorBinding.bind(errorView)
                    errorHint.tvErrorTip.text = this@MainActivity.toString(R.string.common_no_network_title)
                    errorHint.ivErrorLogo.setImageDrawable(ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_network_view))
                    // With no connection the retry only shows a toast and the error page stays;
                    // otherwise it hides the error, shows the splash and moves to Loading.
                    errorHint.btnRetry.setOnThrottledClickListener {
                        NetworkMonitor.checkConnectivity()
                        if (!NetworkMonitor.isConnected()){
                            SnackToast.showToast(this@MainActivity.toString(R.string.network_is_poor), Gravity.BOTTOM)
                            return@setOnThrottledClickListener
                        }
                        errorHint.root.visibility = View.GONE
                        this@apply.splashLayout.root.visibility = View.VISIBLE
                        // Setting Loading sends collectState into its Loading branch.
                        viewModel.setState { copy(dataState = UpdateState.Loading) }
                    }
                }
            }
            // A failed retry shows the inflated error layout again.
            errorViewStub.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the main content once, wires the bottom bar to switchFragment and applies tab 0's
     * style; later calls only make it visible and schedule the delayed init again.
     */
    private fun showMainSuccess() : ActivityMainBinding? {
        return binding?.apply {
            mainData.let {
                if (it.parent != null) {
                    DebugLog.logFive("「Startup」-> bind ActivityMainDataBinding")
                    mainDataBinding = ActivityMainDataBinding.bind(it.inflate())
                    mainDataBinding?.tabView?.setOnItemSelectedListener(object : BottomNavigationView.OnItemSelectedListener {
                        override fun onItemSelected(position: Int) {
                            switchFragment(position)
                        }
                    })
                    mainDataBinding?.tabView?.setSelected(0)
                    setMainBottomStyle(0)
                }
            }
            mainData.visibility = View.VISIBLE
            // Still true here on first entry because performDelayedInitialization clears it only
            // after the 300 ms delay below.
            if (isFirstIntoMain){
                mContext?.get()?.let { safeContext ->
                    PlayerOptionUtils.getInstance().initialize(safeContext)
                }
                ApiRequest.getInstance().getUserInfo()
            }
            // The splash stays up for 300 ms after the main content appears, then the one-time
            // startup work runs.
            binding?.splashLayout?.root?.postDelayed({
                binding?.splashLayout?.root?.visibility = View.GONE
                DebugLog.logFive("「Startup」-> show main")
                performDelayedInitialization()
            }, 300)
        }
    }

    /**
     * Example: the first call with 2 creates a MyListFragment, caches it, hides the current tab
     * and adds the new one; a later call with 2 reuses the cached instance and only shows it.
     */
    private fun switchFragment(fragmentCode: Int) {
        val mTargetFragment = mFragmentMap.getOrPut(fragmentCode) {
            when (fragmentCode) {
                PAGE_HOME -> HomeFragment()
                PAGE_REWARDS -> RewardsFragment()
                PAGE_MY_LIST -> MyListFragment()
                PAGE_MINE -> MineFragment()
                else -> throw IllegalStateException("Unknown tab index: $fragmentCode")
            }
        }
        // Selecting the visible tab again commits nothing.
        if (mTargetFragment == mCurrentFragment) return

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            mCurrentFragment?.let { hide(it) }
            // A fragment is added to the container only once; after that it is just shown and
            // hidden.
            if (!mTargetFragment.isAdded) {
                add(R.id.fragment_container, mTargetFragment)
            }
            show(mTargetFragment)
            // commit runs this block right away while building the transaction, so
            // mCurrentFragment is updated before the transaction itself executes.
            mCurrentFragment = mTargetFragment
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle.
     */
    public override fun createObserver() {
        super.createObserver()
        // A deep link is reported and then navigated; the af_deeplink_report event below only
        // reports it.
        LiveEventBus.get("af_deeplink", AfDeepLinkEvent::class.java).observe(this) {
            UMPTool.logDebug("LiveEventBus---> AF_DEEPLINK")
            viewModel.reportLinkInfo(it.link)
            DeepLinkManager.navigate(this, it.link)
        }
        LiveEventBus.get("af_deeplink_report", AfDeeplinkReportEvent::class.java).observe(this) {
            UMPTool.logDebug("LiveEventBus---> AF_DEEPLINK_REPORT")
            viewModel.reportLinkInfo(it.link)
        }
        LiveEventBus.get("nav_event", NavEvent::class.java).observe(this) {
            // Events that arrive while the activity is not active are dropped, not queued.
            if (!activityIsActive()) return@observe
            // PAGE_FOR_YOU is not a tab: index 4 selects the home tab and moves HomeFragment to
            // page 1, while PAGE_HOME selects the home tab and moves it to page 0.
            if (it.tabIndex == PAGE_FOR_YOU){
                mainDataBinding?.tabView?.setSelected(PAGE_HOME)
                // If the home fragment has not been created yet, only the tab selection takes
                // effect.
                mFragmentMap[PAGE_HOME]?.let { fragment ->
                    if (fragment is HomeFragment) {
                        fragment.setCurrentItem(1)
                    }
                }
            }else{
                if (it.tabIndex == PAGE_HOME){
                    mFragmentMap[PAGE_HOME]?.let { fragment ->
                        if (fragment is HomeFragment) {
                            fragment.setCurrentItem(0)
                        }
                    }
                }
                mainDataBinding?.tabView?.setSelected(it.tabIndex)
            }
        }
        LiveEventBus.get("need_re_login_event", NeedReLoginEvent::class.java).observe(this) {
            viewModel.reLogin()
        }
        LiveEventBus.get("refresh_token_event", RefreshTokenEvent::class.java).observe(this) {
            viewModel.refreshToken()
        }
        LiveEventBus.get("handle_fcm_skip_event", RefreshEvent::class.java).observe(this) {
            // Sends the action that ActionRouter has stored to this activity.
            ActionRouter.routeStored(this)
        }
    }

    private fun showDialog() {
        val helper = SalesSchemeUtils
        // The sales dialog is tried only after the first-page popup data comes back through this
        // callback.
        helper.getFistPagePop {
            helper.tryShowSalesDialog(this, supportFragmentManager, "home")
        }
    }

    /**
     * Index 0 gets the dark bar style, so the status bar icons are light; every other index asks
     * for a light status bar.
     */
    fun setMainBottomStyle(index: Int){
        mainDataBinding?.tabView?.setBarStyle(index)
        val blackStyle = (index == 0)
        setBarTheme(lightStatusBar = !blackStyle)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        UMPTool.logDebug("mainActivity onNewIntent")
        // The new intent is stored and marked handled only while a payment dialog is showing; the
        // report check runs every time.
        if (ThirdPayUtils.hasPayDialog(supportFragmentManager)) {
            setIntent(intent)
            mRechargeBloc?.markSchemeHandled(intent)
        }
        viewModel.checkNeedReport(this)
    }

    override fun isNetWatch(): Boolean {
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // First press shows the exit tip and opens a 4-second window; a second press inside it
        // goes through to the default back handling.
        if (!exitAppIn4Sec) {
            exitAppIn4Sec = true
            SnackToast.showToast(getString(R.string.exit_app_tip))
            MainThreadUtils.getMainHandler().postDelayed({
                exitAppIn4Sec = false
            }, 4000)
        } else {
            super.onBackPressed()
            isFirstOnResume = false
            // Resetting the static flags makes the next entry show the splash and run the one-time
            // startup work again.
            isFirstIntoMain = true
            mNetworkMonitor?.unregister()
            mCurrentFragment = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the AppsFlyer and UMP listeners and tears down recharge, so they stop calling
        // back into this activity.
        AppsFlyerManager.getOrCreate().unregisterListener()
        UMPTool.clearAfListener()
        mRechargeBloc?.destroyRecharge()
        mCurrentFragment = null
    }

    companion object{
        /**
         * Process-wide, so it holds its value across activity instances until back-exit sets it to
         * true again.
         */
        private var isFirstIntoMain:Boolean = true
        const val PAGE_HOME = 0
        const val PAGE_REWARDS = 1
        const val PAGE_MY_LIST = 2
        const val PAGE_MINE = 3
        /**
         * Used only by the nav_event observer; it is not a fragment index for switchFragment.
         */
        const val PAGE_FOR_YOU = 4
        /**
         * Static flag read and written only through the two accessors below.
         */
        private var isReportAppsFlyer: Boolean = false

        fun getReportAppsFlyer(): Boolean {
            return isReportAppsFlyer
        }
        fun setReportAppsFlyer(reported:Boolean){
            isReportAppsFlyer = reported
        }
    }
}
