/*
 * Shows a row of sign-in day cells, each with its reward and a day label from position + 1. Each
 * cell's style depends on where its position sits relative to the item's signingDayPosition:
 * earlier cells look claimed, the cell at that position follows is_sign, and later cells look
 * pending. updateState marks one day as signed and resubmits the whole list so the cells are bound
 * again.
 */
package com.lanlaria.uwaa.ui.main.rewards.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemSignInDaysBinding
import com.lanlaria.uwaa.http.entity.SignItemEntity
import android.content.Context

class SignInDaysAdapter : BaseQuickAdapter<SignItemEntity, SignInDaysAdapter.ItemVH>() {
    class ItemVH(val viewBinding: ItemSignInDaysBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Captures the layout's default reward text colors when the holder is created, so later
         * cells can restore them after a recycled view was recolored by the signing-day branch.
         */
        val rewardValueColors = viewBinding.tvSignInRewardValue.textColors
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: SignItemEntity?) {
        item?.let { sIEntity ->
            holder.viewBinding.apply {
                this.tvSignInRewardValue.text = "+${sIEntity.prize}"
                this.tvDays.text = context.getString(R.string.number_day, "${position + 1}")
                // With signingDayPosition 3, positions 0 to 2 take this branch, position 3 the
                // next, and 4 onward the last.
                if (position < sIEntity.signingDayPosition) {
                    this.ivSignIn.visibility = View.VISIBLE
                    this.tvSignInRewardValue.visibility = View.INVISIBLE
                    this.valueArea.background = ContextCompat.getDrawable(context, R.drawable.shape_r6_stroke_add400)
                    this.tvDays.setTextColor(ContextCompat.getColor(context, R.color.C_100B8B8B8))
                    // Returns from onBindViewHolder itself, since let and apply are inline, so the
                    // later styling is skipped.
                    return
                }
                // 如果是签到日的位置
                if (position == sIEntity.signingDayPosition) {
                    // Only 1 counts as signed; any other value gives the highlighted background
                    // with the reward shown.
                    val isSign = sIEntity.is_sign == 1
                    this.ivSignIn.visibility = if (isSign) View.VISIBLE else View.GONE
                    this.tvSignInRewardValue.visibility = if (isSign) View.INVISIBLE else View.VISIBLE
                    this.valueArea.background = ContextCompat.getDrawable(context, if (isSign) R.drawable.shape_r6_stroke_add400 else R.drawable.shape_r6_d2ff09)
                    this.tvDays.setTextColor(ContextCompat.getColor(context, if (isSign) R.color.C_100B8B8B8 else R.color.black))
                    this.tvSignInRewardValue.setTextColor(ContextCompat.getColor(context, if (isSign) R.color.C_100B8B8B8 else R.color.black))
                    return
                }
                // Each branch sets visibility, background and colors in full because a recycled
                // holder keeps styling from its earlier bind.
                this.ivSignIn.visibility = View.GONE
                this.tvSignInRewardValue.visibility = View.VISIBLE
                this.valueArea.background = ContextCompat.getDrawable(context, R.drawable.shape_r6_f4)
                this.tvSignInRewardValue.setTextColor(holder.rewardValueColors)
                this.tvDays.setTextColor(ContextCompat.getColor(context, R.color.C_100B8B8B8))
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ItemVH {
        val viewBinding = ItemSignInDaysBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(viewBinding)
    }

    fun invokeSubmitList(list: List<SignItemEntity>?) {
        submitList(list)
    }

    /**
     * Matches on the item's day field, not its position, and replaces matches with copies while
     * keeping other items as they are; with no match, an equal list is resubmitted.
     */
    fun updateState(day: Int) {
        val sList = items
        val list = sList.map {
            if (it.day == day) {
                it.copy(is_sign = 1)
            } else {
                it
            }
        }
        invokeSubmitList(list)
    }
}
