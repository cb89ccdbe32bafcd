/*
 * Shows special recharge offers in a spaced list inside this ConstraintLayout. setData builds a
 * RechargeHorAdapter on its first call and, depending on the remote display style, removes one
 * card style before submitting. It then asks RechargeOffUtils for an item to swap in. Taps go
 * through the adapter's debounced click to whichever OnRechargeSpecialListener is set when the tap
 * happens, so the listener may be set before or after data arrives.
 */
package com.lanlaria.uwaa.widget.recharge

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.WidgetRechargeSpecialBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.RechargeHorAdapter
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.deciration.VerLinearSpaceItemDecoration

class RechargeSpecialWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mRechargeSpecialAdapter: RechargeHorAdapter? = null
    private var mOnRechargeSpecialListener: OnRechargeSpecialListener? = null
    private var mBinding: WidgetRechargeSpecialBinding? = null

    init {
        val inflate = WidgetRechargeSpecialBinding.bind(LayoutInflater.from(context).inflate(R.layout.widget_recharge_special, this))
        // Added once in init, so repeated setData calls never stack extra decorations.
        inflate.rcvRechargeSpecial.addItemDecoration(VerLinearSpaceItemDecoration(10))
        inflate.rcvRechargeSpecial.disableItemAnimations()
        mBinding = inflate
    }

    fun replaceItem(isCloseDialog: Boolean = true) {
        RechargeOffUtils.getAvailableItem(isCloseDialog)?.let { mRechargeSpecialAdapter?.replaceItem(it) }
    }

    fun notifyData() {
        mRechargeSpecialAdapter?.notifyDataSetChanged()
    }

    fun reset() {
        mRechargeSpecialAdapter?.reset()
    }

    /**
     * needGuide and totalEpisodesCount reach the adapter only when it is first built, and later
     * calls keep the first values; the result is the binding, or null if it is unset.
     */
    fun setData(list: List<ChargeItemEntity>? = null, needGuide: Boolean = false, totalEpisodesCount: Int = 0) = mBinding?.apply {
        // Visibility is decided from the unfiltered list, before any card_style filtering below.
        this.root.isGone = list.isNullOrEmpty()
        // 初始化适配器
        if (mRechargeSpecialAdapter == null) {
            mRechargeSpecialAdapter = RechargeHorAdapter(needGuide, totalEpisodesCount, "", mutableListOf())
            rcvRechargeSpecial.adapter = mRechargeSpecialAdapter

            // 点击监听
            mRechargeSpecialAdapter?.setOnDebouncedItemClick { adapter, _, position ->
                mOnRechargeSpecialListener?.onItemClick(adapter.items[position] as ChargeItemEntity)
            }
        }

        // 替换item信息
        if (ConfigManager.getInstance().getConfig().recharge_display_style > 1) {
            // When recharge_display_style is above 1, entries with card_style 3 are dropped, so
            // card styles [1, 3, 2] become [1, 2]. A null list stays null through the safe call.
            mRechargeSpecialAdapter?.submitList(list?.filterNot { it.card_style == 3 })
        } else {
            mRechargeSpecialAdapter?.submitList(list)
        }
        // Runs after the new list is submitted, with false for isCloseDialog.
        replaceItem(false)
    }

    fun setOnRechargeSpecialListener(onRechargeSpecialListener: OnRechargeSpecialListener) {
        this.mOnRechargeSpecialListener = onRechargeSpecialListener
    }

    fun destroy() {
        // Clears only the listener, so later taps reach nothing while the adapter keeps its items.
        this.mOnRechargeSpecialListener = null
    }

    interface OnRechargeSpecialListener {
        fun onItemClick(entity: ChargeItemEntity)
    }
}
