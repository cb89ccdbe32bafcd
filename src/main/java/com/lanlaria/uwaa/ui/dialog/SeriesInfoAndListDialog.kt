/*
 * Bottom dialog that shows a series' cover, name, tags and description beside a grid of its
 * episodes, split into range tabs of 50 episodes each. initView waits 500 ms, reads the video
 * detail from PlayerHelper and fills the header. It then calls initData, which marks the current
 * episode and range, fills both lists, scrolls to the episode and calls initListener to wire
 * clicks and scroll syncing. The fields curRandPage, curRandPosition, mIndex, move and
 * scrollByTabClick are shared by tab clicks, setDataScroll and the grid's scroll listener, so the
 * selected tab and the grid position stay in step. A tapped episode is checked with isPlayAble and
 * reported to the PlayListener set through setPageItemClickListener.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogSeriesInfoListBinding
import com.lanlaria.uwaa.http.entity.Range
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.activity.PlayerStateHolder
import com.lanlaria.uwaa.ui.player.adapter.IntervalTabAdapter
import com.lanlaria.uwaa.ui.player.adapter.SeriesDataListAdapter
import com.lanlaria.uwaa.ui.player.adapter.SeriesTagListAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.ClickDebounce
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.SnackToast

class SeriesInfoAndListDialog : BaseDialog<DialogSeriesInfoListBinding>() {

    companion object {
        /**
         * The arguments bundle stays empty; the series data is not passed in but read from
         * PlayerHelper when initView runs.
         */
        fun newInstance(): SeriesInfoAndListDialog {
            val fragment = SeriesInfoAndListDialog()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var data: VideoDetailEntity? = null
    private var listener: PlayListener? = null
    /**
     * Adapter index of the selected range tab; it is used as the target when scrolling the tab
     * strip.
     */
    var curRandPosition = 0
    private var tagListAdapter = SeriesTagListAdapter()
    val intervalTabAdapter = IntervalTabAdapter()
    val dataAdapter = SeriesDataListAdapter()
    /**
     * Grid position that the last setDataScroll call aimed at; the idle scroll handler reads it to
     * align that row to the top.
     */
    var mIndex = 0
    /**
     * Set when setDataScroll jumps to a target outside the visible rows, so the scroll listener
     * knows a follow-up alignment may be due.
     */
    var move = false
    /**
     * While true, onScrolled does not change the selected tab, so a scroll started by a tab click
     * cannot move the selection back to the page it left.
     */
    var scrollByTabClick = false
    /**
     * Holds a range_id, or -1 until initData runs; it stays -1 when there is only one range.
     */
    var curRandPage = -1

    override fun initViewBinding(): DialogSeriesInfoListBinding {
        return DialogSeriesInfoListBinding.inflate(layoutInflater)
    }

    private fun initData(seriesListEntity: VideoDetailEntity) {
        mViewBinding?.let { viewBinding ->
            var curSeriesNo = seriesListEntity.detail.recently_series_no
            // A recently_series_no of zero or below is treated as episode 1, so the index maths
            // below never goes negative.
            if (curSeriesNo <= 0) {
                curSeriesNo = 1
            }
            if (seriesListEntity.range_list.size > 1) {
                // Picks the range by zero-based page; for episode 120, (120 - 1) / 50 = 2, so the
                // third range's range_id becomes current.
                curRandPage = seriesListEntity.range_list[((curSeriesNo - 1) / 50)].range_id
                viewBinding.rcvInterval.visibility = View.VISIBLE
            } else {
                viewBinding.rcvInterval.visibility = View.GONE
            }
            var rangeIndex = 0
            curRandPosition = 0
            // Marks only the range whose range_id equals curRandPage and records its index; with a
            // single range nothing matches, and curRandPosition stays 0.
            seriesListEntity.range_list.forEach { range ->
                if (range.range_id == curRandPage) {
                    range.isSelect = true
                    curRandPosition = rangeIndex
                } else {
                    range.isSelect = false
                }
                rangeIndex++
            }
            for (item in seriesListEntity.list) {
                item.isSelect = item.series_no == curSeriesNo
                // One-based page of each episode, with series_no below 1 clamped to page 1:
                // episode 50 gives 49 / 50 = 0, so page 1, and episode 51 gives page 2.
                item.whichPage = 1 + ((if (item.series_no - 1 < 0) 0 else item.series_no - 1) / 50)
            }
            // Cleared so that the first scroll events after loading can still update the selected
            // tab.
            scrollByTabClick = false
            intervalTabAdapter.submitList(seriesListEntity.range_list)
            mViewBinding?.rcvInterval?.run {
                // Posted so the tab strip scrolls only after the submitted list has been laid out.
                post {
                    smoothScrollToPosition(curRandPosition)
                }
            }
            // Replaces the update text set in initView, this time counting the loaded episodes
            // instead of using max_can_play_series_no.
            setUpdateInfo(seriesListEntity.list.size)
            dataAdapter.submitList(seriesListEntity.list)
            // Posted so the loading cover is hidden and the scroll runs after the grid has laid
            // out its rows; curSeriesNo - 1 is used directly as the grid position.
            viewBinding.rcvListData.post {
                viewBinding.clLoading.visibility = View.GONE
                setDataScroll(true, curSeriesNo - 1)
            }
            initListener()
        }
    }

    private fun initListener() {
        mViewBinding?.let { viewBinding ->
            viewBinding.rivCover.setOnClickListener {}
            intervalTabAdapter.setOnDebouncedItemClick { adapter, view, position ->
                if (curRandPosition != position) {
                    // Clears every other selected tab and re-sets it in the adapter, so its row is
                    // rebound without the selected state.
                    for (index in 0 until adapter.items.size) {
                        if ((adapter.getItem(index) as Range?)?.isSelect ?: false) {
                            (adapter.getItem(index) as Range?)?.isSelect = false
                            adapter.set(index, adapter.getItem(index) as Range)
                        }
                    }
                    val current = adapter.getItem(position) as Range?
                    if (current != null) {
                        current.isSelect = true
                        adapter.set(position, current)

                        curRandPosition = position
                        curRandPage = current.range_id
                        // Raised before scrolling so that onScrolled does not pick a tab from the
                        // rows passing by; it is cleared when the grid goes idle.
                        scrollByTabClick = true
                        // Passing false makes setDataScroll count the episodes before the new page
                        // and scroll to the first one.
                        setDataScroll(false, 0)
                    }
                }
            }
            dataAdapter.setOnDebouncedItemClick { adapter, view, position ->
                ClickDebounce.onClickDebounced(1000) {
                    data?.let {
                        adapter.getItem(position)?.let { item ->
                            val maxCanPlaySeriesNo = it.detail.max_can_play_series_no

                            val canPlay = isPlayAble(maxCanPlaySeriesNo, item as VideoItem)
                            // A locked episode only shows a tip naming the episode after
                            // max_can_play_series_no.
                            if (!canPlay) {
                                SnackToast.showToast(
                                    getStringContent(R.string.unlock_previous_episode_tip_formator, (maxCanPlaySeriesNo + 1).toString())
                                )
                            } else {
                                // With a limit of -1, a charged and unpaid episode passes only if
                                // its series_no is 0 or below, so this branch mostly takes free,
                                // VIP-free or paid episodes. It also takes any playable episode
                                // while the player is not active. These move the selection, notify
                                // the listener and close the dialog; other playable episodes are
                                // only reported, and the dialog stays open.
                                if (!PlayerStateHolder.active || isPlayAble(-1, item)) {
                                    for (index in 0 until adapter.items.size) {
                                        if ((adapter.getItem(index) as VideoItem?)?.isSelect ?: false) {
                                            (adapter.getItem(index) as VideoItem?)?.isSelect = false
                                            adapter.set(index, adapter.getItem(index) as VideoItem)
                                        }
                                    }
                                    item.isSelect = true
                                    adapter.set(position, item)
                                    // series_id goes in as playlistId and id as seriesId, matching
                                    // the interface's parameter order.
                                    listener?.onItemSelected(item.series_id, item.id, item.series_no, position)
                                    dismissAllowingStateLoss()
                                } else {
                                    listener?.onItemSelected(item.series_id, item.id, item.series_no, position)
                                }
                            }
                        }
                    }
                }
            }
            viewBinding.rcvListData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When the grid comes to rest after a jump, this finds the target's child
                    // index among the visible rows and smooth-scrolls by its top offset to align
                    // it. For example, mIndex 100 with first visible 96 gives child 4.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (move) {
                            move = false
                            val n: Int = mIndex - (viewBinding.rcvListData.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                            if (0 <= n && n < viewBinding.rcvListData.childCount) {
                                val top = viewBinding.rcvListData.getChildAt(n).top
                                viewBinding.rcvListData.smoothScrollBy(0, top)
                            }
                        } else {
                            // An idle state with no pending jump ends a tab-click scroll, so tab
                            // syncing resumes.
                            scrollByTabClick = false
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = viewBinding.rcvListData.layoutManager as GridLayoutManager
                    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                    // The first scroll callback after a jump only clears the flag and skips tab
                    // syncing for that event.
                    if (move) {
                        move = false
                        return
                    }
                    if (!scrollByTabClick) {
                        // Page of the first visible episode, or 0 when no item is found there.
                        val index: Int =
                            (dataAdapter.getItem(firstVisibleItemPosition) as VideoItem?)?.whichPage ?: 0
                        // Since curRandPage is set to a page number here and then matched against
                        // range_id, a tab is selected only when its range_id equals that page
                        // number.
                        if (curRandPage != index) {
                            curRandPage = index
                            var rangePosition = 0
                            for (range in intervalTabAdapter.items) {
                                if ((range as Range).range_id == curRandPage) {
                                    range.isSelect = true
                                    curRandPosition = rangePosition
                                } else {
                                    range.isSelect = false
                                }
                                rangePosition++
                            }
                            viewBinding.rcvInterval.run { smoothScrollToPosition(curRandPosition) }
                            // Rebinds all tabs so that the isSelect changes made above are drawn.
                            intervalTabAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
            viewBinding.synopsisArea.setOnClickListener {
                setSelectUi(1)
            }
            viewBinding.episodesArea.setOnClickListener {
                setSelectUi(2)
            }
            viewBinding.ivClose.setOnClickListener {
                dismissAllowingStateLoss()
            }

        }
    }

    override fun initView() {
        // The detail is taken from the PlayerHelper singleton when the view is set up, not passed
        // in through arguments.
        data = PlayerHelper.getInstance().videoDetail
        mViewBinding?.let { viewBinding ->
            viewBinding.root.postDelayed({
                try {
                    if (context != null && isAdded && !isDetached && !isRemoving) {
                        viewBinding.rcvInterval.adapter = intervalTabAdapter

                        viewBinding.rcvListData.adapter = dataAdapter
                        data?.let {
                            val infoListData = it.detail
                            viewBinding.tvSeriesName.text = infoListData.series_name

                            // Type 3 shows the duration. Other types show the total episode count
                            // when serial_status is 1, or the updated-to count otherwise; types 2
                            // and others take the same branches.
                            val newUpdateInfo = if (infoListData.video_type == 3) {
                                infoListData.video_duration
                            } else if (infoListData.video_type == 2) {
                                if (infoListData.serial_status == 1) {
                                    getStringContent(R.string.total_episodes, infoListData.max_can_play_series_no.toString())
                                } else {
                                    getStringContent(R.string.play_detail_episode_update_formator, infoListData.max_can_play_series_no.toString())
                                }
                            } else {
                                if (infoListData.serial_status == 1) {
                                    getStringContent(R.string.total_episodes, infoListData.max_can_play_series_no.toString())
                                } else {
                                    getStringContent(R.string.play_detail_episode_update_formator, infoListData.max_can_play_series_no.toString())
                                }
                            }

                            viewBinding.tvUpdateInfo.text = newUpdateInfo
                            GlideUtils.loadImage(infoListData.series_cover, viewBinding.rivCover, R.drawable.layer_default_cover)
                            tagListAdapter.submitList(it.tag)

                            val tags = StringBuilder()

                            // Joins tag names with a spaced middle dot, giving for example "A ·
                            // B".
                            for ((index, tag) in it.tag.withIndex()) {
                                if (index > 0) {
                                    tags.append(" \u00b7 ")
                                }
                                tags.append(tag.tag_name)
                            }
                            viewBinding.tvTags.text = tags.toString()

                            viewBinding.tvDescription.text = infoListData.description

                            // With no description, the synopsis tab and its underline are hidden,
                            // leaving only the episode list.
                            if (infoListData.description.isNullOrEmpty()) {
                                viewBinding.synopsisArea.visibility = View.GONE
                                viewBinding.tvSynopsis.visibility = View.GONE
                                viewBinding.synopsisLine.visibility = View.GONE
                            }
                            initData(it)
                        }

                    }
                } catch (e: Exception) {
                    Log.e("SeriesInfoAndListDialog", "initView failed", e)
                    viewBinding.clLoading.visibility = View.GONE
                }
            }, 500)

        }
    }

    /**
     * Ignores the passed gravity and always anchors the dialog to the bottom.
     */
    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    /**
     * VIP-free, uncharged and paid episodes are always playable. A charged, unpaid one is playable
     * only up to one past the limit: with a limit of 10, episode 11 passes and episode 12 does
     * not.
     */
    private fun isPlayAble(lastPaySeriesNo: Int, section: VideoItem): Boolean {
        if (section.is_vip_free == 1) {
            return true
        }
        if (section.is_charge == 1) {
            if (section.has_pay == 1) {
                return true
            }
            return section.series_no <= lastPaySeriesNo + 1
        }
        return true
    }

    /**
     * Scrolls the episode grid to a target position. The initial load passes a series index that
     * is used as it is, while tab clicks compute the start of curRandPage. With curRandPage -1, no
     * episode is counted and the target is 0.
     */
    private fun setDataScroll(isInitData: Boolean = false, seriesNo: Int = 0) {
        var tmpSeriesNo = seriesNo
        if (isInitData && tmpSeriesNo > 0) {

        } else {
            // Counts the episodes on pages before curRandPage, which is the zero-based position of
            // the first episode of that page. With 50 per page and curRandPage 3, that is 100.
            var realSeriesNo = 0
            data?.let {
                val sections = it.list
                for (section in sections) {
                    if (section.whichPage >= curRandPage) {
                        continue
                    }
                    realSeriesNo++
                }
            }
            tmpSeriesNo = realSeriesNo
        }


        // Stored for the idle handler, which aligns this row once a jump settles.
        mIndex = tmpSeriesNo

        mViewBinding?.let { viewBinding ->
            viewBinding.rcvListData.stopScroll()
            val firstItem: Int = (viewBinding.rcvListData.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            val lastItem: Int = (viewBinding.rcvListData.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            // A target at or above the first visible row is jumped to. A visible target is
            // smooth-scrolled by its child's top offset after 200 ms; with first 30 and target 40
            // that is child 10. A target below the view is jumped to and flagged with move for
            // alignment.
            if (tmpSeriesNo <= firstItem) {
                viewBinding.rcvListData.scrollToPosition(tmpSeriesNo)
            } else if (tmpSeriesNo <= lastItem) {
                val top = viewBinding.rcvListData.getChildAt(tmpSeriesNo - firstItem).top
                viewBinding.rcvListData.postDelayed({
                    viewBinding.rcvListData.smoothScrollBy(0, top)
                }, 200)
            } else {
                if (isInitData) {
                    viewBinding.rcvListData.scrollToPosition(tmpSeriesNo)
                } else {
                    // For a tab click whose target is within 30 items of the end, the grid
                    // smooth-scrolls to the end instead of jumping.
                    if (tmpSeriesNo + 30 > dataAdapter.itemCount) {
                        viewBinding.rcvListData.smoothScrollToPosition(dataAdapter.itemCount)
                    } else {
                        viewBinding.rcvListData.scrollToPosition(tmpSeriesNo)
                    }
                }
                move = true
            }
        }
    }

    /**
     * Tab 1 shows the synopsis and tab 2 the episode list, switching the underlines, the content
     * and the highlight colours; the returned binding is not used by its callers.
     */
    private fun setSelectUi(tab: Int): DialogSeriesInfoListBinding? {
        mViewBinding?.let {
            it.synopsisLine.visibility = if (tab == 1) View.VISIBLE else View.GONE
            it.episodesLine.visibility = if (tab == 2) View.VISIBLE else View.GONE
            it.scrollDescription.visibility = if (tab == 1) View.VISIBLE else View.GONE
            it.viewIndicatorBottomLine.visibility = if (tab == 2) View.VISIBLE else View.GONE
            it.tvSynopsis.setTextColor(
                ContextCompat.getColor(
                    it.tvSynopsis.context,
                    if (tab == 1) R.color.C_100D2FF09 else R.color.C_100F0F0F0
                )
            )
            it.tvEpisodes.setTextColor(
                ContextCompat.getColor(
                    it.tvSynopsis.context,
                    if (tab == 2) R.color.C_100D2FF09 else R.color.C_100F0F0F0
                )
            )
        }

        return mViewBinding
    }

    /**
     * Same text rules as in initView, but with the given list size as the count.
     */
    private fun setUpdateInfo(listSize: Int) {
        mViewBinding?.let { viewBinding ->
            data?.let {
                val infoListData = it.detail
                val newUpdateInfo = if (infoListData.video_type == 3) {
                    infoListData.video_duration
                } else if (infoListData.video_type == 2) {
                    if (infoListData.serial_status == 1) {
                        getStringContent(R.string.total_episodes, listSize.toString())
                    } else {
                        getStringContent(R.string.play_detail_episode_update_formator, listSize.toString())
                    }
                } else {
                    if (infoListData.serial_status == 1) {
                        getStringContent(R.string.total_episodes, listSize.toString())
                    } else {
                        getStringContent(R.string.play_detail_episode_update_formator, listSize.toString())
                    }
                }
                viewBinding.tvUpdateInfo.text = newUpdateInfo
            }
        }
    }

    /**
     * The listener must be set before an episode is tapped, or the selection is not reported.
     */
    fun setPageItemClickListener(listener: PlayListener) {
        this.listener = listener
    }

    interface PlayListener {
        /**
         * Called with the episode's series_id, its id, its series_no and its adapter position.
         */
        fun onItemSelected(playlistId: Int, seriesId: Int, seriesNo: Int, position: Int)
    }


    /**
     * Raises the play limit used by the click handler and asks the adapter to refresh the lock
     * state for sectionId; does nothing if called before initView has loaded the data.
     */
    fun updateMaxCanPlaySeriesNo(maxCanPlaySeriesNo: Int, sectionId: Int) {
        data?.let {
            it.detail.max_can_play_series_no = maxCanPlaySeriesNo
            dataAdapter.updateSeriesLockState(sectionId)
        }
    }

}
