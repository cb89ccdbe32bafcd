/*
 * Lists Subtitle entries by title, and each entry's state icon shows the select or unselect
 * drawable according to its isSelect flag.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemVideoChoiceDataListBinding
import com.lanlaria.uwaa.http.entity.Subtitle

class LanLanguageChoiceAdapter : BaseQuickAdapter<Subtitle, LanLanguageChoiceAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Subtitle?) {
        // A null entry returns early without touching the views.
        item ?: return
        holder.viewBinding.tvName.text = item.title
        // The icon is reset in both branches because holders are reused across entries.
        if (item.isSelect) {
            holder.viewBinding.ivState.setImageResource(R.drawable.ic_svg_choice_select)
        } else {
            holder.viewBinding.ivState.setImageResource(R.drawable.ic_svg_choice_un_select)
        }
    }

    class ItemVH(val viewBinding: ItemVideoChoiceDataListBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        /**
         * The view is inflated without being attached, and RecyclerView attaches it when it lays
         * out the row.
         */
        val binding = ItemVideoChoiceDataListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }
}
