/*
 * Shows the help center screen: a red dot for unread replies, two rows that ask for purchases to
 * be restored, and a link to customer service. initView creates the MineVM and the RechargeBloc,
 * and initListener then registers a listener on that bloc. onResume asks for the reply status, and
 * the answer comes back through collectState into updateMsgPoint. A restore check starts either
 * when the bloc reports billing ready or from a tap, and a verified order ends in a toast.
 */
package com.lanlaria.uwaa.ui.main.mine

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityHelpCenterBinding
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.SnackToast
import kotlinx.coroutines.launch
import analytics.ProfileEventReporter
import router.ActivityRouter

class HelpCenterActivity : BaseActivity<ActivityHelpCenterBinding, MineVM>() {

    private var mRechargeBloc: RechargeBloc? = null
    /**
     * Read from the intent extra of the same name and false when absent. onDestroy negates it for
     * both arguments of destroyRecharge, so a true value passes false to each.
     */
    private var isRechargeInto = false

    override fun initBinding() = ActivityHelpCenterBinding.inflate(layoutInflater)

    /**
     * 获取消息红点状态
     */
    private fun getMsgStatus() {
        // Called from onResume, so the status is requested again each time the screen comes to the
        // front.
        viewModel.dispatchIntent(MineIntent.ReplyStatus())
    }

    /**
     * 处理 GooglePay 结果
     */
    private fun handleGooglePayResult() {
        SnackToast.showToast(toString(R.string.iap_recharge_restored_title))
    }

    /**
     * 查询订单是否需要恢复
     */
    private fun restoreOrder(source: Int) {
        // Source 1 comes from onBillingReady and source 2 from the two restore rows. Without
        // Google Play services, only a tap (2) shows the unavailable toast, and the automatic call
        // (1) does nothing.
        if (AppInfoUtils.isGmsAvailable()) {
            mRechargeBloc?.queryNeedRestoreOrder(source)
        } else if (source == 2) {
            SnackToast.showToast(toString(R.string.google_play_service_unavailable))
        }
    }

    /**
     * 处理消息点状态
     */
    fun updateMsgPoint(msgStatus: Int) {
        binding?.run {
            // 0 and 2 hide the dot and 1 shows it. Any other value leaves its visibility as it
            // was.
            when (msgStatus) {
                0 -> ivRedPoint.visibility = View.GONE
                1 -> ivRedPoint.visibility = View.VISIBLE
                2 -> ivRedPoint.visibility = View.GONE
            }
        }
    }

    override fun collectState() {
        lifecycleScope.launch {
            // Collecting while at least CREATED keeps red-dot updates arriving until the activity
            // is destroyed, including while it is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect { state ->
                    when (state.dataState) {
                        MineDataState.Initial -> {

                        }

                        is MineDataState.GetReplyStatusStatus -> {
                            updateMsgPoint(state.dataState.status)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        ProfileEventReporter.reportProfileExpose()
        isRechargeInto = intent?.getBooleanExtra("isRechargeInto", false) == true
    }

    override fun initListener() {
        super.initListener()
        binding?.run {
            // 退出 Activity
            toolbar.back.setOnClickListener {
                finish()
            }
            rlRestoreCoins.setOnClickListener {
                restoreOrder(2)
            }
            rlRestoreMembership.setOnClickListener {
                restoreOrder(2)
            }
            clService.setOnClickListener {
                ActivityRouter.openCustomerService(this@HelpCenterActivity)
            }
        }

        // The safe call means that if mRechargeBloc is still null here, this screen receives no
        // billing callbacks.
        mRechargeBloc?.setRechargeListener(object : RechargeBloc.RechargeBlocListener {

            override fun onBillingReady() {
                super.onBillingReady()
                restoreOrder(1)
            }

            override fun onQueryListSuccess(index: Int, rechargeData: RechargeListEntity, flag: Boolean) {
            }

            override fun onQueryListFailed(index: Int, rechargeData: RechargeListEntity, flag: Boolean) {
            }

            override fun onVerifyResult(data: VerifyOrderEntity, isVipRecharge: Boolean) {
                // The toast is posted to the main thread whatever thread delivers the verify
                // result. Coin and membership results (isVipRecharge) get the same message.
                runOnUiThread {
                    handleGooglePayResult()
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        binding?.run {
            toolbar?.title?.text = toString(R.string.mine_section_help_center_title)
        }
        mRechargeBloc = RechargeBloc(this, supportFragmentManager, pageName = HelpCenterActivity::class.java.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRechargeBloc?.destroyRecharge(!isRechargeInto, cancelJob = !isRechargeInto)
    }

    override fun onRestart() {
        super.onRestart()
        mRechargeBloc?.updateContentListener()
    }

    override fun onResume() {
        super.onResume()
        getMsgStatus()
    }
}
