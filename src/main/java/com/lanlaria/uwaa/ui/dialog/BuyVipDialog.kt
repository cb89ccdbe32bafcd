/*
 * A bottom dialog opens with its loading view visible and asks a RechargeBloc for the VIP list at
 * the VIP_ALTER location. Whether the query succeeds or fails, showList hides the loading view and
 * shows whatever subscription list the bloc now holds. Tapping an item makes it the only selected
 * one and creates an order through the same bloc. A verified order dismisses the dialog, every
 * dismissal reports onClose, and destroying the view releases the pay view and the bloc.
 */
package com.lanlaria.uwaa.ui.dialog

import android.content.DialogInterface
import android.view.Gravity
import androidx.core.view.isVisible
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.DialogBuyVipBinding
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.VipListVerticalAdapter
import com.lanlaria.uwaa.utils.ThirdPayUtils

/**
 * 余额不足时的会员购买弹窗：拉取订阅列表，点选即下单；关闭时通知 OnBuyVipListener。
 */
class BuyVipDialog : BaseDialog<DialogBuyVipBinding>() {
    private val vipAdapter = VipListVerticalAdapter(mutableListOf())
    private var mListener: OnBuyVipListener? = null
    private var mRechargeBloc: RechargeBloc? = null

    /**
     * The gravity passed in is ignored, so the dialog always sits at the bottom.
     */
    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initViewBinding() = DialogBuyVipBinding.inflate(layoutInflater)

    override fun initView() {
        val binding = mViewBinding ?: return
        binding.loading.root.isVisible = true
        binding.rcvVipList.adapter = vipAdapter
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        // onEach clears isSelected on the entries of ThirdPayUtils.payList itself and returns that
        // same list, so no earlier payment choice shows as selected.
        val payList = ThirdPayUtils.payList.onEach { it.isSelected = false }
        binding.clThirdPay.isVisible = payList.isNotEmpty()
        binding.vBtPadding.isVisible = payList.isNotEmpty()
        binding.vThirdPay.setPayList(payList, 12, 16, 16, true)
        mRechargeBloc = RechargeBloc(requireActivity(), childFragmentManager, pageName = BuyVipDialog::class.java.simpleName).apply {
            setRechargeListener(object : RechargeBloc.RechargeBlocListener {
                override fun onQueryListSuccess(type: Int, data: RechargeListEntity, synchronous: Boolean) = showList()
                // Failure takes the same path as success: the loading view goes away, and the list
                // may be empty.
                override fun onQueryListFailed(type: Int, data: RechargeListEntity, synchronous: Boolean) = showList()
                override fun onVerifyResult(data: VerifyOrderEntity, isRestore: Boolean) = dismissAllowingStateLoss()
            })
            requestVipData(RechargeLocation.VIP_ALTER.value)
        }
        vipAdapter.setOnDebouncedItemClick { _, _, position ->
            val item = vipAdapter.items.getOrNull(position) ?: return@setOnDebouncedItemClick
            // Compared by identity, so exactly one item ends with is_selected 1 even when two
            // items have equal fields.
            vipAdapter.items.forEach { it.is_selected = if (it === item) 1 else 0 }
            vipAdapter.notifyDataSetChanged()
            mRechargeBloc?.createOrder(item, 1, 0, 1, ORIGINATE)
        }
    }

    private fun showList() {
        val binding = mViewBinding ?: return
        // Gives an empty list when the bloc is already gone or holds no subscription list.
        val list = mRechargeBloc?.getRechargeList()?.subscribeVipList.orEmpty()
        binding.loading.root.isVisible = false
        // The hint shows only when at least one listed item has product_type 2.
        binding.tvTips2.isVisible = list.any { it.product_type == 2 }
        vipAdapter.submitList(list)
    }

    fun setOnBuyVipListener(listener: OnBuyVipListener) {
        mListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for the close button, for a verified order and for any other dismissal, so the
        // listener hears each close once.
        mListener?.onClose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding?.vThirdPay?.release()
        mRechargeBloc?.destroyRecharge(false, false, false)
        // Nulling the bloc makes a later showList read an empty list.
        mRechargeBloc = null
    }

    interface OnBuyVipListener {
        fun onClose()
    }

    companion object {
        private const val ORIGINATE = 11

        fun getInstance() = BuyVipDialog()
    }
}
