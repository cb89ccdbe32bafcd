/*
 * Shows the user's spending records as a paged list with pull-to-refresh and load-more. Each
 * request goes to MineVM as a GetSpendHistoryList intent that carries currentPageIndex. Results
 * come back through SpendHistoryStateCollector, which calls setListData. currentPageIndex is the
 * shared state that ties this together: refresh and retry set it to 1, load-more raises it, and
 * setListData reads it to choose between replacing and appending, and lowers it again after a null
 * response. Tapping a record with content_type 0 and a nonzero series_id opens that series.
 */
package com.lanlaria.uwaa.ui.main.mine

import analytics.StatsReporter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityRechargeHistoryBinding
import com.lanlaria.uwaa.http.entity.SpendHistory
import com.lanlaria.uwaa.http.entity.SpendHistoryListEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.main.mine.adapter.SpendHistoryListAdapter
import kotlinx.coroutines.launch
import router.ActivityRouter

class SpendHistoryActivity : BaseActivity<ActivityRechargeHistoryBinding, MineVM>() {

    private val rechargeHistoryListAdapter = SpendHistoryListAdapter()

    /**
     * One-based page to request. It is changed before each request, then set to the server's
     * page_no on success or stepped back on a null response.
     */
    private var currentPageIndex = 1

    override fun initBinding(): ActivityRechargeHistoryBinding {
        return ActivityRechargeHistoryBinding.inflate(layoutInflater)
    }

    override fun collectState() {
        lifecycleScope.launch {
            // Collecting while the activity is at least CREATED lets results reach the list even
            // when the screen is not visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(SpendHistoryStateCollector(this@SpendHistoryActivity))
            }
        }
    }

    override fun initData() {
        super.initData()
        requestData()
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
                // The index is raised before the request, so setListData sees a value above 1 and
                // appends. If the response is null, the index drops back.
                currentPageIndex += 1
                requestData()
            }
        }
        // Only records with content_type 0 and a nonzero series_id respond to taps. Taps on every
        // other record do nothing.
        rechargeHistoryListAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val data = adapter.getItem(position) as SpendHistory?
            if (data != null && data.content_type == 0 && data.series_id != 0) {
                StatsReporter.setPageSource("profile", "spending_history")
                ActivityRouter.openSeries(this, data.series_id, section_id = data.section_id, event_page = "33")
            }
        }
    }

    override fun initView() {
        super.initView()
        // Creates the view model that requestData and the state collector read through viewModel.
        initVM(MineVM::class.java)
        binding?.apply {
            toolbar.title.text = toString(R.string.spending_history)
            rvDataList.adapter = rechargeHistoryListAdapter
            // The loading view stays up until the first page arrives or the request fails.
            handleStateView(0)
        }
    }

    private fun requestData() {
        viewModel.dispatchIntent(MineIntent.GetSpendHistoryList(currentPageIndex))
    }

    // viewState: 0 loading, 1 content, 2 empty; the retry action reloads the first page
    private fun handleStateView(viewState: Int) {
        binding?.apply {
            handleStateView(viewState, viewLoading, viewEmpty) {
                currentPageIndex = 1
                requestData()
            }
        }
    }

    fun setListData(data: SpendHistoryListEntity?) = binding?.apply {
        if (data != null) {
            // A first-page result replaces the whole list. The no-more-data flag is cleared so
            // that load-more works again after an earlier end of list.
            if (currentPageIndex == 1) {
                refreshLayout.resetNoMoreData()
                refreshLayout.setEnableLoadMore(true)
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                // Only a list that is present and empty shows the empty state. Its items are
                // cleared as well.
                if (data.list?.isEmpty() == true) {
                    handleStateView(2)
                    rechargeHistoryListAdapter.submitList(arrayListOf())
                } else {
                    handleStateView(1)
                    rechargeHistoryListAdapter.submitList(data.list)
                }
            } else {
                if (data.list?.isNotEmpty() == true) {
                    data.paging?.apply {
                        // Adopts the server's page number as the current page.
                        currentPageIndex = page_no
                        // A short page is the last one. With page_size 20, a page of 7 items stops
                        // load-more. A full page of 20 allows another load-more, which may come
                        // back empty and then stop below.
                        if (data.list.size < page_size) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            rechargeHistoryListAdapter.addAll(data.list)
                        } else {
                            rechargeHistoryListAdapter.addAll(data.list)
                            refreshLayout.finishLoadMore()
                        }
                    } ?: run {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        } else {
            // A null response stops the spinners and rolls back a raised page index. The empty
            // state is shown only when there is no list to keep.
            if (refreshLayout.isRefreshing) {
                refreshLayout.finishRefresh(false)
            }
            // Example: a load-more for page 3 that returns null moves the index back to 2, so the
            // next load-more asks for page 3 again.
            if (currentPageIndex > 1) {
                currentPageIndex -= 1
                refreshLayout.finishLoadMore(false)
            }
            if (rechargeHistoryListAdapter.items.isEmpty()) {
                handleStateView(2)
            }
        }
    }
}
