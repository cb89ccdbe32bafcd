/*
 * Shows each FeedbackTypeEntity as a tag with its feedback_type_content text, and its isSelect
 * flag switches the text color and background between a selected and an unselected look.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemFeedbackBinding
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity

class FeedbackResultAdapter : BaseQuickAdapter<FeedbackTypeEntity, FeedbackResultAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: FeedbackTypeEntity?) {
        // A null item returns early, which leaves the reused view as it was last bound.
        item ?: return
        holder.viewBinding.tvTag.text = item.feedback_type_content
        // Color and background are set in both states because holders are reused and would
        // otherwise keep the prior item's look.
        holder.viewBinding.tvTag.setTextColor(
            ContextCompat.getColor(
                context, if (item.isSelect) R.color.black else R.color.C_100ADADAD
            )
        )
        holder.viewBinding.tvTag.background = ContextCompat.getDrawable(
            context,
            if (item.isSelect) R.drawable.shape_r6_white else R.drawable.shape_r6_stroke_20fff
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        // Attach is false because RecyclerView adds the view itself, and parent only supplies the
        // layout params.
        val binding = ItemFeedbackBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }

    class ItemVH(val viewBinding: ItemFeedbackBinding) : RecyclerView.ViewHolder(viewBinding.root)

}
