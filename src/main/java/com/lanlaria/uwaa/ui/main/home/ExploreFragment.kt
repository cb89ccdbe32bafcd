/*
 * Home feed fragment that loads floor data page by page and shows it in a two-column staggered
 * list. Each request goes to HomeVM as a GetIndexFloorListV3 intent. StateCollector passes the
 * results back into setIndexFloorList. That method uses mPageNo to choose between replacing the
 * list (page 1) and appending to it. Pull-to-refresh, the retry action and the restore-data bus
 * event all reset to page 1. Load-more raises mPageNo before it requests.
 */
package com.lanlaria.uwaa.ui.main.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics.HomeEventReporter
import com.lanlaria.uwaa.databinding.FragmentExploreBinding
import com.lanlaria.uwaa.event.ClearCacheEvent
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.HomeFloorListEntity
import com.lanlaria.uwaa.http.entity.MixFloorEntity
import com.lanlaria.uwaa.ui.base.BaseFragment
import com.lanlaria.uwaa.ui.main.home.adapter.HomeStaggeredAdapter
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.widget.SafeStaggeredGridLayoutManager
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 发现Fragment,首页显示
 */
class ExploreFragment : BaseFragment<FragmentExploreBinding, HomeVM>() {
    /**
     * mPageNo is the page last requested and is compared again when the reply arrives; mClassifyId
     * stays 1 in this class.
     */
    private var mAdapter = HomeStaggeredAdapter()
    private var mPageNo = 1
    private var mClassifyId = 1

    override fun initBinding() = FragmentExploreBinding.inflate(layoutInflater)

    companion object {
        fun newInstance(): ExploreFragment {
            val fragment = ExploreFragment()
            return fragment
        }
    }

    override fun collectState() {
        lifecycleScope.launch {
            // Collection starts at CREATED, so results are still handled while the fragment is
            // only created and not yet started.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(StateCollector(this@ExploreFragment))
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The restore-data bus event reloads the feed from page 1.
        LiveEventBus.get("restore_data_event", ClearCacheEvent::class.java).observe(this) {
            onRefresh()
        }
    }

    override fun initData() {
        super.initData()
        // The first load uses the starting values, classify 1 and page 1, and also reports that
        // classify id.
        viewModel.dispatchIntent(HomeEvent.GetIndexFloorListV3(mClassifyId, mPageNo))
        HomeEventReporter.reportHomeContent(mClassifyId.toString())
    }

    override fun initListener() {
        super.initListener()
        val binding = binding ?: return
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        //上拉加载
        binding.refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request, so the reply is handled as an append.
            mPageNo++
            getIndexFloorListV3()
        }
    }

    override fun initView() {
        super.initView()
        initVM(HomeVM::class.java)
        val binding = binding ?: return
        safeTopArea(binding.vTop)
        binding.rvDataList.disableItemAnimations()
        // Two vertical columns, with gap handling and item prefetch both turned off on this
        // manager.
        val manager = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        manager.isItemPrefetchEnabled = false
        binding.rvDataList.layoutManager = manager
        binding.rvDataList.adapter = mAdapter
    }

    /**
     * 获取首页分类样式V3版本
     */
    private fun getIndexFloorListV3() {
        viewModel.dispatchIntent(HomeEvent.GetIndexFloorListV3(mClassifyId, mPageNo))
    }

    /**
     * 切换对应View
     * @param viewState Int
     */
    fun handleStateView(viewState: Int) {
        val binding = binding ?: return
        val viewLoading = binding.viewLoading
        val viewEmpty = binding.viewEmpty
        // The retry action on the loading or empty views reloads from page 1.
        handleStateView(viewState, viewLoading, viewEmpty, true) {
            onRefresh()
        }
    }

    private fun onRefresh(){
        mPageNo = 1
        getIndexFloorListV3()
    }

    /**
     * 设置首页楼层列表数据
     */
    fun setIndexFloorList(floorListEntity: HomeFloorListEntity?): FragmentExploreBinding? {
        val binding = binding ?: return null
        // State 1 is set first. An empty first page then changes it to 2 if the network is
        // available, or 3 if not.
        handleStateView(1)
        if (mPageNo == 1) {
            val listFloor = fetchFloorList(floorListEntity)
            // A new first page clears the no-more-data flag and turns load-more back on before
            // paging is checked below.
            binding.refreshLayout.resetNoMoreData()
            binding.refreshLayout.setEnableLoadMore(true)
            binding.refreshLayout.finishRefresh()
            if (listFloor.isEmpty()) {//返回数据为空
                if (AppInfoUtils.isNetworkAvailable()) {
                    handleStateView(2)
                } else {
                    handleStateView(3)
                }
            }
            // Both posts run in order on the UI thread, so the span assignments are invalidated
            // after the new list has been submitted.
            binding.rvDataList.post {
                mAdapter.invokeSubmitList(listFloor)
            }

            val stgl = binding.rvDataList.layoutManager
            if (stgl is SafeStaggeredGridLayoutManager) {
                binding.rvDataList.post {
                    stgl.invalidateSpanAssignments()
                }
            }
        } else {
            setMoreFloorData(floorListEntity)
        }

        //没有更多数据了
        floorListEntity?.paging?.let {
            // Assumes 20 items per page. Page 3 with total 55 gives 60 >= 55, so there is no more
            // data. Page 2 with total 40 also ends loading.
            if (mPageNo * 20 >= it.total) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                return binding
            }
            binding.refreshLayout.finishLoadMore()
            return binding
        }
        // A reply with no paging info is treated as the last page.
        binding.refreshLayout.finishLoadMoreWithNoMoreData()
        return binding
    }

    /**
     * 组装楼层列表数据
     */
    private fun fetchFloorList(floorListEntity: HomeFloorListEntity?): MutableList<MixFloorEntity> {
        // Flattens floors into items: a floor whose series_list has 3 entries adds 3 items of
        // itemType 4, and each item keeps its floor. A null entity gives an empty list.
        val listFloor = mutableListOf<MixFloorEntity>()
        floorListEntity?.floor?.forEachIndexed { _, floor ->
            floor.series_list?.forEach {
                listFloor.add(
                    MixFloorEntity(
                        itemType = 4,
                        floorItem = it,
                        floor = floor
                    )
                )
            }
        }
        return listFloor
    }


    /**
     * Appends the next page to the adapter and returns null when there is no binding.
     */
    private fun setMoreFloorData(
        floorListEntity: HomeFloorListEntity?
    ) = binding?.apply {
        val listFloor = fetchFloorList(floorListEntity)
        mAdapter.addAll(listFloor)
    }
}
