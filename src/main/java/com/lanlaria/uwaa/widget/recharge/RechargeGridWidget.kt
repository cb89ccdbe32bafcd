/*
 * Shows recharge items as a grid inside this ConstraintLayout. setData builds a RechargeAdapter
 * the first time it is called, submits the list and then asks RechargeOffUtils for an item to swap
 * in. Taps go through the adapter's debounced click to whichever OnRechargeGridListener is set at
 * that moment.
 */
package com.lanlaria.uwaa.widget.recharge

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.WidgetRechargeGridBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.RechargeAdapter
import com.lanlaria.uwaa.utils.RechargeOffUtils

class RechargeGridWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until the first setData call, so replaceItem, notifyData and reset do nothing
     * before then.
     */
    private var mRechargeAdapter: RechargeAdapter? = null
    private var mBinding: WidgetRechargeGridBinding? = null
    private var mOnRechargeGridListener: OnRechargeGridListener? = null

    init {
        // inflate with this as the parent attaches the layout to the widget and returns the widget
        // itself, which is what bind receives.
        val inflate = WidgetRechargeGridBinding.bind(LayoutInflater.from(context).inflate(R.layout.widget_recharge_grid, this))
        inflate.rcvRecharge.disableItemAnimations()
        mBinding = inflate
    }

    fun replaceItem(isCloseDialog: Boolean = true) {
        RechargeOffUtils.getAvailableItem(isCloseDialog)?.let { mRechargeAdapter?.replaceItem(it) }
    }

    fun notifyData() {
        mRechargeAdapter?.notifyDataSetChanged()
    }

    fun reset() {
        mRechargeAdapter?.reset()
    }

    /**
     * needGuide and the ad-unlock counts reach the adapter only on the first call, because later
     * calls reuse it; the result is the binding, or null if it is unset.
     */
    fun setData(list: List<ChargeItemEntity>? = null, needGuide: Boolean = false, hasAdUnlockNum: Int = 0, maxAdUnlockNum: Int = 0, unlockNeedAdCount: Int = 0) = mBinding?.apply {
        // A null or empty list hides the whole widget, and a later non-empty list shows it again.
        this.root.isGone = list.isNullOrEmpty()
        // 初始化适配器
        if (mRechargeAdapter == null) {
            mRechargeAdapter = RechargeAdapter(mutableListOf(), needGuide, hasAdUnlockNum, maxAdUnlockNum, unlockNeedAdCount)
            rcvRecharge.adapter = mRechargeAdapter

            // 点击监听
            mRechargeAdapter?.setOnDebouncedItemClick { adapter, _, position ->
                mOnRechargeGridListener?.onItemClick(adapter.items[position] as ChargeItemEntity)
            }
        }

        // 替换item信息
        mRechargeAdapter?.submitList(list)
        // Runs after submitList so any swap applies to the new items, passing false as
        // isCloseDialog instead of the public default of true.
        replaceItem(false)
    }

    fun setOnRechargeGridListener(onRechargeGridListener: OnRechargeGridListener) {
        this.mOnRechargeGridListener = onRechargeGridListener
    }

    fun destroy() {
        // Only the listener is dropped, so later taps are ignored while the adapter and its items
        // stay in place.
        this.mOnRechargeGridListener = null
    }

    interface OnRechargeGridListener {
        fun onItemClick(entity: ChargeItemEntity)
    }
}
