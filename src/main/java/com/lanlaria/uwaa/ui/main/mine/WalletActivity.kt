/*
 * Shows the wallet: coin and bonus balances, an auto-unlock switch, and links to the top-up,
 * top-up history, spending history and bonus expiry pages. Balances arrive through
 * WalletStateCollector, which calls setUserInfoData. The switch keeps autoUnlock in step with the
 * "flex_auto_unlock" entry in MmkvStore. initData reads that entry and draws the matching icon.
 * Each click flips the value, redraws the icon, writes the new value back and shows a toast for
 * the new state.
 */
package com.lanlaria.uwaa.ui.main.mine

import analytics.ProfileEventReporter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityWalletBinding
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.SnackToast
import kotlinx.coroutines.launch
import router.ActivityRouter

/**
 * 我的钱包页面
 */
class WalletActivity : BaseActivity<ActivityWalletBinding, MineVM>() {

    /**
     * In-memory copy of the stored auto-unlock flag. The click handler reads it, so initData must
     * load it first.
     */
    private var autoUnlock: Boolean = false

    override fun initBinding(): ActivityWalletBinding {
        return ActivityWalletBinding.inflate(layoutInflater)
    }

    override fun collectState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(WalletStateCollector(this@WalletActivity))
            }
        }
    }

    override fun initData() {
        super.initData()
        // Auto-unlock counts as on when the flag has never been stored.
        autoUnlock = MmkvStore.instance.getBoolean("flex_auto_unlock", true)
        binding?.ivAutoUnlock?.setImageResource(if (autoUnlock) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off)
        ProfileEventReporter.reportProfileView()
    }

    override fun initListener() {
        super.initListener()
        binding?.apply {
            toolbar.back.setOnClickListener {
                finish()
            }
            clAutoUnlock.setOnClickListener {
                // The value is flipped first, so the icon, the stored flag and the toast all
                // reflect the new state.
                autoUnlock = !autoUnlock
                ivAutoUnlock.setImageResource(if (autoUnlock) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off)
                MmkvStore.instance.put("flex_auto_unlock", autoUnlock)
                if (autoUnlock) {
                    SnackToast.showToast(toString(R.string.autoplay_switch_on_toast))
                } else {
                    SnackToast.showToast(toString(R.string.autoplay_switch_off_toast))
                }
            }
            tvRecharge.setOnClickListener {
                ActivityRouter.openTopUp(this@WalletActivity, "mywallet_details_topup")
            }
            clTopUpHistory.setOnClickListener {
                ActivityRouter.openTopUpHistory(this@WalletActivity)
            }
            clSpendingHistory.setOnClickListener {
                ActivityRouter.openSpendHistory(this@WalletActivity)
            }
            clBonusExpiredDate.setOnClickListener {
                ActivityRouter.openBonusExpiredDate(this@WalletActivity)
            }
        }
    }

    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        binding?.apply {
            toolbar?.title?.text = toString(R.string.mine_my_wallet)
        }
    }

    fun setUserInfoData(userInfo: UserInfo?) = binding?.apply {
        // A null user info leaves the balances already on screen unchanged.
        if (userInfo != null) {
            tvCoinValue.text = userInfo.coin.toString()
            tvBonusValue.text = userInfo.bonus.toString()
        }
    }
}
