/*
 * Shows VideoItem episodes in a list. For the selected episode, lavPlaying and a highlighted
 * background take the place of its series number. ivLock reflects the VIP-free, charge and payment
 * flags. updateSeriesLockState sets has_pay on matching items in place and rebinds them, so the
 * next bind hides their lock.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemSeriesDialogDataLanBinding
import com.lanlaria.uwaa.http.entity.VideoItem

class LanSeriesDataListAdapter : BaseQuickAdapter<VideoItem, LanSeriesDataListAdapter.ItemVH>() {
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: VideoItem?) {
        item ?: return
        // Both branches set visibility and background for both views because a reused holder
        // carries the prior item's state.
        if (item.isSelect) {
            holder.viewBinding.lavPlaying.isVisible = true
            holder.viewBinding.tvSeriesNo.isVisible = false
            holder.viewBinding.clBg.setBackgroundResource(R.drawable.shape_r6_stroke_d2ff09)
        } else {
            holder.viewBinding.lavPlaying.isVisible = false
            holder.viewBinding.tvSeriesNo.isVisible = true
            holder.viewBinding.tvSeriesNo.text = item.series_no.toString()
            holder.viewBinding.clBg.setBackgroundResource(R.drawable.shape_r6_010_white)
        }

        // is_vip_free takes priority: a VIP-free item shows the vip icon even when is_charge is 1.
        // A charged item shows the lock only while has_pay is not 1, so is_charge 1 with has_pay 0
        // shows it and has_pay 1 hides it.
        if (item.is_vip_free == 1) {
            holder.viewBinding.ivLock.setImageResource(R.mipmap.vip)
            holder.viewBinding.ivLock.visibility = View.VISIBLE
        } else if (item.is_charge == 1) {
            if (item.has_pay == 1) {
                holder.viewBinding.ivLock.visibility = View.GONE
            } else {
                holder.viewBinding.ivLock.setImageResource(R.mipmap.lock)
                holder.viewBinding.ivLock.visibility = View.VISIBLE
            }
        } else {
            holder.viewBinding.ivLock.visibility = View.GONE
        }
    }

    class ItemVH(val viewBinding: ItemSeriesDialogDataLanBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        val binding = ItemSeriesDialogDataLanBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }

    /**
     * 更新解锁状态
     */
    fun updateSeriesLockState(sectionId: Int) {
        // Every item whose id equals sectionId gets has_pay set to 1 and its row rebound, and if
        // no id matches, nothing changes.
        items.forEachIndexed { index, item ->
            if (item.id == sectionId) {
                item.has_pay = 1
                notifyItemChanged(index)
            }
        }
    }
}
