/*
 * Renders Range tabs that each show their range text, and isSelect picks both the text color and
 * whether the bottom indicator line is visible.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemSeriesDialogTabBinding
import com.lanlaria.uwaa.http.entity.Range
import com.lanlaria.uwaa.utils.BidiTextUtils

class IntervalTabAdapter : BaseQuickAdapter<Range, IntervalTabAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Range?) {
        item ?: return
        // A null range is replaced by an empty string before BidiTextUtils.wrapForArabic is
        // applied, and the helper's result becomes the tab text.
        holder.viewBinding.tvTab.text = BidiTextUtils.wrapForArabic(item.range ?: "")
        holder.viewBinding.tvTab.setTextColor(
            ContextCompat.getColor(
                context,
                if (item.isSelect) R.color.C_100D2FF09 else R.color.C_100ADADAD
            )
        )
        // The indicator is shown for the selected item and hidden for all others, so a reused
        // holder never keeps a stale line.
        holder.viewBinding.tabIndicatorBottomLine.isVisible = item.isSelect
    }

    class ItemVH(val viewBinding: ItemSeriesDialogTabBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        val binding = ItemSeriesDialogTabBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }
}
