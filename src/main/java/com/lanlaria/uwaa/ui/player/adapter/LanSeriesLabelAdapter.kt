/*
 * Shows each Tag as a label with its tag_name text, and the holder keeps the inflated binding so
 * the views can be reached directly.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.databinding.ItemSeriesLanTagBinding
import com.lanlaria.uwaa.http.entity.Tag

class LanSeriesLabelAdapter : BaseQuickAdapter<Tag, LanSeriesLabelAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Tag?) {
        // A null tag leaves the reused view's text as it was last bound.
        if (item != null) {
            holder.viewBinding.tvSeriesTag.text = item.tag_name
        }
    }

    class ItemVH(val viewBinding: ItemSeriesLanTagBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        /**
         * The view is inflated with attach set to false so that RecyclerView can attach it itself.
         */
        val binding = ItemSeriesLanTagBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }
}
