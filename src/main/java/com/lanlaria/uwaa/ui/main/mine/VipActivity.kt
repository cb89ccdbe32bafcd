/*
 * Shows the VIP purchase page: a selectable list of subscription items loaded through
 * RechargeBloc, a strip of third-party payment channels fetched from the server, agreement links
 * and restore buttons. initView creates the RechargeBloc. initData starts the VIP list query and
 * the channel request, and initListener wires the buttons and the RechargeBloc callbacks. When
 * both query flags are set, showData fills the list, ensures one item is selected, sets the bottom
 * text and runs a restore check. Buying calls createOrder with a scene number chosen from the
 * item's retention countdown and the entry flag, and a verified payment refreshes the user data
 * before the page closes.
 */
package com.lanlaria.uwaa.ui.main.mine

import android.content.Intent
import android.text.Html

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityVipBinding
import com.lanlaria.uwaa.event.BooleanStatusEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.RechargeOfferDialog
import com.lanlaria.uwaa.ui.main.mine.adapter.VipPageAdapter
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.AppActiveHolder
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.utils.SnackToast.showToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import analytics.PaymentEventReporter
import analytics.ProfileEventReporter
import router.ActivityRouter
import reporting.ErrorReporter

class VipActivity : BaseActivity<ActivityVipBinding, BaseVM>() {

    /**
     * Every item is cast to ChargeItemEntity wherever it is read, and the selected item is the one
     * whose is_selected equals 1.
     */
    private val buyVipListAdapter = VipPageAdapter()

    /**充值帮助类*/
    private var mRechargeBloc: RechargeBloc? = null

    /**是否从播放器漫剧跳入*/
    private var isPlayerInto: Boolean = false

    /**
     * Both flags start false and are set by the RechargeBloc query callbacks; showData runs only
     * once both are true. Nothing shown resets them, so any callback after that calls showData
     * again.
     */
    private var isQueryFinishRecharge = false
    private var isQueryFinishVip = false

    override fun isUseImmersive() = true

    override fun initBinding(): ActivityVipBinding = ActivityVipBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        binding?.let {
            safeTopArea(it.vTop)
            it.toolbar.title.text = toString(R.string.Uwaa_vip)
            it.toolbar.title.setTextColor(ContextCompat.getColor(this, R.color.white))
            it.toolbar.back.setImageResource(R.drawable.ic_svg_back_white)
            setBarTheme(lightStatusBar = false)
        }
        // Missing extra means false; the flag later chooses the scene numbers, the offer dialog's
        // argument and what onDestroy asks RechargeBloc to release.
        isPlayerInto = intent.getBooleanExtra("isPlayerInto", false)
        // Created here, before initData and initListener use it; every later use goes through a
        // safe call, so calls made while it is null are skipped silently.
        mRechargeBloc = RechargeBloc(this, supportFragmentManager, pageName = VipActivity::class.java.simpleName)
    }

    override fun initData() {
        super.initData()
        binding?.let { safeBinding ->
            safeBinding.rcvData.adapter = buyVipListAdapter
            // Each of the three link texts below is wrapped in <u> and parsed with Html.fromHtml
            // so the label shows underlined.
            safeBinding.rcvData.disableItemAnimations()
            //相关协议
            safeBinding.tvUserAgreement.text =
                Html.fromHtml(
                    "<u>${toString(R.string.common_user_agreement_title)}</u>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            safeBinding.tvPrivacyPolicy.text =
                Html.fromHtml(
                    "<u>${toString(R.string.common_privacy_policy_title)}</u>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            safeBinding.tvRestore.text =
                Html.fromHtml(
                    "<u>${toString(R.string.iap_restore_title)}</u>",
                    Html.FROM_HTML_MODE_LEGACY
                )

            //第三方支付
            val payScene = if (isPlayerInto) 30 else 13
            // The cached channel list is shown at once, with every selection cleared, so the strip
            // is filled before the network reply arrives; an empty cache skips this step.
            ThirdPayUtils.payList.takeIf { it.isNotEmpty() }?.let { payList ->
                //每次拉起页面都清除原选中状态
                payList.forEach { it.isSelected = false }
                // Each view update in this method is guarded, because the request can finish after
                // the page has closed.
                if (activityIsActive()) {
                    safeBinding.vThirdPay.isVisible = payList.isNotEmpty()
                    safeBinding.vThirdPay.reset()
                    safeBinding.vThirdPay.setPayList(payList, 16, 16, 16, true)
                }
            }
            // Four outcomes end in setPayList: offline, a non-zero code or null data, and a thrown
            // exception all report and show an empty list, which hides the strip; only code 0 with
            // data replaces the cache and shows the channels.
            getDefaultCoroutineScope().launch {
                try {
                    if (!NetworkMonitor.isNetworkAvailable()){
                        val emptyList = mutableListOf<ThirdPayEntity>()
                        PaymentEventReporter.reportPaymentChannels(emptyList, payScene)
                        if (activityIsActive()) {
                            safeBinding.vThirdPay.isVisible = emptyList.isNotEmpty()
                            safeBinding.vThirdPay.reset()
                            safeBinding.vThirdPay.setPayList(emptyList, 16, 16, 16, true)
                        }
                        return@launch
                    }
                    // The request carries the player count as watch_num and a fixed pay_source of
                    // "0".
                    val response = withContext(Dispatchers.IO) {
                        val param = mapOf(
                            "watch_num" to CommonUtils.getPlayerCount().toString(),
                            "pay_source" to "0"
                        )
                        RetrofitClient.api.getThirdPartyPayment(param)
                    }
                    withContext(Dispatchers.Main) {
                        if (response.code == 0 && response.data != null) {
                            val payList = response.data!!
                            // The shared list is cleared and refilled in place rather than
                            // replaced, so other readers of ThirdPayUtils.payList see the new
                            // channels.
                            ThirdPayUtils.payList.let { defList ->
                                defList.clear()
                                defList.addAll(payList)
                            }
                            PaymentEventReporter.reportPaymentChannels(payList, payScene)
                            if (activityIsActive()) {
                                // For example, a reply of two channels makes the strip visible,
                                // and an empty data list hides it.
                                safeBinding.vThirdPay.isVisible = payList.isNotEmpty()
                                safeBinding.vThirdPay.reset()
                                safeBinding.vThirdPay.setPayList(payList, 16, 16, 16, true)
                            }
                        } else {
                            val emptyList = mutableListOf<ThirdPayEntity>()
                            PaymentEventReporter.reportPaymentChannels(emptyList, payScene)
                            if (activityIsActive()) {
                                safeBinding.vThirdPay.isVisible = emptyList.isNotEmpty()
                                safeBinding.vThirdPay.reset()
                                safeBinding.vThirdPay.setPayList(emptyList, 16, 16, 16, true)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Errors are reported on the main thread, and the strip then falls back to the
                    // empty list.
                    withContext(Dispatchers.Main) {
                        ErrorReporter.report(e)
                        val emptyList = mutableListOf<ThirdPayEntity>()
                        PaymentEventReporter.reportPaymentChannels(emptyList, payScene)
                        if (activityIsActive()) {
                            safeBinding.vThirdPay.isVisible = emptyList.isNotEmpty()
                            safeBinding.vThirdPay.reset()
                            safeBinding.vThirdPay.setPayList(emptyList, 16, 16, 16, true)
                        }
                    }
                }
            }
        }
        // The results arrive through the listener registered in initListener, which sets the two
        // query flags.
        mRechargeBloc?.requestVipData(RechargeLocation.VIP_PAGE.value)
        ProfileEventReporter.reportProfileRefresh()
    }

    override fun initListener() {
        super.initListener()
        binding?.let { safeBinding ->
            safeBinding.toolbar.back.setOnClickListener { handleBack() }
            // The page language is appended as the lang query parameter, so the agreement opens in
            // the current app language.
            safeBinding.tvUserAgreement.setOnClickListener {
                ActivityRouter.openWebPage(
                    this,
                    toString(R.string.common_user_agreement_title),
                    "https://www.publisher.example/userAgreement.html?lang=${AppLanguageManager.getCurrentLanguage()}"
                )
            }
            safeBinding.tvPrivacyPolicy.setOnClickListener {
                ActivityRouter.openWebPage(
                    this,
                    toString(R.string.common_privacy_policy_title),
                    "https://www.publisher.example/privacyPolicy.html?lang=${AppLanguageManager.getCurrentLanguage()}"
                )
            }
            // Both restore links pass scene 2, while the automatic check after showData passes 1.
            safeBinding.tvRestore.setOnClickListener { restoreOrder(2) }
            safeBinding.tvRestoreRight.setOnClickListener { restoreOrder(2) }
            // The last item with is_selected equal to 1 is bought; if none is selected the click
            // does nothing. Scene example: countdown 5 opened from the player gives 32, countdown
            // 5 otherwise gives 27, countdown 0 from the player gives 30, and countdown 0
            // otherwise gives 13.
            safeBinding.tvBuyVip.setOnClickListener {
                val selectList = buyVipListAdapter.items
                val selectPosition = selectList.indexOfLast {
                    val entity = it as ChargeItemEntity
                    entity.is_selected == 1
                }
                if (selectPosition == -1) {
                    return@setOnClickListener
                }
                val entity = selectList.getOrNull(selectPosition) as ChargeItemEntity
                // 支付场景值
                val payScene = when {
                    entity.retention_countdown > 0 && isPlayerInto -> 32
                    entity.retention_countdown > 0 -> 27
                    isPlayerInto -> 30
                    else -> 13
                }
                mRechargeBloc?.createOrder(entity, 1, 0, 1, payScene)
            }
        }
        // Tapping an item moves the selection and, through changeSelectState, also places an order
        // for it at once.
        buyVipListAdapter.setOnDebouncedItemClick { _, _, position ->
            changeSelectState(position)
        }
        mRechargeBloc?.setRechargeListener(object : RechargeBloc.RechargeBlocListener {
            override fun onQueryListSuccess(
                type: Int,
                rechargeData: RechargeListEntity,
                isRequestSuccess: Boolean
            ) {
                runOnUiThread {
                    // Type 1 completes the recharge query, type 2 the VIP query, and any other
                    // type counts as both.
                    when (type) {
                        1 -> isQueryFinishRecharge = true
                        2 -> isQueryFinishVip = true
                        else -> {
                            isQueryFinishRecharge = true
                            isQueryFinishVip = true
                        }
                    }
                    if (isQueryFinishRecharge && isQueryFinishVip) {
                        showData()
                    }
                }
            }

            override fun onQueryListFailed(
                type: Int,
                rechargeData: RechargeListEntity,
                isRequestSuccess: Boolean
            ) {
                runOnUiThread {
                    // Unlike the success path, any type other than 2 marks only the recharge query
                    // done, so a failure with type 0 still waits for the VIP side.
                    when (type) {
                        2 -> isQueryFinishVip = true
                        else -> isQueryFinishRecharge = true
                    }
                    if (isQueryFinishRecharge && isQueryFinishVip) {
                        showData()
                    }
                }
            }

            // The order is verified by RechargeBloc; isCheckOrder selects the restore branch in
            // handleGooglePayResult.
            override fun onVerifyResult(data: VerifyOrderEntity, isCheckOrder: Boolean) {
                handleGooglePayResult(isCheckOrder)
            }
        })
    }

    /**
     * Without a loaded recharge list, or when the dialog factory returns null, the page closes
     * directly; otherwise the offer dialog opens instead of closing.
     */
    private fun handleBack() {
        if (mRechargeBloc?.getRechargeList() == null) {
            finish()
            return
        }

        val dialog = RechargeOfferDialog.newInstance(if (isPlayerInto) 31 else 26)
        if (dialog == null) {
            finish()
            return
        }
        dialog.show(supportFragmentManager, "recharge_off")
        dialog.setOnRechargeOffListener(object : RechargeOfferDialog.RechargeOfferListener {
            override fun onItemSelected(chargeItem: ChargeItemEntity) {
            }

            override fun onBuyClick(chargeItem: ChargeItemEntity, payScene: Int) {
                // The dialog supplies its own scene number, so the list-based scene rules do not
                // apply here.
                mRechargeBloc?.createOrder(chargeItem, 1, 0, 1, payScene)
            }

            override fun onCloseClick() {
                // Closing the dialog passes true to replaceItem, then refreshes the payment strip.
                replaceItem()
                binding?.vThirdPay?.refresh()
            }

            override fun onCountDownFinished() {
                // The dialog dismisses itself only while no purchase is running; a null
                // RechargeBloc compares unequal to false, so it stays open.
                if (mRechargeBloc?.isBuyingState() == false) {
                    dialog.dismissAllowingStateLoss()
                }
            }

            override fun onTimerDismiss() {
            }
        })
    }

    /**更换选择*/
    private fun changeSelectState(selectPosition: Int) {
        // 第一步，将内存数据的原选中状态变更
        buyVipListAdapter.items.let { list ->
            list.forEachIndexed { index, it ->
                (it as ChargeItemEntity).takeIf {
                    // Each selected item is cleared and its row redrawn, so after this loop no
                    // item is marked.
                    it.is_selected == 1
                }?.let { entity ->
                    entity.is_selected = 0
                    buyVipListAdapter.notifyItemChanged(index)
                }
            }
        }
        // 第二步，将选中数据状态更新
        val selectEntity =
            if (selectPosition >= 0 && selectPosition < buyVipListAdapter.itemCount) {
                // An index outside the list gives null, which skips the selection and the order
                // below.
                buyVipListAdapter.items.getOrNull(selectPosition)?.let { obj ->
                    val entity = obj as ChargeItemEntity
                    entity.is_selected = 1
                    buyVipListAdapter.notifyItemChanged(selectPosition)
                    entity
                }
            } else {
                null
            }
        selectEntity?.let { entity ->
            // 支付场景值
            val payScene = when {
                entity.retention_countdown > 0 && isPlayerInto -> 32
                entity.retention_countdown > 0 -> 27
                isPlayerInto -> 30
                else -> 13
            }
            // The scene follows the same countdown and entry rules as the buy button.
            mRechargeBloc?.createOrder(entity, 1, 0, 1, payScene)
        }
    }

    /**
     * 展示数据
     */
    private fun showData() {
        // showData is only called from callbacks already on the UI thread, so this block runs at
        // once. It stops if the view or the recharge list is gone.
        runOnUiThread {
            if (binding == null) return@runOnUiThread
            val rechargeInfo = mRechargeBloc?.getRechargeList() ?: return@runOnUiThread
            val buyVipList = rechargeInfo.subscribeVipList.orEmpty()

            val hasVipSelected = buyVipList.any { it.is_selected == 1 }
            // With no item selected the first one is marked: for A(0), B(0), A becomes 1. The
            // marked objects are the same ones submitted to the adapter.
            if (!hasVipSelected && buyVipList.isNotEmpty()) {
                buyVipList[0].is_selected = 1
            }
            buyVipListAdapter.submitList(rechargeInfo.subscribeVipList)
            replaceItem(false)
        }
        // These two steps run even when the block above returned early; updateBottomText checks
        // the recharge list itself.
        updateBottomText()
        restoreOrder(1)
    }


    /**
     * 列表中有 product_type 为 2 的商品时显示订阅说明，否则显示会员说明
     */
    private fun updateBottomText() {
        // Any product_type 2 item selects the subscription description; a null or empty list falls
        // to the VIP description.
        val rechargeInfo = mRechargeBloc?.getRechargeList() ?: return
        val vipList = rechargeInfo.subscribeVipList
        val isIncludeYear = vipList?.any { it.product_type == 2 } == true

        if (isIncludeYear){
            binding?.tvVipBottomDesc?.text = toString(R.string.all_subscription_description_android)
        }
        else{
            binding?.tvVipBottomDesc?.text = toString(R.string.all_vip_description)
        }
    }

    /** Google支付成功回调 */
    private fun handleGooglePayResult(isCheckOrder: Boolean) {
        // The user refresh is launched without waiting, so the event, reports and finish below run
        // before the new user data arrives.
        runOnUiThread {
            ApiRequest.getInstance()
            getDefaultCoroutineScope().launch {
                try {
                    if (!NetworkMonitor.isNetworkAvailable()) {
                        return@launch
                    }
                    val response = withContext(Dispatchers.IO) {
                        RetrofitClient.api.getUserInfo()
                    }
                    withContext(Dispatchers.Main) {
                        if (response.code == 0 && response.data != null) {
                            UserSessionManager.instance.updateUserInfo(response.data!!)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        ErrorReporter.report(e)
                    }
                }
            }
            EventBus.instance.postBuyVipSuccess(BooleanStatusEvent(true))
            // A restored order only shows the restored toast and keeps the page open.
            if (isCheckOrder) {
                showToast(toString(R.string.iap_recharge_restored_title))
                return@runOnUiThread
            }
            // A missing RechargeBloc defaults payment to 1. Value 1 reports payChannelName and
            // payChannel; any other value reports the default pay's platform and name, falling
            // back to the same two fields when null.
            var payment = mRechargeBloc?.getPayment2() ?: 1
            PaymentEventReporter.reportRecharge(
                if (payment == 1) ThirdPayUtils.payChannelName else ThirdPayUtils.defaultPay.platform ?: ThirdPayUtils.payChannelName,
                if (payment == 1) ThirdPayUtils.payChannel else (ThirdPayUtils.defaultPay.payment_name ?: ThirdPayUtils.payChannel),
                mRechargeBloc?.currentOrder?.productType.toString(),
                mRechargeBloc?.currentOrder?.productPrice.toString(),
                mRechargeBloc?.currentOrder?.rechargeOriginate.toString(),
                isVip = true)
            // The content-show report is skipped only when rechargeOriginate equals 26; a missing
            // order compares unequal and is reported.
            if (mRechargeBloc?.currentOrder?.rechargeOriginate != 26) {
                ProfileEventReporter.reportProfileContentShow(mRechargeBloc?.currentOrder?.productPrice.toString())
            }
            showToast(toString(R.string.vip_successfully_activated_toast))
            AppActiveHolder.reset()
            SalesSchemeUtils.markDialogDismissing()
            finish()
        }
    }

    /**恢复订单*/
    private fun restoreOrder(scene: Int) {
        // Without Google Play services no query is made and a toast explains why.
        if (AppInfoUtils.isGmsAvailable()) {
            mRechargeBloc?.queryNeedRestoreOrder(scene)
        } else {
            this@VipActivity.runOnUiThread {
                showToast(toString(R.string.google_play_service_unavailable))
            }
        }
    }

    /**
     * A null item from RechargeOffUtils leaves the adapter unchanged; showData passes false, and
     * the dialog's close passes the default true.
     */
    fun replaceItem(isCloseDialog: Boolean = true) {
        val item = RechargeOffUtils.getAvailableItem(isCloseDialog)
        if (item != null) {
            buyVipListAdapter.replaceItem(item)
        }
    }

    /**
     * System back goes through the same offer-dialog logic as the toolbar arrow.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both flags passed to RechargeBloc are false when the page was opened from the player,
        // and all countdowns are cancelled either way.
        mRechargeBloc?.destroyRecharge(!isPlayerInto, cancelJob = !isPlayerInto)
        CountdownRetainer.instance.cancelAll()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored first, so later getIntent calls and markSchemeHandled see it.
        setIntent(intent)
        mRechargeBloc?.markSchemeHandled(intent)
    }

    override fun onResume() {
        super.onResume()
        // The third-party order check runs on every resume, not just the first.
        mRechargeBloc?.checkThirdPartyOrder(this@VipActivity)
    }
}
