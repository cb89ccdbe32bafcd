/*
 * Shows a list of episodes. Each VideoItem renders as its series number or, when selected, as a
 * playing animation, plus a badge for VIP-free or locked paid episodes. updateSeriesLockState
 * marks an episode paid and refreshes only that row, which hides its lock.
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
import com.lanlaria.uwaa.databinding.ItemSeriesDialogDataBinding
import com.lanlaria.uwaa.http.entity.VideoItem

class SeriesDataListAdapter : BaseQuickAdapter<VideoItem, SeriesDataListAdapter.ItemVH>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ItemVH {
        return ItemVH(
            ItemSeriesDialogDataBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: VideoItem?) {
        if (item == null) {
            return
        }

        // Selected rows start the animation and hide the number. Unselected rows cancel it, so a
        // recycled holder does not keep animating.
        if (item.isSelect) {
            holder.viewBinding.lavPlaying.isVisible = true
            holder.viewBinding.lavPlaying.playAnimation()
            holder.viewBinding.tvSeriesNo.isVisible = false
            holder.viewBinding.clBg.setBackgroundResource(R.drawable.shape_r6_stroke_d2ff09)
        } else {
            holder.viewBinding.lavPlaying.isVisible = false
            holder.viewBinding.lavPlaying.cancelAnimation()
            holder.viewBinding.tvSeriesNo.isVisible = true
            holder.viewBinding.tvSeriesNo.text = item.series_no.toString()
            holder.viewBinding.clBg.setBackgroundResource(R.drawable.shape_r6_05_white)
        }
        // VIP-free episodes show the VIP mark; charged episodes show a lock until paid
        if (item.is_vip_free == 1) {
            holder.viewBinding.ivLock.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.vip))
            holder.viewBinding.ivLock.isVisible = true
        } else if (item.is_charge == 1) {
            if (item.has_pay == 1) {
                holder.viewBinding.ivLock.isVisible = false
            } else {
                holder.viewBinding.ivLock.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.lock))
                holder.viewBinding.ivLock.isVisible = true
            }
        } else {
            holder.viewBinding.ivLock.isVisible = false
        }


    }

    class ItemVH(val viewBinding: ItemSeriesDialogDataBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Every item whose id equals sectionId is marked paid and refreshed, and nothing changes if
     * none matches. A VIP-free item keeps its badge, because the VIP check comes first in the
     * bind.
     */
    fun updateSeriesLockState(sectionId: Int) {
        items.forEachIndexed { index, seriesInfo ->
            if (seriesInfo.id == sectionId) {
                seriesInfo.has_pay = 1
                notifyItemChanged(index)
            }
        }
    }
}
