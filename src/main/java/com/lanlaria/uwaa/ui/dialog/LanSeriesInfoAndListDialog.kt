/*
 * Shows a full-screen panel anchored to the end edge for the current video's series, with a
 * synopsis view (cover, tags and description) and an episodes view (a grid of episodes above a row
 * of range tabs). initView reads the detail from PlayerHelper and fills the header. initData then
 * marks the selected range and episode, submits both lists and wires the listeners. The tabs and
 * the grid stay in sync through curRandPage and curRandPosition and the move, mIndex and
 * scrollByTabClick flags, which setDataScroll sets and the scroll listener consumes. Tapping a
 * playable episode reports it through SeriesSelectListener and closes the dialog.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogSeriesInfoListLanBinding
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.adapter.IntervalTabAdapter
import com.lanlaria.uwaa.ui.player.adapter.SeriesDataListAdapter
import com.lanlaria.uwaa.ui.player.adapter.SeriesTagListAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.ToastUtils
import com.lanlaria.uwaa.utils.MainHandler

class LanSeriesInfoAndListDialog :
    BaseDialog<DialogSeriesInfoListLanBinding>() {

    /**
     * Callbacks from episode taps and backdrop taps. sortIndex receives the adapter position of
     * the tapped episode, and onDialogDismiss is called just before the dialog dismisses itself.
     */
    interface SeriesSelectListener {
        fun onSeriesSelected(seriesId : Int, number : Int, sortIndex : Int)
        fun onDialogDismiss()
    }

    /**
     * Set through setPageItemClickListener. While it is null, taps still close the dialog but
     * report nothing.
     */
    private var listener: SeriesSelectListener? = null
    /**
     * 当前选中的区间位置
     */
    var curRandPosition: Int = 0

    /**
     * range_id of the selected range tab, -1 until initData picks one. The scroll listener also
     * writes an item's whichPage here, so range_id and whichPage are compared as the same page
     * number.
     */
    var curRandPage: Int = -1

    /**
     * 记录滚动位置,仅做记录位置时使用
     */
    var mIndex = 0
    /**
     * Set by setDataScroll when the target lay below the visible rows. The first onScrolled or the
     * next idle state clears it and scrolls by the target child's top, so the target ends at the
     * top of the grid.
     */
    var move = false
    /**
     * True while a scroll started by a tab tap is running, so onScrolled does not re-pick the tab
     * from the first visible item mid-scroll. It is cleared when the grid goes idle with no
     * pending correction.
     */
    var scrollByTabClick = false

    private var tagListAdapter: SeriesTagListAdapter = SeriesTagListAdapter()

    /**
     * Video detail read from PlayerHelper in initView. Code that needs it returns early, or falls
     * back to 0, while it is null.
     */
    private var data: VideoDetailEntity? = null

    private val intervalTabAdapter = IntervalTabAdapter()

    private val dataAdapter = SeriesDataListAdapter()

    override fun initViewBinding(): DialogSeriesInfoListLanBinding {
        return DialogSeriesInfoListLanBinding.inflate(layoutInflater)
    }

    private fun initData(seriesListEntity: VideoDetailEntity)  {
        val mViewBinding = mViewBinding ?: return
        // A recently_series_no of zero or less counts as episode 1, so the dialog opens on the
        // first page.
        val recentlySeriesNo = if (seriesListEntity.detail.recently_series_no <= 0) 1 else seriesListEntity.detail.recently_series_no

        if (seriesListEntity.range_list.size > 1) {
            // The code treats each range as 50 episodes, so the range index is (recentlySeriesNo -
            // 1) / 50: episode 120 gives 119 / 50 = 2, the third range. With a single range,
            // curRandPage keeps its value (-1 on first load) and no tab is marked.
            curRandPage = seriesListEntity.range_list[((recentlySeriesNo - 1) / 50)].range_id
            mViewBinding.rcvInterval.visibility = View.VISIBLE

        } else {
            mViewBinding.rcvInterval.visibility = View.GONE
        }

        curRandPosition = 0
        // Marks only the tab whose range_id equals curRandPage and keeps its index for scrolling
        // the tab row. curRandPosition stays 0 when none matches.
        seriesListEntity.range_list.forEachIndexed { index, range ->
            if (range.range_id == curRandPage) {
                range.isSelect = true
                curRandPosition = index
            } else {
                range.isSelect = false
            }
        }

        seriesListEntity.list.forEach() {
            // whichPage is the 1-based 50-episode page of each item, with series_no 0 clamped to
            // the first page: episode 50 gives 49 / 50 + 1 = 1, and episode 51 gives 2.
            val currentNumber = if (it.series_no - 1 < 0) 0 else (it.series_no - 1)
            it.whichPage = (currentNumber / 50) + 1
            it.isSelect = it.series_no == recentlySeriesNo
        }
        // Clears any leftover tab-click suppression so the first scrolls after loading can update
        // the tab row.
        scrollByTabClick = false
        intervalTabAdapter.submitList(seriesListEntity.range_list)
        // Posted so the tab row has laid out the new list before it scrolls to the selected tab.
        mViewBinding?.rcvInterval?.post {
            mViewBinding?.rcvInterval?.smoothScrollToPosition(curRandPosition)
        }
        // Replaces the header text set in initView, now counting the episodes actually in the list
        // rather than max_can_play_series_no.
        setUpdateInfo(seriesListEntity.list.size)
        dataAdapter.submitList(seriesListEntity.list)
        // Posted so the grid has attached its children first. recentlySeriesNo - 1 is the
        // zero-based adapter position of the recent episode, and isInitData keeps that position
        // instead of recomputing it from the page.
        mViewBinding.rcvListData.post {
            setDataScroll(true, recentlySeriesNo -1)
        }
        initListener()
    }

    private fun initListener() {
        val mViewBinding = mViewBinding ?: return

        // A tap on viewEmpty reports dismissal and closes the dialog without a selection.
        mViewBinding.viewEmpty.setOnClickListener {
            listener?.onDialogDismiss()
            dismissAllowingStateLoss()
        }

        // A tap on the already selected tab does nothing. Otherwise the old selection is cleared
        // and the new one set through adapter[index] = item so each changed row rebinds. Then
        // setDataScroll() with its defaults jumps the grid to the first episode of the new page.
        intervalTabAdapter.setOnDebouncedItemClick { adapter, _, position ->
            if (curRandPosition != position) {
                adapter.items.forEachIndexed { index, range ->
                    if (range.isSelect) {
                        range.isSelect = false
                        adapter[index] = range
                    }
                }
                adapter.getItem(position)?.let {
                    it.isSelect = true
                    adapter[position] = it
                    curRandPosition = position
                    curRandPage = it.range_id
                    scrollByTabClick = true
                    setDataScroll()
                }
            }
        }

        // The tapped episode is checked against max_can_play_series_no first. A locked episode
        // shows a toast naming the next episode that can be unlocked and leaves both the selection
        // and the dialog unchanged.
        dataAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val localData = data ?: return@setOnDebouncedItemClick
            val section = adapter.getItem(position) as? VideoItem ?: return@setOnDebouncedItemClick
            val maxCanPlaySeriesNo = localData.detail.max_can_play_series_no
            val isPlayAble = isPlayAble(maxCanPlaySeriesNo, section)
            if (!isPlayAble) {
                // Example: with max_can_play_series_no 10 the toast names episode 11.
                ToastUtils.showToast(getStringContent(R.string.unlock_previous_episode_tip_formator , (maxCanPlaySeriesNo+1).toString()))
                return@setOnDebouncedItemClick
            }
            // The selection is moved before the callback fires. The adapter position is passed as
            // sortIndex.
            adapter.items.forEachIndexed { index, videoItem ->
                if (videoItem.isSelect) {
                    videoItem.isSelect = false
                    adapter[index] = videoItem
                }
            }
            section.isSelect = true
            adapter[position] = section
            listener?.onSeriesSelected(
                seriesId = section.series_id,
                number = section.series_no,
                position
            )
            listener?.onDialogDismiss()
            dismissAllowingStateLoss()
        }

        mViewBinding.rcvListData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A pending correction from setDataScroll takes priority. n is the target's index
                // among the attached children, and its top is the distance still to scroll; mIndex
                // 100 with first visible 96 gives child 4. The 100 ms delay lets the current
                // scroll step finish.
                val manager = mViewBinding.rcvListData.layoutManager as GridLayoutManager
                val firstItemPosition = manager.findFirstVisibleItemPosition()
                if (move) {
                    move = false
                    val n = mIndex - firstItemPosition
                    if (n >= 0 && n < mViewBinding.rcvListData.childCount) {
                        val top = mViewBinding.rcvListData.getChildAt(n).top
                        MainHandler.getMainHandler().postDelayed({ mViewBinding.rcvListData.scrollBy(0, top) }, 100)
                    }
                    return
                }
                // When the user drags the grid, the tab row follows the page of the first visible
                // item. A missing item gives page 0, which matches no tab.
                if (!scrollByTabClick) {
                    val whichPage = dataAdapter.getItem(firstItemPosition)?.whichPage ?: 0
                    if (curRandPage != whichPage) {
                        curRandPage = whichPage
                        intervalTabAdapter.items.forEachIndexed { index, range ->
                            if (range.range_id == curRandPage) {
                                range.isSelect = true
                                curRandPosition = index
                            } else {
                                range.isSelect = false
                            }
                        }
                        mViewBinding.rcvInterval.smoothScrollToPosition(curRandPosition)
                    }
                }
                // Runs on every scroll event that is not a correction, so the tab rows redraw even
                // when the selection did not change.
                intervalTabAdapter.notifyDataSetChanged()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // At rest, a correction that onScrolled has not consumed is applied with a smooth
                // scroll. Otherwise the tab-triggered scroll is over and scroll-driven tab syncing
                // resumes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (move) {
                        move = false
                        val n = mIndex - (mViewBinding.rcvListData.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        if (n >= 0 && n < mViewBinding.rcvListData.childCount) {
                            val top = mViewBinding.rcvListData.getChildAt(n).top
                            mViewBinding.rcvListData.smoothScrollBy(0, top)
                        }
                    } else {
                        scrollByTabClick = false
                    }
                }
            }
        })

        // The two header areas switch between the synopsis view (type 1) and the episodes view
        // (type 2) through setSelectUi.
        mViewBinding.synopsisArea.setOnClickListener {
            setSelectUi(1)
        }

        mViewBinding.episodesArea.setOnClickListener {
            setSelectUi(2)
        }
    }

    /**
     * VIP-free and uncharged episodes always play, and so does a charged episode that has been
     * paid for. An unpaid charged episode plays only up to one past lastPaySeriesNo: with 10,
     * episode 11 is open and 12 is locked.
     */
    private fun isPlayAble(lastPaySeriesNo: Int , section: VideoItem): Boolean {
        if (section.is_vip_free == 1) {
            return true
        }
        if (section.is_charge == 1) {
            if (section.has_pay == 1) {
                return true
            }
            return section.series_no<=lastPaySeriesNo +1
        }
        return true
    }

    /**
     * 滚动选集列表到指定位置，目标在可见范围之后时由滚动监听修正偏移
     *
     */
    private fun setDataScroll(isInitData: Boolean = false, currentSeriesNo: Int = 0) {
        var currentSeriesNo = currentSeriesNo
        // Tab-driven calls, and an initial call whose position is 0, take the target from
        // curRandPage instead of the argument.
        if (!isInitData || currentSeriesNo <=0) {
            // The target is the count of episodes on earlier pages, which is the zero-based
            // position of the page's first episode. For example, page 3 with 50 per page gives 100.
            currentSeriesNo = data?.let { yellowVideoDetailEntity ->
                var count = 0
                yellowVideoDetailEntity.list.forEach {
                    if (it.whichPage < curRandPage) {
                        count++
                    }
                }
                count
            } ?: 0
        }
        // mIndex lets the scroll listener find the target's child once the grid moves. stopScroll
        // halts any fling so the visible positions read next are stable.
        mIndex = currentSeriesNo
        val mViewBinding = mViewBinding ?: return
        mViewBinding.rcvListData.stopScroll()
        val manager = mViewBinding.rcvListData.layoutManager as GridLayoutManager
        val firstItemPosition = manager.findFirstVisibleItemPosition()
        val lastItemPosition = (mViewBinding.rcvListData.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        // A target at or above the first visible row is scrolled to directly, which puts it at the
        // top. A visible target is brought to the top by smooth-scrolling its child's top offset
        // after 200 ms. A target below the screen is scrolled into view, and move asks the
        // listener to align it afterwards.
        if (currentSeriesNo <= firstItemPosition) {
            mViewBinding.rcvListData.scrollToPosition(currentSeriesNo)
        } else if (currentSeriesNo <= lastItemPosition) {
            val top = mViewBinding.rcvListData.getChildAt(currentSeriesNo - firstItemPosition).top
            mViewBinding.rcvListData.postDelayed({ mViewBinding.rcvListData.smoothScrollBy(0, top) }, 200L)
        } else {
            if (isInitData) {
                mViewBinding.rcvListData.scrollToPosition(currentSeriesNo)
            } else {
                // Within 30 items of the end, the grid smooth-scrolls toward the end instead of
                // jumping; for example, 120 items and target 100 gives 130 > 120.
                if (currentSeriesNo + 30 > dataAdapter.itemCount) {
                    mViewBinding.rcvListData.smoothScrollToPosition(dataAdapter.itemCount)
                } else {
                    mViewBinding.rcvListData.scrollToPosition(currentSeriesNo)
                }
            }
            move = true
        }
    }

    /**
     * Type 1 shows the synopsis, and type 2 shows the episode grid with its indicator line; any
     * other value hides both. Returns the binding, or null before the binding exists.
     */
    private fun setSelectUi(type: Int) = mViewBinding?.apply {
        synopsisLine.isVisible = type == 1
        episodesLine.isVisible = type == 2
        scrollDescription.isVisible = type == 1
        viewIndicatorBottomLine.isVisible = type == 2
        rcvListData.isVisible = type == 2
        tvSynopsis.setTextColor(ContextCompat.getColor(tvSynopsis.context,if (type == 1) R.color.C_100D2FF09 else R.color.C_100F0F0F0))
        tvEpisodes.setTextColor(ContextCompat.getColor(tvSynopsis.context,if (type == 2) R.color.C_100D2FF09 else R.color.C_100F0F0F0))
        this
    }

    /**
     * video_type 3 shows video_duration. Otherwise serial_status 1 picks the total-episodes string
     * and any other status the episode-update string, both filled with listSize.
     */
    private fun setUpdateInfo(listSize: Int) {
        val mViewBinding = mViewBinding ?: return
        val localData = data ?: return
        val detail = localData.detail
        val updateInfo =
            if (detail.video_type == 3)
                detail.video_duration
            else if (detail.video_type == 2) {
                if (detail.serial_status == 1)
                    getStringContent(R.string.total_episodes, listSize.toString() )
                else
                    getStringContent(R.string.play_detail_episode_update_formator , listSize.toString())
            }
            else {
                if (detail.serial_status == 1)
                    getStringContent(R.string.total_episodes, listSize.toString() )
                else
                    getStringContent(R.string.play_detail_episode_update_formator , listSize.toString())
            }
        mViewBinding.tvUpdateInfo.text = updateInfo
    }

    /**
     * These hooks ignore their arguments: there is no dim behind the dialog, the content sits at
     * the end edge, and the window is -1 by -1, the value of MATCH_PARENT, in both dimensions.
     */
    override fun initDimAmount(dimAmount: Float) {
        super.initDimAmount(0f)
    }
    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.END)
    }
    override fun initView() {
        // data is read before the binding check, so updateMaxCanPlaySeriesNo has a detail to
        // update even if the views are missing.
        data = PlayerHelper.getInstance().videoDetail
        val mViewBinding = mViewBinding ?: return
        try {
            // Returns without filling the views when the fragment is not attached or is being
            // removed. Exceptions during setup are logged and leave the dialog partly filled.
            if (context == null || !isAdded || isDetached || isRemoving){
                return
            }
            requireContext()

            mViewBinding.rcvInterval.adapter = intervalTabAdapter
            mViewBinding.rcvListData.adapter = dataAdapter
            data?.apply {
                val detail = this.detail
                mViewBinding.tvSeriesName.text = detail.series_name

                // Uses the same type and status rules as setUpdateInfo but counts by
                // max_can_play_series_no. initData later replaces this text with the list size.
                val updateInfo =
                    if (detail.video_type == 3)
                        detail.video_duration
                    else if (detail.video_type == 2)
                        if (detail.serial_status == 1)
                            getStringContent(R.string.total_episodes, detail.max_can_play_series_no.toString() )
                        else
                            getStringContent(R.string.play_detail_episode_update_formator , detail.max_can_play_series_no.toString())
                    else
                        if (detail.serial_status == 1)
                            getStringContent(R.string.total_episodes, detail.max_can_play_series_no.toString() )
                        else
                            getStringContent(R.string.play_detail_episode_update_formator , detail.max_can_play_series_no.toString())
                mViewBinding.tvUpdateInfo.text = updateInfo

                GlideUtils.loadImage(
                    detail.series_cover,
                    mViewBinding.rivCover,
                    R.drawable.layer_default_cover
                )
                tagListAdapter.submitList(tag)

                val sb = StringBuilder()
                // Joins the tag names with a spaced middle dot, for example "A · B · C".
                tag.forEachIndexed { index, item ->
                    if (index > 0) sb.append(" \u00b7 ")
                    sb.append(item.tag_name)
                }
                mViewBinding.tvTags.text = sb.toString()
                mViewBinding.tvDescription.text = detail.description

                // When there is no description, the synopsis tab and its underline are hidden.
                if (detail.description.isNullOrEmpty()) {
                    mViewBinding.apply {
                        synopsisArea.visibility = View.GONE
                        tvSynopsis.visibility = View.GONE
                        synopsisLine.visibility = View.GONE
                    }
                }
                initData(this)
            }
        }catch (e:Exception){
            Log.e("LanSeriesInfoAndListDialog", "initView failed", e)
        }
    }
    override fun initWindowParams(width: Int, height: Int) {
        super.initWindowParams(-1, -1)
    }

    /**
     * Call this before showing the dialog so episode taps and dismissals reach the caller.
     */
    fun setPageItemClickListener(listener: SeriesSelectListener) {
        this.listener = listener
    }

    /**
     * Updates the highest playable episode and refreshes the lock state of the list.
     * */
    fun updateMaxCanPlaySeriesNo(maxCanPlaySeriesNo: Int, sectionId: Int) {
        // Writes the new limit into the detail object this dialog read, so later isPlayAble checks
        // use it. Returns silently if no detail has been loaded.
        val localData = data ?: return
        localData.detail.max_can_play_series_no = maxCanPlaySeriesNo
        dataAdapter.updateSeriesLockState(sectionId)
    }

    companion object Factory {

        /**
         * The arguments are an empty Bundle. STYLE_NORMAL with FullScreenDialogTheme lets the
         * dialog cover the screen, matching the full-size window parameters.
         */
        fun newInstance(): LanSeriesInfoAndListDialog {
            val fragment = LanSeriesInfoAndListDialog()
            /**
             * Important: set style to full screen
             */
            fragment.setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
