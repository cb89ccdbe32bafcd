/*
 * Shows a list of series tags, binding each Tag's tag_name into one text view.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.databinding.ItemSeriesTagBinding
import com.lanlaria.uwaa.http.entity.Tag

class SeriesTagListAdapter : BaseQuickAdapter<Tag, SeriesTagListAdapter.ItemVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ItemVH {
        return ItemVH(
            ItemSeriesTagBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Tag?) {
        // Null items leave the holder's previous text in place.
        if (item == null) {
            return
        }
        holder.viewBinding.tvSeriesTag.text = item.tag_name
    }

    class ItemVH(val viewBinding: ItemSeriesTagBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
