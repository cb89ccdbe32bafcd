/*
 * Drives the My List screen's RecyclerView as a multi-type adapter. Each MyListEntity's itemType
 * picks one of three registered listeners: 0 for the watch row handled by MyListWatchProvider, 1
 * for a single series cell, and 2 for a section title. The listeners inflate view-binding holders
 * and fill them from the entity. Taps on a title's action are turned into MyListEditEvent posts on
 * the app EventBus. New data enters through invokeSubmitList, which diffs it against the kept list
 * before submitting.
 */
package com.lanlaria.uwaa.ui.main.mylist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemMyListCollectBinding
import com.lanlaria.uwaa.databinding.ItemMyListTitleBinding
import com.lanlaria.uwaa.databinding.ItemMyListWatchBinding
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.MyListEditEvent
import com.lanlaria.uwaa.ext.diffSubmitList
import com.lanlaria.uwaa.http.entity.MyListEntity
import com.lanlaria.uwaa.http.entity.Series
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.NumberUtils

class MyListAdapter : BaseMultiItemAdapter<MyListEntity>() {

    /**
     * Passed as the old list to diffSubmitList in invokeSubmitList; no other member here reads it.
     */
    private var mDataList = mutableListOf<MyListEntity>()

    init {
        // The type keys 0, 1 and 2 must match the itemType values carried by the entities, since
        // onItemViewType below returns itemType unchanged as the view type.
        addItemType(
            0,
            MyListWatchProvider()
        ).addItemType(
            1,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MyListEntity, ItemCollectListVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemCollectListVH {
                    val viewBinding = ItemMyListCollectBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return ItemCollectListVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemCollectListVH,
                    position: Int,
                    item: MyListEntity?
                ) {
                    // A null item returns early and leaves the recycled holder showing whatever it
                    // last bound.
                    if (item == null) {
                        return
                    }

                    // Only Series entities are drawn; any other subtype with item type 1 returns
                    // without touching the views.
                    if (item is Series) {
                        val fVB = holder.viewBinding

                        // The cover is requested at a fixed 113 x 151 dp, converted to pixels
                        // before loading.
                        GlideUtils.loadImage(
                            item.cover,
                            fVB.ivGridCover,
                            width = AppInfoUtils.dp2px(113),
                            height = AppInfoUtils.dp2px(151),
                        )

                        fVB.tvName.text = item.series_name
                        // Episode text is split across two views from the same cur_ep string: for
                        // series_no 3 and last_series_no 12, the first view gets the format
                        // applied to "3 / " and the second to "12".
                        fVB.tvEpInfo1.text = context.getString(R.string.cur_ep, "${item.series_no} / ")
                        fVB.tvEpInfo2.text = context.getString(R.string.cur_ep, "${item.last_series_no}")

                        fVB.progressBar.apply {
                            visibility = View.VISIBLE
                            // Strips the percent sign and parses the rest: "45%" gives 45 when
                            // NumberUtils.isDigitsOnly accepts "45", while a null value or a
                            // rejected string such as "12.5" gives 0.
                            progress = item.watch_process
                                ?.replace("%", "")
                                ?.let { if (NumberUtils.isDigitsOnly(it)) it.toInt() else 0 } ?: 0
                        }
                    }
                }
            }
        ).addItemType(
            2,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MyListEntity, ItemMyListTitleVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemMyListTitleVH {
                    val viewBinding = ItemMyListTitleBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )

                    return ItemMyListTitleVH(viewBinding)
                }

                override fun onBind(
                    holder: ItemMyListTitleVH,
                    position: Int,
                    item: MyListEntity?
                ) {
                    // Binding runs with the entity as receiver, so titleName and titleAction below
                    // are read from item.
                    item?.apply {
                        val fVB = holder.viewBinding
                        // The spacer above the title is hidden only at position 0, so the first
                        // title sits flush with the top of the list.
                        fVB.viewPadding.visibility =
                            if (position != 0) View.VISIBLE else View.GONE
                        fVB.tvTitle.text = titleName
                        // titleAction picks the label: 0 shows the view-more text with its arrow,
                        // 1 shows the edit text without the arrow, and any other value shows an
                        // empty label with no arrow.
                        if (titleAction == 0) {
                            fVB.tvAction.text = context.getString(R.string.button_view_more)
                            fVB.ivViewMore.visibility = View.VISIBLE
                        } else if (titleAction == 1) {
                            fVB.tvAction.text = context.getString(R.string.edit_button)
                            fVB.ivViewMore.visibility = View.GONE
                        } else {
                            fVB.tvAction.text = ""
                            fVB.ivViewMore.visibility = View.GONE
                        }

                        // The listener is replaced on every bind so it captures the entity now
                        // bound to this recycled holder.
                        fVB.tvAction.setOnClickListener {
                            onTitleActionClick(this@apply, this@MyListAdapter, it)
                        }
                    }
                }

                // Titles take the whole row width when the layout manager uses spans.
                override fun isFullSpanItem(viewType: Int): Boolean {
                    return true
                }

                private fun onTitleActionClick(
                    item: MyListEntity,
                    adapter: MyListAdapter,
                    view: View
                ) {
                    // Action 0 always posts event (0, false). Action 1 posts (1, true) only when
                    // the adapter holds more than one item, so a list holding just this title
                    // ignores the tap. Other values post nothing.
                    if (item.titleAction == 0) {
                        EventBus.getInstance().postMyListEdit(
                            MyListEditEvent(
                                0,
                                false
                            )
                        )
                    } else if (item.titleAction == 1) {
                        if (adapter.itemCount > 1) {
                            EventBus.getInstance().postMyListEdit(
                                MyListEditEvent(
                                    1,
                                    true
                                )
                            )
                        }
                    }
                }

            }
        ).onItemViewType { position, list ->
            list[position].itemType
        }
    }

    /**
     * There is one holder class per view type; each exposes its generated binding so the listeners
     * can reach the views.
     */
    class ItemWatchListVH(val viewBinding: ItemMyListWatchBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemCollectListVH(val viewBinding: ItemMyListCollectBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemMyListTitleVH(val viewBinding: ItemMyListTitleBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Diffs newList against mDataList, treating two entities as the same row when their
     * parentSeriesId matches, and hands the result to submitList; a null newList is passed through
     * unchanged.
     */
    fun invokeSubmitList(newList: MutableList<MyListEntity>?) {
        diffSubmitList(
            oldList = mDataList,
            newList = newList,
            submitBlock = { submitList(it) },
            isItemTheSame = { old, new ->
                old.parentSeriesId == new.parentSeriesId
            }
        )
    }
}
