/*
 * Renders Range tabs as plain text, colored white when isSelect is set and with the C_60_white
 * resource otherwise.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemSeriesDialogLanTabBinding
import com.lanlaria.uwaa.http.entity.Range

class LanIntervalTabAdapter : BaseQuickAdapter<Range, LanIntervalTabAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Range?) {
        // A null item skips binding entirely, so the reused view keeps its previous text and
        // color.
        if (item != null) {
            // The range is assigned without wrapping, and a null range clears the text.
            holder.viewBinding.tvTab.text = item.range
            // Both branches set a color so that a holder reused from a selected tab does not stay
            // white.
            if (item.isSelect) {
                holder.viewBinding.tvTab.setTextColor(
                    ContextCompat.getColor(context, R.color.white)
                )
            } else {
                holder.viewBinding.tvTab.setTextColor(
                    ContextCompat.getColor(context, R.color.C_60_white)
                )
            }
        }
    }

    class ItemVH(val viewBinding: ItemSeriesDialogLanTabBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        val binding = ItemSeriesDialogLanTabBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }
}
