/*
 * Shows a three-column grid with a watch-history block first and a paged follow list after it. It
 * reloads the data on pull-to-refresh, on bus events, on return from the player and when it
 * becomes visible again. fetchData, addHistoryData and fetchCollectData turn the history and
 * collect entities into adapter rows. mPageNo is shared by load-more, the collect request and
 * checkLoadMore to track paging. The static isJumpPlayer flag is set when a series is opened and
 * consumed in handleResume. The edit-event handler reads the adapter's current rows, so it depends
 * on the row order that fetchData builds.
 */
package com.lanlaria.uwaa.ui.main.mylist

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import analytics.StatsReporter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.FragmentMyListBinding
import com.lanlaria.uwaa.event.ClearCacheEvent
import com.lanlaria.uwaa.event.EventBus as EventManager
import com.lanlaria.uwaa.event.MyListChangedEvent
import com.lanlaria.uwaa.event.MyListEditEvent
import com.lanlaria.uwaa.event.NavEvent
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.CollectListEntity
import com.lanlaria.uwaa.http.entity.HistoryListEntity
import com.lanlaria.uwaa.http.entity.MyListEntity
import com.lanlaria.uwaa.http.entity.Series
import com.lanlaria.uwaa.ui.base.BaseFragment
import com.lanlaria.uwaa.ui.main.mylist.adapter.MyListAdapter
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import kotlinx.coroutines.launch
import router.ActivityRouter

/**
 * 我的列表
 *
 */
class MyListFragment : BaseFragment<FragmentMyListBinding, MyListVM>() {

    /**
     * The three constants serve both as row itemType values and as the titleAction of title rows.
     * isJumpPlayer lives in the companion, so every instance of this fragment shares it.
     */
    companion object {

        const val WATCH_LIST = 0
        const val COLLECT_LIST = 1
        const val LIST_TITLE = 2

        // 是否跳转到播放器页面
        private var isJumpPlayer = false

        /**
         * Lets other code set the shared flag; handleResume clears it the next time it sees it
         * set.
         */
        fun setJumpPlayer(isJump: Boolean) {
            isJumpPlayer = isJump
        }

    }

    /**
     * Row index 1 is read by the edit-event handler as the history block, which matches where
     * addHistoryData inserts it.
     */
    internal val mAdapter = MyListAdapter()

    /**
     * Set back to 1 by onRefresh and incremented by load-more before the collect request;
     * checkLoadMore multiplies it by the page size.
     */
    private var mPageNo = 1

    /**
     * The page is reset before the dispatch so that later load-more and checkLoadMore count from
     * page 1.
     */
    internal fun onRefresh() {
        mPageNo = 1
        viewModel.dispatchIntent(MyListAction.Empty)
    }

    override fun initBinding(): FragmentMyListBinding = FragmentMyListBinding.inflate(layoutInflater)

    /**
     * Returns an empty list when binding is null, because every step runs inside binding?.run. For
     * example, non-empty history and five collected series give eight rows: history title, history
     * block, follow title and the five series.
     */
    internal fun fetchData(
        historyListData: HistoryListEntity?, collectListData: CollectListEntity?
    ): List<MyListEntity> {
        val dataList: MutableList<MyListEntity> = mutableListOf()
        binding?.run {
            // Clears an earlier no-more-data state so that load-more works again after a refresh.
            refreshLayout.resetNoMoreData()
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.finishRefresh()
            // 观看历史
            addHistoryData(historyListData, dataList)
            // Taken before any collect rows are added, so it is true only when no history block
            // was inserted.
            val isEmpty = dataList.isEmpty()
            // 收藏列表
            fetchCollectData(collectListData).let {
                if (it.isNotEmpty()) {
                    dataList.add(
                        MyListEntity(
                            itemType = LIST_TITLE,
                            titleAction = COLLECT_LIST,
                            titleName = toString(R.string.follow_list)
                        )
                    )
                    dataList.addAll(it)
                } else if (isEmpty) {
                    // Reached only when both history and collect data are empty.
                    handleStateView(4)
                }
            }
            checkLoadMore(collectListData)
        }
        return dataList
    }

    /**
     * apply returns the same objects, so the incoming series are changed in place: marked
     * COLLECT_LIST, linked to their own series_id and with the add and title flags off. A null
     * entity or null list gives an empty list.
     */
    internal fun fetchCollectData(collectListData: CollectListEntity?): List<MyListEntity> {
        val dataList: MutableList<MyListEntity> = mutableListOf()
        collectListData?.run {
            list?.run {
                map { series ->
                    series.apply {
                        itemType = COLLECT_LIST
                        parentSeriesId = series_id
                        isShowAddSeries = false
                        isShowTitle = false
                    }
                }.let(dataList::addAll)
            }
        }
        return dataList
    }

    /**
     * Does nothing unless the history list is non-empty. With a list given, it puts the title at 0
     * and the block at 1. With null, it updates the state view and inserts the same two rows
     * straight into the adapter.
     */
    internal fun addHistoryData(historyListData: HistoryListEntity?, dataList: MutableList<MyListEntity>?) {
        fetchHistoryData(historyListData).let {
            if (!it.historyList.isNullOrEmpty()) {
                MyListEntity(itemType = LIST_TITLE, titleAction = WATCH_LIST, titleName = toString(R.string.play_list)).let { title ->
                    dataList?.run {
                        add(0, title)
                        add(1, it)
                    } ?: run {
                        handleStateView(1)
                        mAdapter.add(0, title)
                        mAdapter.add(1, it)
                    }
                }
            }
        }
    }

    /**
     * Always returns a block, using an empty list when the input or its list is null, so callers
     * decide by checking historyList.
     */
    private fun fetchHistoryData(historyListData: HistoryListEntity?): MyListEntity {
        return MyListEntity(itemType = WATCH_LIST, historyList = historyListData?.list ?: mutableListOf())
    }

    /**
     * Missing paging info also ends loading. Returns binding, which may be null.
     */
    internal fun checkLoadMore(collectListData: CollectListEntity?): FragmentMyListBinding? {
        binding?.run {
            collectListData?.paging?.run {
                // A page holds 20 items. For example, page 2 with total 35 gives 40 >= 35, so there
                // is no more data. Page 1 with total 20 gives 20 >= 20, which ends loading too.
                if (mPageNo * 20 >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
            } ?: run {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        return binding
    }

    /**
     * Passes the loading and empty views to the base handler; its retry callback runs a full
     * refresh.
     */
    internal fun handleStateView(state: Int) {
        binding?.run {
            handleStateView(state, viewLoading, viewEmpty) {
                onRefresh()
            }
        }
    }

    /**
     * History is always requested as page 1.
     */
    private fun getHistoryList() {
        viewModel.dispatchIntent(MyListAction.GetHistoryList(1))
    }

    /**
     * Uses mPageNo after the load-more listener has already incremented it.
     */
    private fun getMoreCollectList() {
        viewModel.dispatchIntent(MyListAction.GetCollectList(mPageNo))
    }

    /**
     * repeatOnLifecycle starts collecting each time the lifecycle reaches CREATED and cancels
     * collection when it drops below CREATED. The collector gets this fragment and the collecting
     * coroutine scope.
     */
    override fun collectState() {
        super.collectState()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(MyListStateCollector(this@MyListFragment, this))
            }
        }
    }

    /**
     * The three LiveEventBus channels are keyed by string and observed with this fragment as
     * lifecycle owner.
     */
    override fun createObserver() {
        super.createObserver()
        // 监听我的列表更新
        EventBus.get("my_list_update_event", MyListChangedEvent::class.java).observe(this, Observer<MyListChangedEvent> {
            try {
                // requireContext throws when the fragment is not attached, so this guard runs
                // first; any exception in the handler is swallowed.
                if (context != null && isAdded && !isDetached && !isRemoving) {
                    requireContext().run {
                        onRefresh()
                    }
                }
            } catch (e: Exception) {
            }
        })
        // 监听编辑我的列表
        EventBus.get("my_list_edit_event", MyListEditEvent::class.java).observe(this, Observer<MyListEditEvent> {
            try {
                if (context != null && isAdded && !isDetached && !isRemoving) {
                    requireContext().run {
                        // editList is a shared static list, cleared before each fill so entries
                        // from an earlier edit do not remain.
                        MyListEditActivity.editList.clear()
                        // Type 0 copies only the history entries from the block at row 1, marking
                        // each as WATCH_LIST and linking it to its own series_id. Any other type
                        // copies every adapter row.
                        if (it.type == 0) {
                            (mAdapter.items[1].historyList?.run {
                                map { history ->
                                    history.apply {
                                        itemType = WATCH_LIST
                                        parentSeriesId = history.series_id
                                    }
                                }
                            })?.let(MyListEditActivity.editList::addAll)
                        } else {
                            // 为编辑页准备数据
                            MyListEditActivity.editList.addAll(mAdapter.items)
                        }
                        // 进入编辑页面
                        MyListEditActivity.start(activity, it.type, it.isEdit)
                    }
                }
            } catch (e: Exception) {
            }
        })
        // 监听数据恢复事件
        EventBus.get("restore_data_event", ClearCacheEvent::class.java).observe(this, Observer<ClearCacheEvent> {
            // Refreshes with no attachment check, unlike the other two observers.
            onRefresh()
        })
    }

    override fun initView() {
        super.initView()
        // Must run before any use of viewModel in this fragment.
        initVM(MyListVM::class.java)
        binding?.run {
            safeTopArea(vTop)
            setMainBottomStyle(2)
            // 列表适配器
            rvDataList.adapter = mAdapter
            rvDataList.disableItemAnimations()
            // The grid layout manager is set only when a context is available.
            context?.let {
                rvDataList.layoutManager = QuickGridLayoutManager(it, 3)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.run {
            // 刷新
            refreshLayout.setOnRefreshListener {
                // 下拉刷新初始化页码
                onRefresh()
            }
            // 加载更多
            refreshLayout.setOnLoadMoreListener {
                // Incrementing first makes the first load-more request page 2.
                mPageNo++
                // 上拉加载
                getMoreCollectList()
            }
            // 列表子项点击
            mAdapter.setOnDebouncedItemClick { adapter, _, position ->
                try {
                    if (context != null && isAdded && !isDetached && !isRemoving) {
                        requireContext().let { context ->
                            val data = adapter.getItem(position) as? MyListEntity
                            data?.run {
                                // 跳转到播放器
                                if (data.isShowAddSeries) {
                                    // 选择剧集
                                    EventManager.getInstance().postNav(NavEvent(0))
                                    return@setOnDebouncedItemClick
                                }
                                (data as? Series)?.let { series ->
                                    isJumpPlayer = true
                                    // Tags the source as tab_playlist for WATCH_LIST rows and as
                                    // tab_followlist for all others.
                                    StatsReporter.setPageSourceDefaults(
                                        "mylist",
                                        if (data.itemType == WATCH_LIST) "tab_playlist"
                                        else "tab_followlist"
                                    )
                                    // isJumpPlayer was set just above, so returning from the
                                    // player reloads the history.
                                    ActivityRouter.startPlayer(context, series.series_id)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun handleResume() {
        super.handleResume()
        // Clearing the flag first means a later resume with no player visit does not fetch again.
        if (isJumpPlayer) {
            isJumpPlayer = false
            getHistoryList()
        }
    }

    override fun invokeOnHiddenChanged(currentFragmentIsShowing: Boolean) {
        super.invokeOnHiddenChanged(currentFragmentIsShowing)
        // Only the transition to shown resets the bottom style and reloads the history.
        if (currentFragmentIsShowing) {
            setMainBottomStyle(2)
            getHistoryList()
        }
    }

}
