package com.lanlaria.uwaa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlaria.uwaa.databinding.ViewThirdPayBinding
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.ThirdPayAdapter
import com.lanlaria.uwaa.utils.ThirdPayUtils

/**
 * Third-party payment channels under a title. The chosen channel becomes ThirdPayUtils.defaultPay,
 * which the order code reads; with none chosen the store payment stays the default.
 */
class ThirdPayListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mBinding = ViewThirdPayBinding.inflate(LayoutInflater.from(context), this, true)
    private val mAdapter = ThirdPayAdapter()
    private var mListener: ThirdPayListener? = null

    init {
        mBinding.ryThirdPay.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.ryThirdPay.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            adapter.items.forEach { it.isSelected = it === item }
            adapter.notifyDataSetChanged()
            ThirdPayUtils.defaultPay.copyWith(item)
            mListener?.onPaySelected(item)
        }
    }

    /** Paddings in dp: the title's left and right padding and the list's left inset. */
    fun setPayList(
        list: List<ThirdPayEntity>,
        textPaddingLeft: Int = 16,
        textPaddingRight: Int = 16,
        textMarginLeft: Int = 16,
        isVip: Boolean = false,
        selectResId: Int = 0,
        defaultResId: Int = 0
    ) {
        val density = resources.displayMetrics.density
        mBinding.tvPayTitle.setPadding((textPaddingLeft * density).toInt(), mBinding.tvPayTitle.paddingTop, (textPaddingRight * density).toInt(), mBinding.tvPayTitle.paddingBottom)
        mBinding.ryThirdPay.setPadding((textMarginLeft * density).toInt(), 0, 0, 0)
        mBinding.ryThirdPay.clipToPadding = false
        mAdapter.invokeSubmitList(list, isVip, selectResId, defaultResId)
    }

    /** Clears the choice, so the store payment is the default again. */
    fun reset() {
        mAdapter.items.forEach { it.isSelected = false }
        ThirdPayUtils.resetDefaultPay()
        refresh()
    }

    fun refresh() = mAdapter.notifyDataSetChanged()

    fun setOnSelectedPaymentListener(listener: ThirdPayListener) {
        mListener = listener
    }

    fun release() {
        mListener = null
    }

    interface ThirdPayListener {
        fun onPaySelected(thirdPay: ThirdPayEntity)
    }
}
