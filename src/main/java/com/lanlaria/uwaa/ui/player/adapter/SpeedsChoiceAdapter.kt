/*
 * Shows playback speed options as list rows, each labelled with its speed followed by "x" and
 * outlined to mark the selected one. onCreateViewHolder inflates a row binding that ItemVH holds,
 * and onBindViewHolder fills it from the Speed item at that position. Row top padding depends on
 * the player's current orientation at bind time.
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
import com.lanlaria.uwaa.databinding.ItemVideoChoiceSpeedsBinding
import com.lanlaria.uwaa.http.entity.Speed
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper

class SpeedsChoiceAdapter : BaseQuickAdapter<Speed, SpeedsChoiceAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: Speed?) {
        // A null item leaves the recycled row as it was last bound.
        item?.run {
            holder.viewBinding.tvTitle.text = "${speed}x"
            // Both branches set a drawable, so a recycled row never keeps a stale selection
            // outline.
            holder.viewBinding.tvTitle.background = ContextCompat.getDrawable(context, if (isSelect) R.drawable.shape_r6_191c22_stroke_d2ff09 else R.drawable.shape_r6_191c22_stroke_fff)
            // The spacer is hidden in portrait and shown otherwise, so rebinding after rotation
            // updates it.
            holder.viewBinding.vTopPadding.visibility = if (PlayerHelper.instance.isPortrait()) View.GONE else View.VISIBLE
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        val viewBinding = ItemVideoChoiceSpeedsBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ItemVH(viewBinding)
    }

    class ItemVH(val viewBinding: ItemVideoChoiceSpeedsBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
