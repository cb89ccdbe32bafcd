/*
 * A bottom dialog built from the arguments that newInstance writes: the episode price, the
 * recharge list as JSON, the ad-unlock counts and the episode total. initView parses the JSON with
 * Gson and shows the price and the user's coin and bonus balances. It passes the tiers to the
 * banner, grid and subscription widgets through updateRechargeData and sends every item click to
 * payListener.onCreateOrder with ORIGINATE. Closing first tries to show the retain offer. When
 * there is no offer, it asks payListener to close. onDestroyView tears down the three widgets and
 * the pay view.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.databinding.DialogRechargeBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.widget.recharge.RechargeGridWidget
import com.lanlaria.uwaa.widget.recharge.RechargeSpecialWidget
import com.lanlaria.uwaa.widget.recharge.VipWidget
import kotlinx.coroutines.launch

/**
 * 播放页充值弹窗：本集价格、余额、充值档位、订阅与第三方支付方式。
 * Purchases go to payListener; closing offers the retain discount first when one is available.
 */
class RechargeDialog : BaseDialog<DialogRechargeBinding>() {
    /**
     * Set through setListener or directly, before the dialog is shown, because initView calls
     * onShowViewBefore on it. While it is null, item clicks, Next and a close without an offer do
     * nothing.
     */
    var payListener: RechargeListener? = null

    /**
     * The gravity passed in is ignored, so the dialog always sits at the bottom.
     */
    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initViewBinding() = DialogRechargeBinding.inflate(layoutInflater)

    override fun initView() {
        val binding = mViewBinding ?: return
        // Without arguments, every getInt reads 0, and the missing JSON becomes an empty string,
        // for which Gson returns null. The data then falls back to an empty RechargeListEntity.
        val args = arguments ?: Bundle()
        val data = GsonManager.getInstance().gson.fromJson(args.getString(KEY_DATA).orEmpty(), RechargeListEntity::class.java) ?: RechargeListEntity()
        payListener?.onShowViewBefore()
        val user = UserSessionManager.getInstance().getUserInfo()
        // The price is shown as a bare integer: 60 is shown as "60".
        binding.tvPriceUnit.text = args.getInt(KEY_PRICE).toString()
        binding.tvBalanceCoinValue.text = user.coin.toString()
        binding.tvBalanceBonusValue.text = user.bonus.toString()
        // The first fill comes from the JSON in the arguments, and the player can call
        // updateRechargeData again later with a newer list.
        updateRechargeData(data)
        binding.viewRechargeSpecial.setOnRechargeSpecialListener(object : RechargeSpecialWidget.OnRechargeSpecialListener {
            override fun onItemClick(entity: ChargeItemEntity) = onCreateOrder(entity, ORIGINATE)
        })
        binding.viewRechargeGrid.setOnRechargeGridListener(object : RechargeGridWidget.OnRechargeGridListener {
            override fun onItemClick(entity: ChargeItemEntity) = onCreateOrder(entity, ORIGINATE)
        })
        binding.viewSubscription.setOnVipListener(object : VipWidget.OnVipListener {
            override fun onItemClick(entity: ChargeItemEntity) = onCreateOrder(entity, ORIGINATE)
        })
        binding.vThirdPay.setOnSelectedPaymentListener(ThirdPayDataListener(binding))
        binding.tvNext.setOnClickListener { payListener?.onShowMore() }
        binding.ivClose.setOnClickListener { close() }
        // Launched in the dialog's lifecycleScope, so this work is cancelled when that lifecycle
        // is destroyed.
        lifecycleScope.launch { getThirdPartyPayment(binding, 0, originate = ORIGINATE) }
    }

    /** Shows the tiers of [data]; the player calls it again when a newer list arrives. */
    fun updateRechargeData(data: RechargeListEntity?) {
        val binding = mViewBinding ?: return
        val args = arguments ?: Bundle()
        // Checked after the binding, so a call before the view exists, or with null, leaves the
        // widgets as they were.
        data ?: return
        // The ad counts and episode total come from the arguments on every call, so later lists
        // are shown with the values given at creation.
        binding.viewRechargeSpecial.setData(data.bannerLevelList, false, args.getInt(KEY_SECTIONS))
        binding.viewRechargeGrid.setData(data.normalLevelList, false, args.getInt(KEY_AD_HAS), args.getInt(KEY_AD_MAX), args.getInt(KEY_ADS))
        binding.viewSubscription.setVipData(data.vipList)
    }

    fun setListener(listener: RechargeListener) {
        payListener = listener
    }

    fun onCreateOrder(chargeItem: ChargeItemEntity, rechargeOriginate: Int) {
        payListener?.onCreateOrder(chargeItem, rechargeOriginate)
    }

    // The retain offer, when available, sits over this dialog and answers through
    // RechargeDialogOfferListener; otherwise the listener closes the dialog.
    private fun close() {
        // A null result means there is no retain offer to show, and the listener is asked to close
        // the dialog instead.
        val offer = RechargeOfferDialog.newInstance(RechargeOfferDialog.RECHARGE_ORIGINATE_20)
        if (offer == null) {
            payListener?.onCloseDialog()
            return
        }
        offer.setOnRechargeOffListener(RechargeDialogOfferListener(this))
        // Shown through childFragmentManager, so the offer belongs to this dialog and goes away
        // with it.
        offer.show(childFragmentManager, "recharge_off")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding?.apply {
            viewRechargeGrid.destroy()
            viewRechargeSpecial.destroy()
            viewSubscription.destroy()
            vThirdPay.release()
        }
    }

    interface RechargeListener {
        fun onShowRechargeOff(chargeItem: ChargeItemEntity)
        fun onCreateOrder(chargeItem: ChargeItemEntity, rechargeOriginate: Int)
        fun onShowMore()
        fun onCloseDialog()
        fun onShowViewBefore()
    }

    companion object {
        /**
         * The same origin value goes with clicks from all three tier widgets.
         */
        private const val ORIGINATE = 1
        private const val KEY_PRICE = "origin_unit_price"
        private const val KEY_DATA = "recharge_data"
        private const val KEY_AD_HAS = "has_ad_unlock_num"
        private const val KEY_AD_MAX = "max_ad_unlock_num"
        private const val KEY_ADS = "unlock_need_ad_count"
        private const val KEY_SECTIONS = "total_episodes"

        fun newInstance(
            originUnitPrice: Int,
            rechargeJson: String,
            hasAdUnlockNum: Int,
            maxAdUnlockNum: Int,
            unlockNeedAdCount: Int,
            totalEpisodes: Int
        ) = RechargeDialog().apply {
            // The values are kept in arguments rather than fields, so they are restored along with
            // the fragment when it is recreated.
            arguments = Bundle().apply {
                putInt(KEY_PRICE, originUnitPrice)
                putString(KEY_DATA, rechargeJson)
                putInt(KEY_AD_HAS, hasAdUnlockNum)
                putInt(KEY_AD_MAX, maxAdUnlockNum)
                putInt(KEY_ADS, unlockNeedAdCount)
                putInt(KEY_SECTIONS, totalEpisodes)
            }
        }
    }
}
