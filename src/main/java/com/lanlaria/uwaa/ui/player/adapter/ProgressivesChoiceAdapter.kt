/*
 * Renders the playback quality options, one Progressive per row, in one of three looks chosen from
 * the item's flags: auto, VIP or plain. Selection sets the row's border drawable. For the auto
 * row, selection also shows a caption with the current auto definition from PlayerOptionUtils.
 * Spacer views around each row are switched by the orientation from PlayerHelper and by the row's
 * position in the list.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemVideoChoiceProgressivesBinding
import com.lanlaria.uwaa.http.entity.Progressive
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils

class ProgressivesChoiceAdapter : BaseQuickAdapter<Progressive, ProgressivesChoiceAdapter.ItemVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ItemVH {
        return ItemVH(
            ItemVideoChoiceProgressivesBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Progressive?) {

        if (item != null) {
            holder.viewBinding.tvTitle.text = item.title
            // isAuto is checked before isVip, so an item with both flags renders as auto.
            if (item.isAuto) {
                holder.viewBinding.ivProgressiveIcon.visibility = View.VISIBLE
                holder.viewBinding.ivProgressiveIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.ic_progressive_auto
                    )
                )
                if (item.isSelect) {
                    // The caption appears only on the selected auto row, and only once
                    // autoDefinition is non-empty.
                    holder.viewBinding.tvContent.text = PlayerOptionUtils.autoDefinition
                    holder.viewBinding.tvContent.visibility =
                        if (PlayerOptionUtils.autoDefinition.isNotEmpty()) View.VISIBLE else View.GONE
                } else {
                    holder.viewBinding.tvContent.visibility = View.GONE
                }
            } else if (item.isVip) {
                holder.viewBinding.ivProgressiveIcon.visibility = View.VISIBLE
                holder.viewBinding.ivProgressiveIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.ic_progressive_vip
                    )
                )
                // VIP rows ignore the item's title and always show the fixed 1080P label with the
                // Max caption. tvTitle is reset from the item at the top of every bind, so a
                // recycled holder does not keep this label.
                holder.viewBinding.tvTitle.text = "1080P"
                holder.viewBinding.tvContent.text = "Max"
                holder.viewBinding.tvContent.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon and caption space reserved on plain
                // rows.
                holder.viewBinding.ivProgressiveIcon.visibility = View.INVISIBLE
                holder.viewBinding.tvContent.visibility = View.INVISIBLE
            }

            // In portrait the first row gets only the start spacer and the last row only the end
            // spacer. A single-item list matches position 0 first, so it gets only the start
            // spacer.
            if (PlayerHelper.instance.isPortrait()) {
                if (position == 0) {
                    holder.viewBinding.vStartPadding.visibility = View.VISIBLE
                    holder.viewBinding.vEndPadding.visibility = View.GONE
                } else if (position == items.lastIndex) {
                    holder.viewBinding.vEndPadding.visibility = View.VISIBLE
                    holder.viewBinding.vStartPadding.visibility = View.GONE
                } else {
                    holder.viewBinding.vStartPadding.visibility = View.GONE
                    holder.viewBinding.vEndPadding.visibility = View.GONE
                }

                holder.viewBinding.vTopPadding.visibility = View.GONE
            } else {
                // Outside portrait every row gets the top spacer and no side spacers.
                holder.viewBinding.vTopPadding.visibility = View.VISIBLE
                holder.viewBinding.vStartPadding.visibility = View.GONE
                holder.viewBinding.vEndPadding.visibility = View.GONE
            }

            // The border drawable switches on isSelect for every kind of row.
            holder.viewBinding.clGroup.background = ContextCompat.getDrawable(
                context,
                if (item.isSelect) R.drawable.shape_r6_191c22_stroke_d2ff09
                else R.drawable.shape_r6_191c22_stroke_fff
            )
        }
    }

    class ItemVH(val viewBinding: ItemVideoChoiceProgressivesBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
