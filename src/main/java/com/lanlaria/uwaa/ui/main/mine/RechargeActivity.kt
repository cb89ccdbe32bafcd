/*
 * Recharge screen that shows coin packages, VIP plans and third-party payment channels, starts
 * orders through a RechargeBloc and reacts to verified purchases. initView creates the bloc and
 * reads the intent extras, initData builds the help text, loads the payment channels and requests
 * the package data, and initListener wires the widgets and the bloc callbacks. The bloc reference
 * is null until initView assigns it, so any earlier call through ?. does nothing; in particular
 * the bloc listener in initListener is only attached if initView has already run. Recharge and VIP
 * queries report back separately, and two flags hold the screen back from redrawing until both
 * have finished.
 */
package com.lanlaria.uwaa.ui.main.mine

import analytics.PaymentEventReporter
import analytics.ProfileEventReporter
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityRechargeBinding
import com.lanlaria.uwaa.event.BooleanFlagEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.entity.VipRechargeLocation
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.RechargeOfferDialog
import com.lanlaria.uwaa.ui.dialog.RechargeSuccessDialog
import com.lanlaria.uwaa.utils.AppActiveHolder
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.LinkTextUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.widget.ThirdPayListView
import com.lanlaria.uwaa.widget.recharge.RechargeGridWidget
import com.lanlaria.uwaa.widget.recharge.VipWidget
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.ActivityRouter

/**
 * 充值页面
 */
class RechargeActivity : BaseActivity<ActivityRechargeBinding, BaseVM>() {

    /**
     * Created in initView and released in onDestroy; it owns the current order, the loaded package
     * lists and the loading dialog.
     */
    private var mRechargeBloc: RechargeBloc? = null
    private var baseUrl: String = ""
    private var mRechargeDisplayStyle: Int = 0
    /**
     * Set once a verification result arrives, so that a later back press closes the page directly
     * instead of offering the retention dialog.
     */
    private var isBuySuccess: Boolean = false
    /**
     * Source tag from the KEY_FROM extra, empty when absent; it is attached to every profile
     * report.
     */
    private var from: String = ""
    /**
     * Read from the IS_PLAYER_INTO extra; when true, a successful purchase also closes the page,
     * and onDestroy passes false for both teardown arguments.
     */
    private var isPlayerInto: Boolean = false
    /**
     * Reset together with isQueryFinishVip by requestData and set by the bloc callbacks; showData
     * runs only once both are true.
     */
    private var isQueryFinishRecharge: Boolean = false
    private var isQueryFinishVip: Boolean = false

    companion object {
        const val KEY_FROM = "key_from"
        const val IS_PLAYER_INTO = "is_player_into"
    }

    override fun initBinding(): ActivityRechargeBinding =
        ActivityRechargeBinding.inflate(layoutInflater)

    /**
     * Passes the chosen item and popType to the bloc with fixed values for the other arguments,
     * then reports the click with price, package type, display style, template id and source.
     */
    private fun createOrder(rechargeItem: ChargeItemEntity, popType: Int) {
        mRechargeBloc?.createOrder(rechargeItem, 1, 0, 1, popType)
        ProfileEventReporter.reportProfileDetailClick(
            rechargeItem.product_price.toString(),
            rechargeItem.package_type.toString(),
            mRechargeDisplayStyle,
            ConfigManager.getInstance().getConfig().recharge_template_id,
            from
        )
    }

    /**
     * With no package list loaded yet, the page just closes; otherwise it goes through the
     * retention check.
     */
    private fun handleBack() {
        if (mRechargeBloc?.getRechargeList() == null) {
            finish()
            return
        }

        retainBeforeClose()
    }

    /**
     * isBuySuccess is set before anything else so that any back press from here on skips the
     * retention dialog. The lists are re-requested after every result, including restored ones.
     */
    private fun handleGooglePayResult(verifyOrder: VerifyOrderEntity, isRecovery: Boolean) {
        isBuySuccess = true
        requestData()
        hideDefaultLoading()
        RechargeOffUtils.dismissRechargeOffDialog(supportFragmentManager)

        // Restored orders only show a toast; no success dialog, no events and no closing.
        if (isRecovery) {
            SnackToast.showToast(toString(R.string.iap_recharge_restored_title))
            return
        }

        // Any trade_type not listed here still refreshes the data and clears the loading state,
        // but shows nothing and reports nothing.
        when (verifyOrder.trade_type) {
            1 -> {
                val rechargeDialog =
                    RechargeSuccessDialog.Companion.newInstance(verifyOrder.coin, verifyOrder.bonus)
                // Both confirming and dismissing the dialog close the page only when it was opened
                // with IS_PLAYER_INTO.
                rechargeDialog.setListener(object : RechargeSuccessDialog.RechargeListener {
                    override fun onConfirm() {
                        if (isPlayerInto) {
                            finish()
                        }
                    }

                    override fun onDialogDismiss() {
                        if (isPlayerInto) {
                            finish()
                        }
                    }
                })
                rechargeDialog.show(supportFragmentManager, "rechargeSuccess")
                reportRechargeEvent(verifyOrder)
            }

            2, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                SnackToast.showToast(toString(R.string.vip_successfully_activated_toast))
                AppActiveHolder.reset()
                SalesSchemeUtils.markDialogDismissing()
                reportRechargeEvent(verifyOrder)

                if (isPlayerInto) {
                    // 延迟500毫秒后关闭页面
                    lifecycleScope.launch {
                        delay(500)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Orders whose rechargeOriginate is 24 skip the profile report but still get the payment
     * report and the success event. With no current order, null is not 24, so the report goes out
     * with the string "null" for the price.
     */
    private fun reportRechargeEvent(verifyOrder: VerifyOrderEntity) {
        // 充值成功埋点上报
        if (mRechargeBloc?.currentOrder?.rechargeOriginate != 24) {
            ProfileEventReporter.reportProfileItemClick(
                mRechargeBloc?.currentOrder?.productPrice.toString(),
                verifyOrder.trade_type.toString(),
                mRechargeDisplayStyle,
                ConfigManager.getInstance().getConfig().recharge_template_id,
                from
            )
        }
        // Falls back to 1 when the bloc or its value is null. Any other value uses the default pay
        // entry, and each of its null fields falls back on its own, e.g. payment2 = 2 with a null
        // platform still reports payChannelName.
        val payment2 = mRechargeBloc?.getPayment2() ?: 1

        val platform = if (payment2 == 1) {
            ThirdPayUtils.payChannelName
        } else {
            ThirdPayUtils.defaultPay.platform ?: ThirdPayUtils.payChannelName
        }

        val payment = if (payment2 == 1) {
            ThirdPayUtils.payChannel
        } else {
            ThirdPayUtils.defaultPay.payment_name ?: ThirdPayUtils.payChannel
        }
        // toString on a null chain gives the text "null" rather than failing, so these values are
        // never null.
        val priceType = mRechargeBloc?.currentOrder?.productType.toString()
        val priceAmount = mRechargeBloc?.currentOrder?.productPrice.toString()
        val rechargeOriginate =
            mRechargeBloc?.currentOrder?.rechargeOriginate.toString()

        PaymentEventReporter.reportRecharge(
            platform,
            payment,
            priceType,
            priceAmount,
            rechargeOriginate,
            isSuccess = true
        )

        // Posted only after both reports, so listeners of the success event fire after the event
        // data is sent.
        EventBus.getInstance().postBuyRechargeSuccess(BooleanFlagEvent(true))
    }

    private fun hideDefaultLoading() {
        mRechargeBloc?.dismissLoading()
    }

    private fun onLayout(): ActivityRechargeBinding? {
        return binding?.apply {
        }
    }

    /**
     * Both flags are cleared before the request, so a refresh waits for two fresh callbacks and
     * does not draw on half-finished results.
     */
    private fun requestData() {
        isQueryFinishRecharge = false
        isQueryFinishVip = false
        mRechargeBloc?.requestRechargeData(
            RechargeLocation.CHARGE.value,
            VipRechargeLocation.CHARGE.value
        )
    }

    /**
     * Called with 1 after each data load and with 2 from the restore button; without Google Play
     * services only a toast is shown and the bloc is never asked.
     */
    private fun restoreOrder(type: Int) {
        if (AppInfoUtils.isGmsAvailable()) {
            mRechargeBloc?.queryNeedRestoreOrder(type)
        } else {
            runOnUiThread {
                SnackToast.showToast(toString(R.string.google_play_service_unavailable))
            }
        }
    }


    /**
     * The retention dialog is built with origin 24, the same value reportRechargeEvent uses to
     * skip the profile report. A null dialog means there is nothing to offer, so the page closes.
     */
    private fun retainBeforeClose() {
        // 购买成功关闭
        if (isBuySuccess) {
            finish()
            return
        }

        val rechargeOffDialog =
            RechargeOfferDialog.newInstance(24)

        if (rechargeOffDialog == null) {
            finish()
            return
        }

        rechargeOffDialog.show(supportFragmentManager, "recharge_off")

        // The listener is attached right after show, so callbacks depend on the dialog calling
        // them later rather than during show.
        rechargeOffDialog.setOnRechargeOffListener(object : RechargeOfferDialog.RechargeOfferListener {
            override fun onItemSelected(chargeItem: ChargeItemEntity) {
            }

            override fun onTimerDismiss() {
            }

            // Closing the offer puts the VIP and grid items back and clears the payment selection.
            override fun onCloseClick() {
                binding?.viewSubscription?.replaceItem()
                binding?.viewRechargeGrid?.replaceItem()
                binding?.vThirdPay?.reset()
            }

            override fun onBuyClick(
                chargeItem: ChargeItemEntity,
                popType: Int
            ) {
                // 普通充值处理
                createOrder(chargeItem, popType)
            }

            // The dialog is dismissed only when the bloc reports it is not buying; if the bloc is
            // null, null == false is false and the dialog stays.
            override fun onCountDownFinished() {
                if (mRechargeBloc?.isBuyingState() == false) {
                    rechargeOffDialog.dismissAllowingStateLoss()
                }
            }
        })
    }

    /**
     * Fills both widgets from one combined entity, stops further load-more, and then starts a
     * restore query, so every completed load, including a pull-to-refresh, checks again for orders
     * to restore.
     */
    private fun showData(rechargeListEntity: RechargeListEntity) {
        binding?.apply {
            viewSubscription.setVipData(rechargeListEntity.vipList)
            viewRechargeGrid.setData(rechargeListEntity.normalLevelList)
            viewSubscription.visibility = View.VISIBLE
            tvHelp.visibility = View.VISIBLE
            refreshLayout.finishLoadMoreWithNoMoreData()
            restoreOrder(1)
        }
    }

    /**
     * The cached payment list is shown first and then replaced by the network result; requestData
     * runs last, after the display style and the source report.
     */
    override fun initData() {
        super.initData()
        binding?.run {

            //Purchase Help
            val purchaseHelpTitle = this@RechargeActivity.toString(R.string.all_subscription_description_android)
            val feedbackFormat = getString(
                R.string.iap_format_purchase_help_title,
                getString(R.string.iap_purchase_help_qa_title),
                getString(R.string.iap_purchase_help_feedback_title)
            )
            // setTwoClickableLinks is given the full text plus the two title strings it contains;
            // the first link opens QA and the second opens feedback, both with their titles
            // hidden.
            val purchaseHelpDesc = "$purchaseHelpTitle $feedbackFormat\n"
            LinkTextUtils.setTwoClickableLinks(
                tvHelp,
                purchaseHelpDesc,
                this@RechargeActivity.toString(R.string.iap_purchase_help_qa_title),
                this@RechargeActivity.toString(R.string.iap_purchase_help_feedback_title),
                "#266FFF",
                object : LinkTextUtils.DoubleLinkListener {
                    override fun onFirstClick() {
                        ActivityRouter.openQa(this@RechargeActivity, hideTitle = true)
                    }

                    override fun onSecondClick() {
                        ActivityRouter.openFeedback(this@RechargeActivity, hideTitle = true)
                    }
                }
            )

            // pay_source is sent to the server and originate goes with every channel report, so
            // success, empty and failure paths all report under the same origin.
            val paySource = 0
            val isStartup = false
            val originate = 5

            // Checks activityIsActive because it also runs after the network call, when the page
            // may already be gone. An empty list hides the payment block, a non-empty one shows
            // it.
            fun initPayList(payList: List<ThirdPayEntity>) {
                if (activityIsActive()) {
                    vThirdPayEmpty.setVisibility(if (payList.isNotEmpty()) View.VISIBLE else View.GONE)
                    clThirdPay.setVisibility(if (payList.isNotEmpty()) View.VISIBLE else View.GONE)
                    vThirdPay.setPayList(
                        payList,
                        16,
                        16,
                        16
                    )
                    clThirdPay.setOnClickListener { }
                }
            }

            // Selection flags live on the shared cached entries, so they are cleared before the
            // cached list is shown again.
            if (ThirdPayUtils.payList.isNotEmpty()) {
                // 重置选中状态
                ThirdPayUtils.payList.forEach { it.isSelected = false }
                initPayList(ThirdPayUtils.payList)
            }

            defaultCoroutineScope.launch {
                try {
                    // Offline, an empty channel list is reported and the payment block is hidden,
                    // with no request made.
                    if (!NetworkMonitor.isNetworkConnected()) {
                        val payList = arrayListOf<ThirdPayEntity>()
                        PaymentEventReporter.reportPaymentChannels(
                            payList,
                            originate
                        )
                        initPayList(payList)
                        return@launch
                    }

                    // 请求数据
                    val response = withContext(Dispatchers.IO) {
                        val params = mapOf(
                            "watch_num" to CommonUtils.getPlayerCount().toString(),
                            "pay_source" to paySource.toString()
                        )
                        RetrofitClient.api.getThirdPartyPayment(params)
                    }

                    // UI更新操作在主线程执行
                    withContext(Dispatchers.Main) {
                        // Counts as success only when code is 0 and data is non-null; the shared
                        // cache is then replaced in place with clear followed by addAll.
                        if (response.code == 0 && response.data != null) {
                            // 成功获取列表
                            val payments = response.data!!
                            ThirdPayUtils.payList.clear()
                            ThirdPayUtils.payList.addAll(payments)
                            PaymentEventReporter.reportPaymentChannels(
                                payments,
                                originate
                            )
                            initPayList(payments)

                            if (isStartup) {
                                ThirdPayUtils.preloadPayIcons()
                            }
                        } else {
                            // data为空（code != 0 或 data null）
                            response.msg.takeIf { it.isNotEmpty() }
                            // Any other response is treated like an empty list: reported as empty
                            // and the payment block hidden.
                            val payments = arrayListOf<ThirdPayEntity>()
                            PaymentEventReporter.reportPaymentChannels(
                                payments,
                                originate
                            )
                            initPayList(payments)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from the request are sent to ErrorReporter and then handled like
                    // an empty response.
                    withContext(Dispatchers.Main) {
                        ErrorReporter.report(e)
                        e.message
                        val payments = arrayListOf<ThirdPayEntity>()
                        PaymentEventReporter.reportPaymentChannels(
                            payments,
                            originate
                        )
                        initPayList(payments)
                    }
                }
            }

            // Read here so createOrder and the reports use the configured style; it stays 0 until
            // initData reaches this line.
            mRechargeDisplayStyle = ConfigManager.getInstance().getConfig().recharge_display_style
            onLayout()
        }
        // The source view is reported only when a KEY_FROM extra was given.
        if (from.isNotEmpty()) {
            ProfileEventReporter.reportProfileSourceView(
                from,
                mRechargeDisplayStyle,
                ConfigManager.getInstance().getConfig().recharge_template_id
            )
        }
        requestData()
    }

    override fun initListener() {
        super.initListener()

        binding?.apply {
            toolbar.back.setOnClickListener { handleBack() }

            tvRestoreRight.setOnClickListener { restoreOrder(2) }

            //页面下拉加载回调
            refreshLayout.setOnRefreshListener {
                //刷新界面
                requestData()
            }

            // 监听RechargeGridWidget的点击事件
            viewRechargeGrid.setOnRechargeGridListener(object : RechargeGridWidget.OnRechargeGridListener {
                override fun onItemClick(item: ChargeItemEntity) {
                    // 在这里处理充值网格项的点击事件
                    createOrder(item, if (item.retention_countdown > 0) 25 else 5)
                }
            })


            // 监听VipWidget的点击事件
            viewSubscription.setOnVipListener(object : VipWidget.OnVipListener {
                override fun onItemClick(item: ChargeItemEntity) {
                    // 在这里处理VIP套餐项的点击事件
                    createOrder(item, if (item.retention_countdown > 0) 25 else 5)
                }
            })

            // 监听ThirdPayListView的事件
            vThirdPay.setOnSelectedPaymentListener(object : ThirdPayListView.ThirdPayListener {
                // Changing the payment channel redraws the grid.
                override fun onPaySelected(thirdPay: ThirdPayEntity) {
                    // 在这里处理支付方式选中事件
                    viewRechargeGrid.notifyData()
                }

            })
        }
        mRechargeBloc?.setRechargeListener(object : RechargeBloc.RechargeBlocListener {
            // Type 1 ends the recharge query, 2 ends the VIP query, and any other type ends both
            // at once. Once both are done, it draws from the bloc's current list, not from the
            // rechargeData argument.
            override fun onQueryListSuccess(type: Int, rechargeData: RechargeListEntity, success: Boolean) {
                runOnUiThread {
                    when (type) {
                        1 -> {
                            isQueryFinishRecharge = true
                        }

                        2 -> {
                            isQueryFinishVip = true
                        }

                        else -> {
                            isQueryFinishRecharge = true
                            isQueryFinishVip = true
                        }
                    }
                    if (isQueryFinishRecharge && isQueryFinishVip) {
                        mRechargeBloc?.getRechargeList()?.let {
                            showData(it)
                        }
                        binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                        binding?.refreshLayout?.finishRefresh()
                    }
                }
            }

            // Failures also count as finished: 2 marks VIP and every other type marks recharge.
            // Whatever list the bloc holds is still drawn, and load-more is turned off.
            override fun onQueryListFailed(type: Int, rechargeData: RechargeListEntity, success: Boolean) {
                runOnUiThread {
                    if (type == 2) {
                        isQueryFinishVip = true
                    } else {
                        isQueryFinishRecharge = true
                    }
                    if (isQueryFinishRecharge && isQueryFinishVip) {
                        mRechargeBloc?.getRechargeList()?.let {
                            showData(it)
                        }
                        binding?.refreshLayout?.setEnableLoadMore(false)
                        binding?.refreshLayout?.finishLoadMore()
                        binding?.refreshLayout?.finishRefresh()
                    }
                }
            }

            // isCheckOrder arrives as the isRecovery flag, so verified checks of earlier orders
            // only show the restored toast.
            override fun onVerifyResult(data: VerifyOrderEntity, isCheckOrder: Boolean) {
                runOnUiThread {
                    handleGooglePayResult(data, isCheckOrder)
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        binding?.apply {
            safeTopArea(vTop)
            toolbar.title.text = this@RechargeActivity.toString(R.string.top_up)
            toolbar.title.setTextColor(ContextCompat.getColor(this@RechargeActivity, R.color.white))
            toolbar.back.setImageResource(R.drawable.ic_svg_back_white)
            setBarTheme(lightStatusBar = false)
        }

        baseUrl = RetrofitClient.BASE_URL
        // Created here, before intent extras are read; every other ?. call on the bloc does
        // nothing until this line has run.
        mRechargeBloc = RechargeBloc(this, supportFragmentManager, pageName = RechargeActivity::class.java.simpleName)
        from = intent.getStringExtra(KEY_FROM) ?: ""
        isPlayerInto = intent.getBooleanExtra(IS_PLAYER_INTO, false)
    }

    override fun isUseImmersive(): Boolean {
        return true
    }

    /**
     * super is not called, so system back always goes through handleBack and may show the
     * retention dialog instead of closing.
     */
    override fun onBackPressed() {
        this@RechargeActivity.handleBack()
    }

    /**
     * Everything inside apply, including the bloc teardown, is skipped when binding is null. For
     * player-opened pages both teardown arguments are false, and cancelJob is false there.
     * cancelAll runs on the shared CountdownRetainer regardless.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.apply {
            vThirdPay.release()
            mRechargeBloc?.destroyRecharge(!isPlayerInto, cancelJob = !isPlayerInto)
            viewSubscription.destroy()
            viewRechargeGrid.destroy()
        }
        CountdownRetainer.getInstance().cancelAll()
    }

    /**
     * The new intent replaces the stored one, but from and isPlayerInto keep the values read in
     * initView.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        mRechargeBloc?.markSchemeHandled(intent)
    }

    override fun onRestart() {
        super.onRestart()
        mRechargeBloc?.updateContentListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from an external payment app, so third-party
        // orders are checked each time the page comes back.
        mRechargeBloc?.checkThirdPartyOrder(this@RechargeActivity)
    }
}
