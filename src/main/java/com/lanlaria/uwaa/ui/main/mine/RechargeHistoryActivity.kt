/*
 * Shows the user's top-up history as a paged list with pull-to-refresh and load-more.
 * currentPageIndex is the shared cursor: refresh and the state-view action set it to 1, and
 * load-more increments it before requestData. setListData reads it to choose between replacing the
 * list and appending to it. Each request goes to MineVM as an intent, and the answer returns
 * through collectState into setListData.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityRechargeHistoryBinding
import com.lanlaria.uwaa.http.entity.RechargeHistory
import com.lanlaria.uwaa.http.entity.RechargeHistoryListEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.main.mine.adapter.RechargeHistoryListAdapter
import kotlinx.coroutines.launch
import analytics.StatsReporter
import router.ActivityRouter

class RechargeHistoryActivity : BaseActivity<ActivityRechargeHistoryBinding, MineVM>() {

    override fun initBinding() = ActivityRechargeHistoryBinding.inflate(layoutInflater)

    private val rechargeHistoryListAdapter = RechargeHistoryListAdapter()

    private var currentPageIndex: Int = 1

    /**
     * Wraps the base handleStateView with the loading and empty views. The lambda it passes resets
     * to page 1 and requests again. It is called with 0 from initView, 1 when first-page rows
     * arrive, and 2 when the first page is empty or missing.
     */
    private fun handleStateView(state: Int) {
        binding?.run {
            handleStateView(state, viewLoading, viewEmpty) {
                currentPageIndex = 1
                requestData()
            }
        }
    }

    private fun requestData() {
        viewModel.dispatchIntent(MineIntent.GetRechargeHistoryList(currentPageIndex))
    }

    /**
     * Page 1 replaces the adapter contents and re-enables load-more that an earlier end of data
     * may have switched off. Any later page is appended.
     */
    fun setListData(resp: RechargeHistoryListEntity?): ActivityRechargeHistoryBinding? {
        return binding?.apply {
            resp?.run {
                if (currentPageIndex == 1) {
                    refreshLayout.resetNoMoreData()
                    refreshLayout.setEnableLoadMore(true)
                    if (refreshLayout.isRefreshing) {
                        refreshLayout.finishRefresh()
                    }
                    if (list?.isEmpty() == true) {
                        handleStateView(2)
                        rechargeHistoryListAdapter.submitList(mutableListOf())
                    } else {
                        handleStateView(1)
                        rechargeHistoryListAdapter.submitList(list)
                    }
                } else {
                    this.list.let {
                        if (!it.isNullOrEmpty()) {
                            paging?.let { paging ->
                                currentPageIndex = paging.page_no
                                // A short page ends paging. With page_size 20 and 12 rows,
                                // load-more finishes with no more data, while exactly 20 rows
                                // leaves it open.
                                if (it.size < paging.page_size) {
                                    refreshLayout.finishLoadMoreWithNoMoreData()
                                    rechargeHistoryListAdapter.addAll(it)
                                } else {
                                    refreshLayout.finishLoadMore()
                                    rechargeHistoryListAdapter.addAll(it)
                                }
                            } ?: let {
                                // Missing paging info is treated as the end of the list.
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            } ?: let {
                // A null response shows the empty view for the first page; a later page
                // keeps the loaded list, ends the load-more and is asked for again next time.
                if (currentPageIndex == 1) {
                    handleStateView(2)
                } else {
                    // For example, if page 3 fails, the cursor goes back to 2, so the next
                    // load-more increments it to 3 again.
                    currentPageIndex -= 1
                    refreshLayout.finishLoadMore(false)
                }
            }
        }
    }

    override fun collectState() {
        lifecycleScope.launch {
            // Only GetRechargeHistoryListData states are acted on, and collection lasts until the
            // activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect { state ->
                    when (state.dataState) {
                        is MineDataState.GetRechargeHistoryListData -> {
                            setListData(state.dataState.data)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        requestData()
    }

    override fun initListener() {
        super.initListener()
        binding?.run {
            // 退出 Activity
            toolbar.back.setOnClickListener {
                finish()
            }
            refreshLayout.setOnRefreshListener {
                currentPageIndex = 1
                requestData()
            }
            refreshLayout.setOnLoadMoreListener {
                // Incremented before the request. setListData later overwrites it with page_no, or
                // winds it back when the response is null.
                currentPageIndex++
                requestData()
            }
        }

        // Clicks are debounced, and a null item is ignored. Only "play" rows navigate, after the
        // page source is recorded as profile and topup_history.
        rechargeHistoryListAdapter.setOnDebouncedItemClick { adapter, _, position ->
            (adapter.getItem(position) as RechargeHistory?)?.let {
                if (it.jump_type == "play") {
                    StatsReporter.setPageSource(
                        "profile",
                        "topup_history"
                    )
                    ActivityRouter.openPlayer(
                        this@RechargeHistoryActivity,
                        it.series_id,
                        from = "46"
                    )
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        binding?.run {
            toolbar.title.text = toString(R.string.top_up_history)
            rvDataList.adapter = rechargeHistoryListAdapter
            // Starts in state 0 before the first response arrives.
            handleStateView(0)
        }
    }
}
