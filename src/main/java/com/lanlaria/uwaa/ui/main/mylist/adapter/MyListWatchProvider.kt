/*
 * Builds and binds the item type 0 row of MyListAdapter, which holds a nested RecyclerView of
 * History entries. onCreate attaches one WatchHistoryListAdapter per holder. onBind refills that
 * adapter from the entity's historyList and rebinds a debounced click that goes through
 * onHistoryClick to open the tapped series.
 */
package com.lanlaria.uwaa.ui.main.mylist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.databinding.ItemMyListWatchBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.History
import com.lanlaria.uwaa.http.entity.MyListEntity
import com.lanlaria.uwaa.ui.main.mylist.MyListFragment
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import analytics.StatsReporter
import router.ActivityRouter

class MyListWatchProvider :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<MyListEntity, MyListAdapter.ItemWatchListVH> {

    companion object {
        fun onHistoryClick(
            item: MyListEntity,
            childAdapter: WatchHistoryListAdapter,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Looks up the tapped History in the nested adapter; a null entry ends the click with
            // no side effects.
            val histItem = adapter.getItem(position) as History? ?: return

            // Raises MyListFragment's jump-player flag before the stats source is set and the
            // series screen is opened.
            MyListFragment.setJumpPlayer(true)

            // The source is "tab_playlist" for item type 0, the only type this provider is
            // registered for, and "tab_followlist" for an entity of any other type.
            StatsReporter.setPageSource(
                "mylist",
                if (item.itemType == 0) "tab_playlist" else "tab_followlist",
            )

            ActivityRouter.openSeries(
                childAdapter.context,
                seriesId = histItem.series_id
            )
        }
    }

    override fun isFullSpanItem(viewType: Int): Boolean {
        return true
    }

    override fun onBind(
        holder: MyListAdapter.ItemWatchListVH,
        position: Int,
        item: MyListEntity?
    ) {
        if (item == null) {
            return
        }

        val fVB = holder.viewBinding
        // The cast relies on onCreate having installed a WatchHistoryListAdapter on this holder's
        // list.
        val rvAdapter = fVB.rvWatchHistory.adapter as WatchHistoryListAdapter
        rvAdapter.invokeSubmitList(item.historyList)

        // The listener is replaced on every bind so the click captures the entity now bound to
        // this recycled holder.
        rvAdapter.setOnDebouncedItemClick { adapter, view, position ->
            onHistoryClick(item, rvAdapter, adapter, view, position)
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MyListAdapter.ItemWatchListVH {
        val viewBinding = ItemMyListWatchBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        // The adapter is created once per holder, so a recycled holder keeps and reuses the same
        // nested adapter.
        viewBinding.rvWatchHistory.adapter = WatchHistoryListAdapter()
        viewBinding.rvWatchHistory.disableItemAnimations()
        return MyListAdapter.ItemWatchListVH(viewBinding)
    }
}
