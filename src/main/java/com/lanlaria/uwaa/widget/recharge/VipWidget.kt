/*
 * Shows a subscription list for users who are not yet effective members. The adapter and its
 * debounced click hookup are created with the widget. setVipData then decides whether the list is
 * shown and asks RechargeOffUtils for an item to swap in.
 */
package com.lanlaria.uwaa.widget.recharge

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.WidgetVipBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.VipListVerticalAdapter
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.UserSessionManager

class VipWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Exists from construction, so replaceItem works even before setVipData is called.
     */
    private val mSubsAdapter = VipListVerticalAdapter(mutableListOf())
    private var mBinding: WidgetVipBinding? = null
    private var mOnVipListener: OnVipListener? = null

    init {
        val inflate = WidgetVipBinding.bind(LayoutInflater.from(context).inflate(R.layout.widget_vip, this))
        inflate.rcvSubscription.adapter = mSubsAdapter
        inflate.rcvSubscription.disableItemAnimations()
        // The lambda reads mOnVipListener at tap time, so setOnVipListener can come after
        // construction, and destroy turns later taps into no-ops.
        mSubsAdapter.setOnDebouncedItemClick { adapter, _, position -> mOnVipListener?.onItemClick(adapter.items[position] as ChargeItemEntity) }
        mBinding = inflate
    }

    fun replaceItem(isCloseDialog: Boolean = true) {
        RechargeOffUtils.getAvailableItem(isCloseDialog)?.let { mSubsAdapter?.replaceItem(it) }
    }

    fun setVipData(vipList: List<ChargeItemEntity>? = null) = mBinding?.apply {
        // Shows the list only when the user is not an effective member and vipList has entries. A
        // member, a null list or an empty list hides only the RecyclerView, and the rest of the
        // widget stays visible.
        if (!UserSessionManager.getInstance().getUserInfo().isEffectiveMember() && !vipList.isNullOrEmpty()) {
            rcvSubscription.isVisible = true
            mSubsAdapter.invokeSubmitList(vipList)
        } else {
            // The adapter keeps whatever it last held, since nothing is submitted on this branch.
            rcvSubscription.isGone = true
        }
        // Runs on both branches, even when the list is hidden, with false for isCloseDialog.
        replaceItem(false)
    }


    fun setOnVipListener(onVipListener: OnVipListener) {
        this.mOnVipListener = onVipListener
    }

    fun destroy() {
        this.mOnVipListener = null
    }

    interface OnVipListener {
        fun onItemClick(entity: ChargeItemEntity)
    }
}
