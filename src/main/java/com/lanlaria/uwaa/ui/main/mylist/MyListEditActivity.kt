/*
 * Shows a three-column grid of list entries, of type 0 or 1 taken from the launching intent, with
 * an edit mode for selecting entries and deleting them in one request. Entries arrive in one of
 * two ways: from the shared static list in the companion, which initData consumes once, or, for
 * type 0, from paged history requests sent to the view model, whose results come back through
 * UiStateCollector into setHistoryData. Selection is kept in two places, as each entity's
 * isSelected flag and in mSelectedList. The tag of ivSelectedAll holds the Boolean select-all
 * flag, which the delete result handler reads. updateEditMode and updateSelectedMode keep toolbar
 * visibility, the select-all icon and the delete count in step with this state.
 */
package com.lanlaria.uwaa.ui.main.mylist

import analytics.StatsReporter
import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityMyListEditBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.HistoryListEntity
import com.lanlaria.uwaa.http.entity.MyListEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.main.mylist.adapter.EditListAdapter
import com.lanlaria.uwaa.utils.CommonUtils
import kotlinx.coroutines.launch
import router.ActivityRouter

class MyListEditActivity : BaseActivity<ActivityMyListEditBinding, MyListVM>() {
    /**
     * List kind: 0 picks the play_list title and allows refresh and paging; any other value picks
     * follow_list, and there cancel closes the screen.
     */
    var mType = 0
    val mAdapter = EditListAdapter()
    private var isEdit = false
    private var mPageNo = 1
    /**
     * True while a history page request is pending, so edit mode cannot be entered mid-load;
     * setHistoryData clears it.
     */
    private var isLimitEdit = false
    /**
     * Entities in click order; delete sends their parentSeriesId values, and a successful delete
     * clears the list.
     */
    val mSelectedList = mutableListOf<MyListEntity>()

    // Exposes the protected binding to UiStateCollector
    internal val currentBinding: ActivityMyListEditBinding?
        get() = binding

    override fun initData() {
        super.initData()
        intent
        binding?.run {
            val currentList = mutableListOf<MyListEntity>()
            mEditList.forEach {
                // Entries whose parentSeriesId is -1 are dropped before they reach the grid.
                if (it.parentSeriesId != -1)
                    currentList.add(it)
            }
            if (currentList.isNotEmpty()) {
                mAdapter.updateEditStateToSubmit(currentList.toMutableList(), isEdit)
            }
            // The shared static list is emptied once copied, so a later launch does not show these
            // entries again.
            mEditList.clear()
        }
    }

    override fun isUseImmersive() = true

    override fun collectState() {
        super.collectState()
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect(UiStateCollector(this@MyListEditActivity))
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.run {
            tvCancel.setOnClickListener {
                if (mType == 1) {
                    ivBack.performClick()
                } else updateEditMode(false)
            }
            ivBack.setOnClickListener { resetSelected();finish() }
            tvEdit.setOnClickListener {
                // Edit mode is blocked until the pending history page has been handled.
                if (isLimitEdit) return@setOnClickListener
                updateEditMode(true)
            }
            mAdapter.setOnDebouncedItemClick { baseQuickAdapter, _, i ->
                val data = baseQuickAdapter.getItem(i) as MyListEntity? ?: return@setOnDebouncedItemClick
                // In edit mode a tap toggles selection; otherwise it opens the series detail.
                if (data.isEdit) {
                    if (mSelectedList.contains(data)) mSelectedList.remove(data) else mSelectedList.add(data)
                    // mSelectedList is already updated here, so with 3 items in the grid the third
                    // selection makes 3 == 3 and lights the select-all icon.
                    updateSelectedMode(mSelectedList.size == mAdapter.itemCount)
                    data.isSelected = !data.isSelected
                    baseQuickAdapter.notifyItemChanged(i)
                } else {
                    StatsReporter.setPageSourceDefaults(
                        "mylist",
                        if (data.itemType == 0) "tab_playlist" else
                            "tab_followlist"
                    )
                    ActivityRouter.openSeriesDetail(this@MyListEditActivity, data.parentSeriesId)
                }
            }
            ivSelectedAll.tag = false
            ivSelectedAll.setOnClickListener {
                // Reads the flag set at initView and by updateSelectedMode; the tap inverts it.
                val aBoolean = ivSelectedAll.tag as Boolean
                val isSelected = !aBoolean
                // Every item's flag and mSelectedList are rebuilt together as all or none, so both
                // places that hold the selection stay consistent.
                mAdapter.items.forEach { it.isSelected = isSelected }
                mAdapter.notifyDataSetChanged()
                mSelectedList.clear()
                if (isSelected) {
                    mSelectedList.addAll(mAdapter.items)
                }
                updateSelectedMode(isSelected)
            }
            tvSelectAll.setOnClickListener { ivSelectedAll.performClick() }
            tvDelete.setOnClickListener {
                // With nothing selected the tap does nothing and no dialog is shown.
                if (mSelectedList.isNotEmpty())
                    CommonUtils.showTipsDialog(
                        this@MyListEditActivity,
                        toString(R.string.remove_comfirm),
                        toString(R.string.common_cancel_title),
                        toString(R.string.remove)
                    ) {
                        // The loading dialog is dismissed by the DelResult branch of
                        // UiStateCollector, whether the delete succeeds or fails.
                        showLoading()
                        // For selected ids 12 and 40 this sends "12,40".
                        val seriesIds = mSelectedList.joinToString(",") { entity -> entity.parentSeriesId.toString() }
                        viewModel.dispatchIntent(MyListAction.DelList(mType, seriesIds))
                    }
            }
            refreshLayout.run {
                setOnRefreshListener {
                    // Refresh restarts at page 1, and setHistoryData then replaces the whole list
                    // rather than appending.
                    mPageNo = 1
                    getHistoryList()
                }
                setOnLoadMoreListener {
                    mPageNo += 1
                    getHistoryList()
                }
            }
        }
    }

    private fun getHistoryList() {
        isLimitEdit = true
        viewModel.dispatchIntent(MyListAction.GetHistoryList(mPageNo))
    }

    override fun initView() {
        super.initView()
        initVM(MyListVM::class.java)
        // A missing extra keeps the defaults of type 0 and no edit mode.
        mType = intent.getIntExtra(EDIT_TYPE, mType)
        isEdit = intent.getBooleanExtra(IS_EDIT, isEdit)
        binding?.run {
            safeTopArea(vTop)
            rvDataList.run {
                layoutManager = GridLayoutManager(this@MyListEditActivity, 3)
                adapter = mAdapter
                disableItemAnimations()
            }
            ivSelectedAll.tag = false
            val name = toString(if (mType == 0) R.string.play_list else R.string.follow_list)
            tvTitle.text = name
            tvLeftTitle.text = name
            // Also sets whether refresh and load-more are enabled for this type.
            updateEditMode(isEdit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears isSelected on the entities that were selected, so they carry no stale selected
        // flag beyond this screen.
        resetSelected()
    }

    override fun initBinding(): ActivityMyListEditBinding = ActivityMyListEditBinding.inflate(layoutInflater)

    override fun finish() {
        super.finish()
        // Exit animation paired with the enter animation used in start.
        overridePendingTransition(0, R.anim.activity_close_exit_anim)
    }

    private fun resetSelected() {
        if (mSelectedList.isNotEmpty()) {
            mSelectedList.forEach { it.isSelected = false }
            mSelectedList.clear()
        }
    }

    /**
     * Turns a history page into grid entries by setting itemType 0 and copying series_id into
     * parentSeriesId. Page 1 replaces the list; later pages append and update the load-more
     * footer. Returns the binding, or null if there is none.
     */
    fun setHistoryData(historyListData: HistoryListEntity?): ActivityMyListEditBinding? {
        return binding?.apply {
            isLimitEdit = false
            val listData =
                historyListData?.list?.map { entity -> entity.apply {
                    itemType = 0
                    parentSeriesId = series_id
                } as MyListEntity }
            // A null page or list becomes an empty list, so the adapter is always given a list.
            val mutableListOf = mutableListOf<MyListEntity>().apply {
                listData?.let { addAll(it) }
            }

            // The first page also clears any earlier no-more-data state, so paging can resume
            // after a refresh.
            if (mPageNo == 1) {
                refreshLayout.resetNoMoreData()
                refreshLayout.setEnableLoadMore(true)
                refreshLayout.finishRefresh()
                mAdapter.invokeSubmitList(mutableListOf)
                return@apply
            }
            mAdapter.addAll(mutableListOf)
            historyListData?.paging?.let {
                // Pages are treated as 20 items each. For example, on page 3 with a total of 55,
                // 60 >= 55 ends loading, as does 40 >= 40 on page 2. Missing paging is also
                // treated as the end.
                if (mPageNo * 20 >= it.total) refreshLayout.finishLoadMoreWithNoMoreData()
                else refreshLayout.finishLoadMore()
            } ?: refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Toggles the toolbar between normal and edit layouts. When leaving edit mode with a
     * selection, it resets that selection and redraws the grid. Type 0 items are resubmitted with
     * the new edit flag. The field is updated last.
     */
    private fun updateEditMode(isEdit: Boolean) =
        binding?.apply {
            tvEdit.isVisible = !isEdit
            tvCancel.isVisible = isEdit
            ivBack.isVisible = !isEdit
            clSelectedAll.isVisible = isEdit
            tvLeftTitle.isVisible = isEdit
            tvTitle.isInvisible = isEdit
            if (!isEdit && mSelectedList.isNotEmpty()) {
                resetSelected()
                mAdapter.notifyDataSetChanged()
            }
            // Entering edit mode passes false, which shows the unselected icon; leaving passes
            // true.
            updateSelectedMode(!isEdit)
            if (mType == 0 && mAdapter.itemCount > 0) {
                mAdapter.updateEditStateToSubmit(mAdapter.items.toMutableList(), isEdit)
            }
            // Pull-to-refresh and load-more work only for type 0 outside edit mode.
            refreshLayout.setEnableRefresh(!isEdit && mType == 0)
            refreshLayout.setEnableLoadMore(!isEdit && mType == 0)
            this@MyListEditActivity.isEdit = isEdit
        }

    /**
     * Stores the flag in the tag and swaps the icon. The delete label shows the selected count,
     * for example 2 gives "(2)" at full opacity, while 0 dims the label to 0.5 alpha.
     */
    fun updateSelectedMode(isSelectedAll: Boolean) =
        binding?.apply {
            ivSelectedAll.tag = isSelectedAll
            ivSelectedAll.setImageDrawable(
                ContextCompat.getDrawable(
                    this@MyListEditActivity,
                    if (isSelectedAll) R.mipmap.ic_my_list_edit_select else R.mipmap.ic_my_list_edit_mode
                )
            )
            val size = mSelectedList.size
            tvDelete.text = "${toString(R.string.delete_button)}(${size})"
            tvDelete.alpha = if (size > 0) 1f else 0.5f
        }

    companion object {
        /**
         * Static list that lives in the companion across activity instances; callers fill it
         * through editList before start, and initData drains it.
         */
        private val mEditList = mutableListOf<MyListEntity>()

        val editList get() = mEditList
        const val EDIT_TYPE = "EDIT_TYPE"
        const val IS_EDIT = "IS_EDIT"

        fun start(activity: Activity?, editType: Int, isEdit: Boolean) {
            // A null activity launches nothing.
            if (activity == null) return
            Intent(activity, MyListEditActivity::class.java).run {
                putExtra(EDIT_TYPE, editType)
                putExtra(IS_EDIT, isEdit)
                activity.startActivity(this)
                activity.overridePendingTransition(R.anim.activity_enter_anim, 0)
            }
        }
    }
}
