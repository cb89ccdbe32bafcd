/*
 * Lists subtitle choices, showing each Subtitle's title with a selected or unselected icon taken
 * from its isSelect flag. Nothing here changes isSelect, so a new selection shows only after the
 * item is rebound.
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

class PorLanguageChoiceAdapter : BaseQuickAdapter<Subtitle, PorLanguageChoiceAdapter.ItemVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ItemVH {
        return ItemVH(
            ItemVideoChoiceDataListBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Subtitle?) {

        // Null items are skipped, so the holder keeps whatever it last showed.
        if (item == null) {
            return
        }
        holder.viewBinding.tvName.text = item.title
        if (item.isSelect) {
            holder.viewBinding.ivState.setImageResource(R.drawable.ic_svg_choice_select)
        } else {
            holder.viewBinding.ivState.setImageResource(R.drawable.ic_svg_choice_un_select)
        }
    }

    class ItemVH(val viewBinding: ItemVideoChoiceDataListBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
