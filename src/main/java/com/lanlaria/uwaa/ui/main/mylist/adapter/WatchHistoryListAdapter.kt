/*
 * Adapts a list of History entries to child rows showing cover, series name, episode position and
 * watch progress, and is fed by MyListWatchProvider through invokeSubmitList.
 */
package com.lanlaria.uwaa.ui.main.mylist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemMyListWatchChildBinding
import com.lanlaria.uwaa.ext.diffSubmitList
import com.lanlaria.uwaa.http.entity.History
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.NumberUtils

class WatchHistoryListAdapter : BaseQuickAdapter<History, WatchHistoryListAdapter.ItemVH>() {

    /**
     * Serves as the old-list side for diffSubmitList; only invokeSubmitList uses it.
     */
    private var mDataList = mutableListOf<History>()

    class ItemVH(val viewBinding: ItemMyListWatchChildBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemVH {
        return ItemVH(
            ItemMyListWatchChildBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ItemVH,
        position: Int,
        item: History?
    ) {
        // A null item returns early and leaves the holder as it was last bound.
        if (item == null) {
            return
        }

        val fVB = holder.viewBinding
        fVB.tvName.text = item.series_name
        fVB.tvEpInfo1.text = context.getString(R.string.cur_ep, "${item.series_no} / ")
        fVB.tvEpInfo2.text = context.getString(R.string.cur_ep, "${item.last_series_no}")
        // Uses the same parsing as the series cell: "80%" becomes 80 when NumberUtils.isDigitsOnly
        // accepts "80", and null or rejected text becomes 0.
        fVB.progressBar.progress = item.watch_process
            ?.replace("%", "")
            ?.let { if (NumberUtils.isDigitsOnly(it)) it.toInt() else 0 } ?: 0

        // Unlike MyListAdapter's series cell, this load also passes
        // R.drawable.layer_default_cover, at the same 113 x 151 dp size.
        GlideUtils.loadImage(
            item.cover,
            fVB.ivGridCover,
            R.drawable.layer_default_cover,
            width = AppInfoUtils.dp2px(113),
            height = AppInfoUtils.dp2px(151),
        )
    }

    /**
     * Diffs the new history against mDataList, matching rows by series_id, and submits the result;
     * a null list is passed to diffSubmitList as is.
     */
    fun invokeSubmitList(historyList: MutableList<History>?) {
        diffSubmitList(
            oldList = mDataList,
            newList = historyList,
            submitBlock = { submitList(it) },
            isItemTheSame = { old, new ->
                old.series_id == new.series_id
            }
        )
    }
}
