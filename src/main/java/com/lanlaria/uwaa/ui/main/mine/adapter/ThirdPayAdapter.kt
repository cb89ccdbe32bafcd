/*
 * Lists payment methods, each with an icon loaded from payment_icon via GlideUtils, a border
 * drawable that marks the selected entry, and a bonus percentage badge. invokeSubmitList stores
 * the VIP flag and optional border drawables before submitting the list, so the binds that follow
 * read the new values.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemThirdPayBinding
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.utils.BidiTextUtils
import com.lanlaria.uwaa.utils.GlideUtils

class ThirdPayAdapter : BaseQuickAdapter<ThirdPayEntity, ThirdPayAdapter.ItemVH>() {

    /**
     * These border drawables are for selected and unselected rows; invokeSubmitList may replace
     * them.
     */
    private var mSelectResId = R.drawable.shape_r6_stroke_fb3867
    private var mDefaultResId = R.drawable.shape_r6_stroke_40fff

    private var isVip = false

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: ThirdPayEntity?) {
        item ?: return

        holder.viewBinding.clGroup.setBackgroundResource(
            if (item.isSelected) {
                mSelectResId
            } else {
                mDefaultResId
            }
        )

        GlideUtils.loadImage(
            item.payment_icon,
            holder.viewBinding.ivPayLogo
        )

        // VIP users never see the badge. For a non-VIP user, bonus_percentage 10 shows "+"
        // followed by the wrapped "10%".
        val showPercentage = item.bonus_percentage > 0 && !this.isVip
        holder.viewBinding.clPercentage.visibility = if (showPercentage) View.VISIBLE else View.GONE
        if (showPercentage) {
            holder.viewBinding.tvPercentage.text = "+" + BidiTextUtils.wrapForArabic(item.bonus_percentage.toString() + "%")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(
            ItemThirdPayBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )
    }

    fun invokeSubmitList(
        thirdPays: List<ThirdPayEntity>,
        isVip: Boolean,
        selectResId: Int = 0,
        defaultResId: Int = 0
    ) {
        this.isVip = isVip
        // A 0 argument keeps the drawable already set, which may come from an earlier call rather
        // than the initial default.
        if (selectResId > 0) this.mSelectResId = selectResId
        if (defaultResId > 0) this.mDefaultResId = defaultResId
        this.submitList(thirdPays)
    }

    class ItemVH(val viewBinding: ItemThirdPayBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
