/*
 * Binds MineOptionEntity rows into ItemMineOptionBinding views for a settings-style list.
 * BaseQuickAdapter calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it. Each
 * bind sets the visibility of every optional part in both branches, so a recycled row keeps
 * nothing from its previous item. The optional parts are the icon, one of two extra-value labels,
 * the arrow, the divider and the switch.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemMineOptionBinding
import com.lanlaria.uwaa.http.entity.MineOptionEntity
import com.lanlaria.uwaa.utils.DensityUtils

class MineOptionAdapter : BaseQuickAdapter<MineOptionEntity, MineOptionAdapter.ItemVH>() {

    override fun onBindViewHolder(
        holder: ItemVH,
        position: Int,
        item: MineOptionEntity?
    ) {
        item?.let { info ->
            val viewBinding = holder.viewBinding
            viewBinding.tvTitle.text = info.title

            // An icon resource id of 0 or less means no icon, so the image view is collapsed
            // rather than left blank.
            if (info.iconResId > 0) {
                viewBinding.ivIcon.visibility = View.VISIBLE
                viewBinding.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        info.iconResId
                    )
                )
            } else {
                viewBinding.ivIcon.visibility = View.GONE
            }

            // A positive background resource switches the extra value to the pill-style
            // tvExtColorValue and hides the plain tvExtValue; otherwise the roles reverse. In both
            // branches the shown label is hidden when extValue is empty.
            if (info.extBgColorResId > 0) {
                viewBinding.tvExtValue.visibility = View.GONE
                viewBinding.tvExtColorValue.visibility =
                    if (info.extValue.isNotEmpty()) View.VISIBLE else View.GONE
                viewBinding.tvExtColorValue.text = info.extValue
                viewBinding.tvExtColorValue.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (info.isTrans) R.color.C_100858585 else R.color.white
                    )
                )
                viewBinding.tvExtColorValue.background =
                    ContextCompat.getDrawable(context, info.extBgColorResId)
            } else {
                viewBinding.tvExtColorValue.visibility = View.GONE
                viewBinding.tvExtValue.text = info.extValue
                viewBinding.tvExtValue.visibility =
                    if (info.extValue.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // This runs after the icon branch so it reads the visibility just set. With an icon,
            // the title starts 12dp (converted by DensityUtils.dpToPxInt) after it; without one,
            // the title starts at margin 0.
            val params =
                viewBinding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart =
                if (viewBinding.ivIcon.visibility == View.VISIBLE) DensityUtils.dpToPxInt(12) else 0

            viewBinding.ivMore.visibility = if (info.isShowNext) View.VISIBLE else View.GONE
            viewBinding.vBtLine.visibility = if (info.isShowLine) View.VISIBLE else View.GONE

            // switchState 0 hides the switch. 1 shows the on image, and any other nonzero value,
            // such as 2 or -1, shows the off image.
            viewBinding.ivSwitch.visibility =
                if (info.switchState != 0) View.VISIBLE else View.GONE
            viewBinding.ivSwitch.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (info.switchState == 1) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off
                )
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(
            ItemMineOptionBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )
    }

    /**
     * Keeps the inflated binding, so bind code reaches views through its fields.
     */
    class ItemVH(val viewBinding: ItemMineOptionBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
