/*
 * A bottom-anchored dialog shows a list of VIP charge items, passed in as a JSON string argument,
 * above a strip of third-party payment channels. initView parses the argument and calls initData.
 * initData first draws any cached channel list, then fetches fresh channels on a coroutine and
 * redraws both the strip and the list through updateThirdPayView. When the device is offline, the
 * response code is non-zero or the fetch throws, it draws an empty channel list instead. Tapping
 * an item makes it the single selected one and sends it to the VipRetainListener as an order.
 * Closing may first show a RechargeOfferDialog as a child, which then decides when this dialog
 * goes away.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import android.view.Gravity
import androidx.core.view.isVisible
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.databinding.DialogBuyVipBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.VipListVerticalAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils
import analytics.PaymentEventReporter
import reporting.ExceptionReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuyVipPlayerDialog : BaseDialog<DialogBuyVipBinding>() {

    /**
     * Replaced by the parsed argument in initView; if the argument is missing or empty it stays
     * empty and initData is never called.
     */
    private var vipRetainList: MutableList<ChargeItemEntity> = mutableListOf()

    private val vipAdapter = VipListVerticalAdapter(mutableListOf())

    private var vipRetainListener: VipRetainListener? = null

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // Ignores the passed flags, so neither the back key nor an outside tap closes the dialog;
        // closing goes through ivClose and the offer dialog's callbacks.
        super.initCancelable(false, false)
    }

    override fun initDimAmount(dimAmount: Float) {
        super.initDimAmount(0.5f)
    }

    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initViewBinding(): DialogBuyVipBinding {
        return DialogBuyVipBinding.inflate(layoutInflater)
    }

    override fun initView() {
        arguments?.let { args ->
            val openSource = args.getString(VIP_RETAIN_LIST_DATA).orEmpty()
            if (openSource.isNotEmpty()) {
                // The TypeToken keeps the generic element type, so Gson builds ChargeItemEntity
                // objects rather than plain maps.
                vipRetainList = GsonManager.getInstance().gson.fromJson<MutableList<ChargeItemEntity>>(
                    openSource,
                    object : TypeToken<MutableList<ChargeItemEntity>>() {}.type
                )
                initData(vipRetainList)
            }
            // Limits the scroll area to 454 dp, converted to pixels for the device density.
            mViewBinding?.scrollView?.setMaxHeight(
                DensityUtils.dpToPxInt(454)
            )
        }
        initListener()
    }

    private fun initData(vipRetainList: MutableList<ChargeItemEntity>) {
        val binding = mViewBinding ?: return
        val cachePayList = ThirdPayUtils.payList
        // Cached channels from an earlier fetch are drawn at once with their selection cleared;
        // false keeps the offer item from being swapped in until a network result arrives.
        if (cachePayList.isNotEmpty()) {
            cachePayList.forEach { it.isSelected = false }
            updateThirdPayView(binding, cachePayList, vipRetainList, false)
        }
        // Fixed request values: pay_source is sent as "0", and originate 11 tags every channel
        // report made below.
        val paySource = 0
        val isStartup = false
        val originate = 11

        defaultCoroutineScope.launch {
            try {
                // Offline: report no channels and redraw with an empty list, which hides the
                // payment section.
                if (!NetworkMonitor.isNetworkAvailable()) {
                    val emptyList = mutableListOf<ThirdPayEntity>()
                    PaymentEventReporter.reportPaymentChannels(emptyList, originate)
                    updateThirdPayView(binding, emptyList, vipRetainList, true)
                    return@launch
                }

                // Runs on IO; watch_num is the player count sent as a string.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getThirdPartyPayment(
                        mapOf(
                            "watch_num" to CommonUtils.getPlayerCount().toString(),
                            "pay_source" to paySource.toString()
                        )
                    )
                }

                withContext(Dispatchers.Main) {
                    // Success needs code 0 and non-null data; the shared cache is cleared before
                    // refilling so later dialogs start from the latest channels.
                    if (response.code == 0 && response.data != null) {
                        val payList = response.data as MutableList<ThirdPayEntity>
                        ThirdPayUtils.payList.clear()
                        ThirdPayUtils.payList.addAll(payList)
                        PaymentEventReporter.reportPaymentChannels(payList, originate)

                        updateThirdPayView(binding, payList, vipRetainList, true)
                        if (isStartup) {
                            ThirdPayUtils.preloadPayIcons()
                        }
                    } else {
                        val emptyList = mutableListOf<ThirdPayEntity>()
                        PaymentEventReporter.reportPaymentChannels(emptyList, originate)
                        updateThirdPayView(binding, emptyList, vipRetainList, true)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or from parsing is reported, then handled like
                // the offline case, on the main thread.
                withContext(Dispatchers.Main) {
                    ExceptionReporter.report(e)
                    val emptyList = mutableListOf<ThirdPayEntity>()
                    PaymentEventReporter.reportPaymentChannels(emptyList, originate)
                    updateThirdPayView(binding, emptyList, vipRetainList, true)
                }
            }
        }
    }

    /**
     * Called once from the cache and once after the fetch, so everything it sets must be safe to
     * repeat.
     */
    private fun updateThirdPayView(
        binding: DialogBuyVipBinding,
        list: List<ThirdPayEntity>,
        vipRetainList: MutableList<ChargeItemEntity>,
        replaceLatestItem: Boolean,
    ) {
        try {
            // 避免在 Fragment 未就绪/已销毁后依赖上下文入口，防止崩溃
            if (context == null || !isAdded || isDetached || isRemoving) return
            val context = requireContext()
            val hasThirdPay = list.isNotEmpty()
            // The payment section and its padding show only when at least one channel exists.
            binding.clThirdPay.isVisible = hasThirdPay
            binding.vBtPadding.isVisible = hasThirdPay
            binding.vThirdPay.reset()
            binding.vThirdPay.setPayList(list, 12, 16, 16, true)

            // tvTips2 shows when any item has product_type 2.
            val hasHotTag = vipRetainList.any { it.product_type == 2 }
            binding.tvTips2.isVisible = hasHotTag

            vipAdapter.submitList(vipRetainList)
            binding.rcvVipList.disableItemAnimations()
            binding.rcvVipList.adapter = vipAdapter
            binding.loading.root.isVisible = false
            // Only after a network result is an item from RechargeOffUtils.getAvailableItem(false)
            // swapped into the adapter, and only when one is returned.
            if (replaceLatestItem) {
                val latestItem = RechargeOffUtils.getAvailableItem(false)
                if (latestItem != null) vipAdapter.replaceItem(latestItem)
            }
        } catch (_: Exception) {
        }
    }

    private fun initListener() {
        mViewBinding?.let { binding ->
            binding.ivClose.setOnClickListener {
                // 有可用的挽留优惠时先弹出 RechargeOfferDialog，否则直接关闭
                val rechargeOffDialog = RechargeOfferDialog.newInstance(22)
                if (rechargeOffDialog != null) {
                    // Hides this dialog's panel and close button while the child offer dialog sits
                    // on top; the dialog itself stays alive so the listener below can still pass
                    // calls on.
                    binding.clBg.isVisible = false
                    binding.ivClose.isVisible = false
                    rechargeOffDialog.show(childFragmentManager, "recharge_off")
                    rechargeOffDialog.setOnRechargeOffListener(object :
                        RechargeOfferDialog.RechargeOfferListener {
                        override fun onCloseClick() {
                            dismissWithCallback()
                        }

                        override fun onCountDownFinished() {
                            val rechargeBloc = PlayerHelper.getInstance().mRechargeBloc
                            // When the countdown ends, the dialog closes only if a recharge bloc
                            // exists and is not mid-purchase; with a null bloc it stays open.
                            if (rechargeBloc != null && !rechargeBloc.isBuyingState()) {
                                dismissWithCallback()
                            }
                        }

                        // Buy taps and item choices made in the offer dialog go straight to the
                        // host listener.
                        override fun onBuyClick(chargeItem: ChargeItemEntity, chargePosition: Int) {
                            vipRetainListener?.onCreateOrder(chargeItem, chargePosition)
                        }

                        override fun onItemSelected(chargeItem: ChargeItemEntity) {
                            vipRetainListener?.onShowRechargeOff(chargeItem)
                        }

                        override fun onTimerDismiss() {
                            dismissWithCallback()
                        }
                    })
                } else {
                    dismissWithCallback()
                }
            }
        }
        vipAdapter.setOnDebouncedItemClick { _, _, position ->
            updateSelectState(position)
        }
    }

    /**
     * Clears every selected item, notifying each one, before marking the tapped one, so at most
     * one stays selected. For example, with item 0 selected and a tap on item 2, item 0 is reset
     * and item 2 is set to 1. A position outside the adapter's range selects nothing and creates
     * no order.
     */
    private fun updateSelectState(selectPosition: Int) {
        vipAdapter.items.forEachIndexed { index, item ->
            if (item.is_selected == 1) {
                item.is_selected = 0
                vipAdapter.notifyItemChanged(index)
            }
        }
        val selectItem = if (selectPosition >= 0 && selectPosition < vipAdapter.itemCount) {
            vipAdapter.items[selectPosition].apply {
                is_selected = 1
                vipAdapter.notifyItemChanged(selectPosition)
            }
        } else null

        selectItem?.let {
            // The second argument is a code, not the adapter position: 23 when the item has a
            // positive retention_countdown, otherwise 11.
            vipRetainListener?.onCreateOrder(
                it,
                if (it.retention_countdown > 0) 23 else 11
            )
        }
    }

    /**
     * The host is told before the dialog goes away; dismissAllowingStateLoss does not throw if the
     * state has already been saved.
     */
    private fun dismissWithCallback() {
        vipRetainListener?.onCloseClick()
        dismissAllowingStateLoss()
    }

    interface VipRetainListener {
        fun onCreateOrder(chargeItem: ChargeItemEntity, chargePosition: Int)
        fun onShowRechargeOff(chargeItem: ChargeItemEntity)
        fun onCloseClick()
    }

    fun setListener(listener: VipRetainListener) {
        vipRetainListener = listener
    }

    companion object {
        private const val VIP_RETAIN_LIST_DATA = "vip_retain_list_data"
        private const val VIP_RETAIN_OPEN_SOURCE = "vip_retain_open_source"

        /**
         * Stores the JSON string and the int in the arguments bundle, so they survive re-creation
         * of the fragment.
         */
        fun newInstance(vipRetainListDataStr: String, openSource: Int): BuyVipPlayerDialog {
            return BuyVipPlayerDialog().apply {
                arguments = Bundle().apply {
                    putString(VIP_RETAIN_LIST_DATA, vipRetainListDataStr)
                    putInt(VIP_RETAIN_OPEN_SOURCE, openSource)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loading animation and removes any child offer dialog along with the view.
        mViewBinding?.loading?.lottie?.cancelAnimation()
        RechargeOffUtils.dismissRechargeOffDialog(childFragmentManager)
    }

}
