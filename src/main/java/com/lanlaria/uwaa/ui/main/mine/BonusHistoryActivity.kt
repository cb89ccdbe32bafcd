/*
 * Shows bonus history one page at a time inside a refresh layout. Pull-to-refresh sets
 * currentPageIndex to 1 and load-more increments it, then requestData sends a MineIntent for that
 * page. The result comes back through the view model's uiState into setListData. There it replaces
 * or appends adapter rows and may move currentPageIndex back, or to the page the server reports.
 * State views use 0 for loading, 1 for content and 2 for empty.
 */
package com.lanlaria.uwaa.ui.main.mine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityRechargeHistoryBinding
import com.lanlaria.uwaa.http.entity.BonusHistoryListEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.main.mine.adapter.BonusHistoryListAdapter
import kotlinx.coroutines.launch

class BonusHistoryActivity : BaseActivity<ActivityRechargeHistoryBinding, MineVM>() {

    /**
     * Page to request; it changes before each request, and setListData reads it to decide between
     * replacing the list and appending to it.
     */
    private var currentPageIndex = 1

    private val rechargeHistoryListAdapter = BonusHistoryListAdapter()

    override fun initBinding(): ActivityRechargeHistoryBinding {
        return ActivityRechargeHistoryBinding.inflate(layoutInflater)
    }

    private fun handleStateView(viewState: Int) {
        binding?.apply {
            // The state view's retry action restarts from page 1.
            handleStateView(viewState, viewLoading, viewEmpty) {
                currentPageIndex = 1
                requestData()
            }
        }
    }

    override fun collectState() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so results that arrive while
            // it is stopped still update the list.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect {
                    // Only bonus history results are handled; any other MineDataState emitted on
                    // the shared uiState is ignored.
                    when (val dataState = it.dataState) {
                        is MineDataState.GetBonusHistoryListData -> {
                            setListData(dataState.data)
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

    private fun requestData() {
        viewModel.dispatchIntent(MineIntent.GetBonusHistoryList(currentPageIndex))
    }

    /**
     * Page 1 replaces the list and re-enables load-more; later pages append. A null response shows
     * the empty state on page 1; a later page keeps the list and is asked for again next time.
     */
    fun setListData(data: BonusHistoryListEntity?) = binding?.apply {
        data?.run {
            if (currentPageIndex == 1) {
                refreshLayout.resetNoMoreData()
                refreshLayout.setEnableLoadMore(true)
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                // A null list fails this check and takes the content branch, so null is submitted
                // instead of an empty list.
                if (list?.isEmpty() == true) {
                    // empty state
                    handleStateView(2)
                    rechargeHistoryListAdapter.submitList(arrayListOf())
                } else {
                    // content state
                    handleStateView(1)
                    rechargeHistoryListAdapter.submitList(list)
                }
            } else {
                if (list.isNullOrEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    // When paging is null, the rows are not added and load-more ends with no more
                    // data.
                    paging?.run {
                        // Adopts the server's page number, e.g. after a request for page 3 with
                        // page_no 3 the index stays at 3.
                        currentPageIndex = page_no
                        // A short page ends paging: with page_size 20, a page of 7 rows is
                        // appended and load-more is closed, while a full page of 20 leaves it
                        // open.
                        if (list.size < page_size) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            rechargeHistoryListAdapter.addAll(list)
                        } else {
                            refreshLayout.finishLoadMore()
                            rechargeHistoryListAdapter.addAll(list)
                        }
                    } ?: refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        } ?: if (currentPageIndex == 1) handleStateView(2) else {
            // Undoes the load-more increment, e.g. a failed page 3 sets the index back to 2, and
            // finishLoadMore(false) reports the failure.
            currentPageIndex -= 1
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.apply {
            toolbar.back.setOnClickListener {
                finish()
            }
            refreshLayout.setOnRefreshListener {
                currentPageIndex = 1
                requestData()
            }
            refreshLayout.setOnLoadMoreListener {
                currentPageIndex += 1
                requestData()
            }
        }
    }

    override fun initView() {
        super.initView()
        // The view model is set up here, and the loading state set below stays until the first
        // page's result arrives.
        initVM(MineVM::class.java)
        binding?.apply {
            toolbar.title.text = toString(R.string.bonus_exp_date)
            rvDataList.adapter = rechargeHistoryListAdapter
            // loading state
            handleStateView(0)
        }
    }
}
