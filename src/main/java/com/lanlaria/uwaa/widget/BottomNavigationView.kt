/*
 * A tap on each tab calls setSelected with its index. The selected index and the dark flag both
 * feed refresh, which recolours every icon and label. Style and selection are set separately:
 * selecting tab 0 does not switch the bar to dark; only setBarStyle does.
 */
package com.lanlaria.uwaa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.LayoutBottomNavigationBinding

/**
 * The main screen's bottom bar: four tabs (home, rewards, my list, mine) by index 0..3.
 */
class BottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mBinding = LayoutBottomNavigationBinding.inflate(LayoutInflater.from(context), this, true)
    private var mListener: OnItemSelectedListener? = null
    /**
     * -1 means no tab is selected, so the first setSelected(0) passes the repeat check.
     */
    private var mSelected = -1
    /**
     * Starts dark, but the background colour is only set once setBarStyle is called.
     */
    private var mDark = true

    init {
        listOf(mBinding.clHome, mBinding.clRewards, mBinding.clMyList, mBinding.clMine).forEachIndexed { index, tab ->
            tab.setOnClickListener { setSelected(index) }
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        mListener = listener
    }

    /** Selects the tab and tells the listener; selecting the current tab again does nothing. */
    fun setSelected(position: Int) {
        // Out-of-range indexes and repeated selections, including ones made from code, are
        // ignored, and the listener is not called.
        if (position !in 0..3 || position == mSelected) return
        mSelected = position
        refresh()
        // The listener runs after the tabs are recoloured.
        mListener?.onItemSelected(position)
    }

    /** Tab 0 (home) shows the dark bar, every other tab the light one. */
    fun setBarStyle(index: Int) {
        mDark = index == 0
        mBinding.clGroup.setBackgroundColor(ContextCompat.getColor(context, if (mDark) R.color.black else R.color.white))
        refresh()
    }

    private fun refresh() = with(mBinding) {
        val on = ContextCompat.getColor(context, if (mDark) R.color.white else R.color.black)
        val off = ContextCompat.getColor(context, if (mDark) R.color.C_50_white else R.color.C_50_black)
        listOf(ivNavHome to tvNavHome, ivNavRewards to tvNavRewards, ivNavMyList to tvNavMyList, ivNavMine to tvNavMine)
            .forEachIndexed { index, (icon, text) ->
                icon.isSelected = index == mSelected
                // Icons change only through their selected state; labels also get an explicit on
                // or off colour from the current style.
                text.isSelected = index == mSelected
                text.setTextColor(if (index == mSelected) on else off)
            }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
