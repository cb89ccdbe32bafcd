/*
 * Shows a bottom dialog that lists the comments for a series episode. It supports paged loading,
 * expandable replies, likes, long-press actions and a reply input. The first setData call sets up
 * the RecyclerView and merges actor comments, the regular list and an optional pinned reply into
 * one adapter list. It then either restores a saved scroll position or scrolls to the linked
 * comment, and later calls append further pages. Paging, the cached CommentEntity, scroll anchors,
 * reply tails per parent and the running total are all shared through CommentCache. Network calls
 * are launched in lifecycleScope, and initView must run before the delayed request so that the
 * arguments are already read.
 */
package com.lanlaria.uwaa.ui.dialog

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogCommentListBottomBinding
import com.lanlaria.uwaa.event.CommentCountEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.SetCommentContentEvent
import com.lanlaria.uwaa.ext.setOnThrottledClickListener
import com.lanlaria.uwaa.http.entity.CommentEntity
import com.lanlaria.uwaa.http.entity.CommentItemEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.ui.player.adapter.CommentAdapter
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.ScreenUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus as LiveEventHub
import router.ActivityRouter

class CommentListBottomDialog : BaseDialog<DialogCommentListBottomBinding>() {

    companion object {
        private const val SERIES_ID: String = "SERIES_ID"
        private const val SERIES_NO: String = "SERIES_NO"
        private const val COMMENT_ID: String = "COMMENT_ID"

        /**
         * The ids travel in the arguments Bundle so they survive fragment recreation; initView
         * copies commentId into both mExcludeCommentId and mTopCommentId, and 0 means there is no
         * target comment.
         */
        fun newInstance(seriesId: Int, seriesNo: Int, commentId: Int): CommentListBottomDialog =
            CommentListBottomDialog().apply {
                arguments = Bundle().apply {
                    putInt(SERIES_ID, seriesId)
                    putInt(SERIES_NO, seriesNo)
                    putInt(COMMENT_ID, commentId)
                }
            }
    }

    /**
     * Recomputed on every setData by comparing loaded pages of 20 against the paging total; it
     * gates the adapter's onLoadMore callback.
     */
    private var isHasMoreData = false
    /**
     * Stays true until the first setData, which wires the list and replaces its content; every
     * later call appends instead.
     */
    private var isFirstLoad = true

    var mCutTime: Long = 0L
    /**
     * When set, the next pull-to-load retries the following page once and then clears this flag.
     */
    var isLoadMoreError = false

    /**
     * Both stay null until the first setData, so every use goes through a safe call.
     */
    private var mLlManager: LinearLayoutManager? = null
    private var mTopSmoothScroller: TopSmoothScroller? = null
    val mAdapter: CommentAdapter = CommentAdapter(ArrayList())

    /**
     * Set by mixData to the parent id of the pinned reply; the first setData looks this id up and
     * smooth-scrolls to it.
     */
    private var mSmoothScrollCommentId = 0

    var mSeriesId = -1
    var mSeriesNo = 0
    var mTopCommentId = 0
    /**
     * A nonzero value pins the target reply on page 1 and is passed as the exclusion id when more
     * replies are requested.
     */
    var mExcludeCommentId = 0

    /**
     * Read from UserSessionManager on every access, so a login made meanwhile is picked up.
     */
    val mUserInfo: UserInfo
        get() = UserSessionManager.getInstance().getUserInfo()


    private fun initListener() {
        mViewBinding?.run {

            ivClose.setOnClickListener { dismissAllowingStateLoss() }

            // Acts only after a load error: it advances the page, requests it, clears the flag and
            // turns pull-to-load off again, so repeated pulls do not stack requests.
            refreshLayout.setOnLoadMoreListener {
                if (this@CommentListBottomDialog.isLoadMoreError) {
                    CommentCache.page += 1
                    onRequestComments()
                    isLoadMoreError = false
                    mViewBinding?.let { binding -> binding.refreshLayout.setEnableLoadMore(false) }
                }
            }

            tvAddComment.setOnThrottledClickListener(500) {
                this@CommentListBottomDialog.showInputCommentDialog()
            }

            mAdapter.apply {

                setOnCommentListener(object : CommentAdapter.OnCommentListener {

                    // Saves the first visible child's top offset and adapter position into
                    // CommentCache; findScrollPos uses this pair to restore the view when the list
                    // is rebuilt from cache.
                    override fun onScrollIdle() {
                        mLlManager?.let { manager ->
                            manager.getChildAt(0)?.let { view ->
                                CommentCache.run {
                                    pendingPosition = view.top
                                    replyPosition = manager.getPosition(view)
                                }
                            }
                        }
                    }

                    // Paging is normally driven by the adapter reaching its end, not by the
                    // refresh layout.
                    override fun onLoadMore() {
                        if (isHasMoreData) {
                            CommentCache.page += 1
                            onRequestComments()
                        }
                    }

                    override fun onExpandComments(item: CommentItemEntity) {
                        this@CommentListBottomDialog.onRequestSubComment(item)
                    }

                })

                // Tapping a row opens the reply input for that comment; rows with id 0 are skipped
                // here and in the other click handlers.
                setOnDebouncedItemClick(
                    block = { adapter, _, position ->
                        (adapter.getItem(position) as CommentItemEntity?)?.let { item ->

                            if (item.id == 0)
                                return@let

                            this@CommentListBottomDialog.showInputCommentDialog(position, item)
                        }
                    }
                )

                setOnItemLongClickListener { adapter, _, position ->
                    (adapter.getItem(position) as CommentItemEntity?)?.let { item ->

                        if (item.id == 0)
                            return@let

                        // Passes 1 to the handle dialog when the comment belongs to someone else
                        // and 0 when it is the viewer's own; the callback gets the item, the
                        // adapter and this dialog.
                        val isVisitor = this@CommentListBottomDialog.mUserInfo.uid != item.from_uid
                        CommentHandleBottomDialog.newInstance(if (isVisitor) 1 else 0)
                            .apply {
                                show(this@CommentListBottomDialog.childFragmentManager, "commentHandleDialog")
                                setListener(CommentHandleCallback(item, mAdapter, this@CommentListBottomDialog))
                            }
                    }

                    true
                }

                addOnDebouncedChildClick(
                    R.id.vLike,
                    block = { adapter, _, position ->
                        (adapter.getItem(position) as CommentItemEntity?)?.let { item ->

                            if (item.id == 0)
                                return@let

                            // Optimistic toggle: with is_like 0 and like_num 5 the row becomes 6
                            // and 1. like_num must be computed before is_like flips, because it
                            // reads the old value.
                            item.apply {
                                like_num = if (is_like == 0) like_num + 1 else like_num - 1
                                is_like = if (is_like != 0) 0 else 1
                            }

                            mAdapter.notifyItemChanged(position)

                            // The request carries the new is_like value, after the row has already
                            // been redrawn.
                            onRequestLike(item.id, item.is_like)
                        }
                    }
                )
            }


            // Bound to this dialog's lifecycle; it keeps the draft text in CommentCache.lastQuery
            // and shows it in the add-comment box, or the default prompt when the draft is empty.
            LiveEventHub.get("set_comment_content_event", SetCommentContentEvent::class.java)
                .observe(this@CommentListBottomDialog, Observer<SetCommentContentEvent> { event ->
                    CommentCache.lastQuery = event.content
                    mViewBinding?.run {
                        tvAddComment?.text = CommentCache.lastQuery.ifEmpty { this@CommentListBottomDialog.getStringContent(R.string.add_comment) }
                    }
                })
        }
    }

    /**
     * Only toggles the loading and empty overlays, never the list itself; state 0 leaves
     * tvAddComment's visibility unchanged, and states 2 and 3 hide the retry button and show the
     * dark empty image.
     */
    fun handleMultiStateView(viewState: Int) {
        mViewBinding?.run {

            // 0: loading, 1: content, 2 and 3: empty
            when (viewState) {

                0 -> {
                    viewLoading.root.visibility = View.VISIBLE
                    viewEmpty.root.visibility = View.GONE
                }

                1 -> {
                    tvAddComment.visibility = View.VISIBLE
                    viewLoading.root.visibility = View.GONE
                    viewEmpty.root.visibility = View.GONE
                }

                2, 3 -> {
                    tvAddComment.visibility = View.VISIBLE
                    viewLoading.root.visibility = View.GONE
                    viewEmpty.root.visibility = View.VISIBLE

                    viewEmpty.btnRetry.apply {
                        visibility = View.GONE
                    }

                    viewEmpty.ivErrorLogo.apply {
                        setImageDrawable(ContextCompat.getDrawable(this.context, R.mipmap.ic_empty_dark_view))
                    }

                    viewEmpty.tvErrorTip.apply {

                    }
                }
            }
        }
    }


    /**
     * -1 is the not-found result of findItemToPos and is ignored. The scroll is posted so it runs
     * after the pending layout pass, and TopSmoothScroller brings the target row to the top.
     */
    private fun smoothScroll(pos: Int) {
        if (pos == -1)
            return
        mViewBinding?.run {
            ryComments.post {
                mTopSmoothScroller?.setTargetPosition(pos)
                mLlManager?.startSmoothScroll(mTopSmoothScroller)
            }
        }
    }

    /**
     * With an offset it jumps at once and keeps the row's saved top offset. Without one it waits
     * 500 ms, scrolls, records pos as replyPosition and resets pendingPosition to -1.
     */
    fun findScrollPos(pos: Int = -1, offset: Int? = null) {
        if (pos == -1)
            return
        if (offset != null) {
            mLlManager?.scrollToPositionWithOffset(pos, offset)
        } else {
            mViewBinding?.run {
                ryComments?.postDelayed(
                    {
                        mViewBinding?.run {
                            ryComments?.scrollToPosition(pos)
                        }
                        CommentCache.replyPosition = pos
                        CommentCache.pendingPosition = -1
                    }, 500L
                )
            }
        }
    }

    /**
     * Guests (account_type 0) are sent to login, and users with open_comment 0 get a toast. When
     * replying, the target row is scrolled to the top.
     */
    private fun showInputCommentDialog(pos: Int = 0, item: CommentItemEntity? = null) {
        val userInfo = mUserInfo
        if (userInfo.account_type == 0) {
            ActivityRouter.startLogin(activity)
            return
        }

        if (userInfo.open_comment == 0) {
            SnackToast.showToast(getStringContent(R.string.toast_no_comment_permission))
            return
        }

        item?.let { smoothScroll(pos) }

        // The prefill is the replied user's nickname, or the visitor label built from the nickname
        // or uid (for example uid 42 with a null nickname gives the label filled with "42"). With
        // no item it is null and the saved draft is used instead.
        val faceEmoji = when {
            item != null && item.from_is_visitor == 1 -> getStringContent(
                R.string.visitor_nick,
                item.from_nick_name ?: item.from_uid.toString()
            )

            item != null -> item.from_nick_name
            else -> null
        }

        // The second argument is true only for replies; CommentSendCallback receives the item,
        // this dialog and the row position.
        CommentInputBottomDialog.newInstance(faceEmoji ?: CommentCache.lastQuery, item != null).apply {
            show(this@CommentListBottomDialog.childFragmentManager, "commentInputDialog")
            setListener(CommentSendCallback(item, this@CommentListBottomDialog, pos))
        }
    }

    /**
     * A cached CommentEntity is shown without a network call; return@request leaves the function
     * so onRequestComments is skipped.
     */
    private fun request() {
        CommentCache.cachedComment
            ?.let {
                this.setData(it)
                return@request
            }
        onRequestComments()
    }

    fun setData(data: CommentEntity) {
        mViewBinding?.run {
            // A non-null cache_list marks data rebuilt from the CommentCache snapshot rather than
            // freshly loaded.
            val isHasCache = data.cache_list != null
            if (isFirstLoad) {
                isFirstLoad = false

                mLlManager = ryComments.layoutManager as LinearLayoutManager
                mTopSmoothScroller = context?.let { TopSmoothScroller(it) }
                // Pull-to-load starts disabled; pages come through the adapter's onLoadMore
                // callback.
                refreshLayout.setEnableLoadMore(false)

                // Turning change animations off makes rows updated by notifyItemChanged, such as
                // like toggles, redraw in place without a cross-fade.
                if (ryComments.itemAnimator is SimpleItemAnimator)
                    (ryComments.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // Seeds the running total only if CommentCache.selectedPosition is still -1.
                setCommonTotal(data.total_comment_num)

                ryComments.adapter = mAdapter
                mixData(data, isHasCache).let { mixData ->
                    mAdapter.submitList(mixData)
                    // With this policy RecyclerView delays restoring its saved scroll state until
                    // the adapter has items.
                    mAdapter.stateRestorationPolicy =
                        RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                    // An empty list shows the empty state. Fresh data with a target comment
                    // scrolls to that reply's parent. Any other case restores the position saved
                    // in CommentCache.
                    when {
                        mixData.isEmpty() -> handleMultiStateView(2)
                        !isHasCache &&
                                mExcludeCommentId != 0 -> {
                            findItemToPos(mSmoothScrollCommentId).let { mPos ->
                                this@CommentListBottomDialog.smoothScroll(mPos)
                            }
                            handleMultiStateView(1)
                        }

                        else -> {
                            CommentCache.run {
                                this@CommentListBottomDialog.findScrollPos(replyPosition, pendingPosition)
                            }
                            handleMultiStateView(1)
                        }
                    }
                    this@CommentListBottomDialog.onRequestSpecialBanner()
                }
            } else {
                // Later pages end the load-more indicator and append, always through the non-cache
                // branch of mixData.
                refreshLayout.finishLoadMore()
                mAdapter.addAll(mixData(data))
            }

            // A page size of 20 is assumed: on page 2 with a total of 45, 40 < 45 so more remain;
            // on page 3, 60 ≥ 45 ends paging.
            isHasMoreData = (CommentCache.page * 20) < (data.paging?.total ?: 0)
            if (!isHasMoreData) {
                refreshLayout.finishLoadMore()
                // Appends one footer row of itemType 3 unless the last row already is one, so
                // repeated calls never stack footers.
                if (mAdapter.items.lastIndex != -1) {
                    mAdapter.items[mAdapter.items.lastIndex].let { lastItem ->
                        if (lastItem.itemType != 3)
                            mAdapter.add(mAdapter.items.lastIndex + 1, CommentItemEntity(itemType = 3))
                    }
                }
            }

            mCutTime = data.cut_time
            // Only fresh data is snapshotted, together with the current rows including the footer
            // and expanded replies, so reopening rebuilds the same list.
            if (!isHasCache) {
                CommentCache.run {
                    cacheComment(data, mAdapter.items.toMutableList())
                }
            }
        }
    }

    /**
     * Cached data returns cache_list as it is. Otherwise actor comments come first, then the page
     * list, then on page 1 the pinned reply is inserted.
     */
    private fun mixData(data: CommentEntity, isHasCache: Boolean = false): List<CommentItemEntity> {
        return ArrayList<CommentItemEntity>().apply {
            if (isHasCache) {
                data.cache_list?.let { cacheList ->
                    addAll(cacheList)
                    return this
                }
            } else {
                data.actor_comment?.let { actorCommentList ->
                    if (actorCommentList.isEmpty())
                        return@let

                    addAll(0, actorCommentList)

                    // Stores the id of the last actor comment.
                    CommentCache.commentPosition = actorCommentList.lastIndex.let { pos ->
                        actorCommentList[pos].id
                    }
                }

                data.list?.takeIf { it.isNotEmpty() }?.let { dataList ->
                    addAll(dataList)
                }

                // On page 1 with a target comment, the first comment whose sub_comment has a
                // nonzero id gets that reply inserted directly below it as itemType 1.
                if (mExcludeCommentId != 0 &&
                    CommentCache.page == 1
                ) {
                    firstOrNull {
                        (it.sub_comment?.id ?: 0) != 0
                    }?.let { comment ->
                        val targetPos = indexOf(comment) + 1
                        comment.sub_comment?.run {
                            itemType = 1
                            // On first expansion the reply becomes the tail: isHasMore is set when
                            // sub_comment_num > 0 and more_total takes that count. The parent is
                            // marked expanded, and the tail is registered in cachedReplies so a
                            // later expand starts after it.
                            if (!comment.isExp) {
                                isHasMore = (comment.sub_comment_num > 0)
                                more_total = comment.sub_comment_num
                                is_last = true
                                comment.isExp = true
                                if (isHasMore) {
                                    CommentCache.cachedReplies[comment.id] = this
                                }
                            }
                            // The reply is inserted even when the parent was already expanded.
                            this@apply.add(targetPos, this)
                            mSmoothScrollCommentId = parent_comment_id
                        } // run 为了避免重复判空
                    }
                }
            }
        }
    }

    /**
     * Finds the anchor: first the cached tail reply for pid, then the parent row itself; with
     * neither present nothing is inserted.
     */
    fun insetSubCommentData(pid: Int, data: CommentEntity) {
        val list = data.list
        if (list.isNullOrEmpty())
            return
        val index = CommentCache.cachedReplies[pid]?.let { mAdapter.items.indexOf(it) }
            ?: mAdapter.items.firstOrNull { it.id == pid }?.let { mAdapter.items.indexOf(it) }
            ?: -1
        if (index == -1)
            return

        // Fetched replies become itemType 1 and the last one becomes the new tail. A total of 27
        // gives isHasMore true and more_total 7, while a total of 15 gives isHasMore false.
        list.forEach { it.itemType = 1 }
        list[list.lastIndex].let { lastItem ->
            val total = data.paging?.total ?: 0
            lastItem.isHasMore = total > 20
            lastItem.more_total = total - 20
            lastItem.is_last = true
            mAdapter.addAll(index + 1, list)
            CommentCache.cachedReplies[pid] = lastItem
            // The tail map and a snapshot of the rows are updated so a reopened dialog shows the
            // inserted replies.
            CommentCache.cacheReplies(mAdapter.items.toMutableList())
        }
    }

    /**
     * True only while the fragment is added, has a context and its activity is not finishing.
     */
    fun isRespond() = context != null && activity?.isFinishing == false && isAdded

    private fun onRequestComments() {
        // Only the first page shows the loading overlay; later pages rely on the list's own
        // indicator.
        if (CommentCache.page == 1) handleMultiStateView(0)
        lifecycleScope.launch {
            requestComments()
        }
    }

    private fun onRequestSpecialBanner() {
        return
    }

    /**
     * The parent is the item itself for top-level rows and its parent_comment_id for replies, and
     * the start id is the cached tail's id or 0.
     */
    private fun onRequestSubComment(item: CommentItemEntity) {
        val parentId = this.getParentId(item)
        var startMinId: Int = CommentCache.cachedReplies[parentId]?.id ?: 0
        var excludeId: Int = 0

        // If the target reply is the current tail, the request restarts from 0 and excludes it;
        // otherwise it continues after the tail and still excludes the target. With target 88:
        // tail 88 gives start 0 and exclude 88, while tail 90 gives start 90 and exclude 88.
        if (mExcludeCommentId != 0) {
            if (mExcludeCommentId == startMinId) {
                excludeId = startMinId
                startMinId = 0
            } else {
                excludeId = mExcludeCommentId
            }
        }
        lifecycleScope.launch {
            requestSubComment(this@CommentListBottomDialog, item, parentId, startMinId, excludeId, parentId, item)
        }
    }

    /**
     * res true marks the parent expanded and not last; false reverts both flags before the row is
     * redrawn.
     */
    fun onRequestSubCommentNotifyRawItem(parentItem: CommentItemEntity, res: Boolean) {
        parentItem.apply {
            isExp = res
            is_last = !res
        }.let { item ->
            notifyItemChanged(item)
        }
    }

    fun onRequestSend(rawItem: CommentItemEntity?, insetItem: CommentItemEntity) {
        lifecycleScope.launch {
            onRequestSendApiRequest(insetItem, rawItem)
        }
    }

    /**
     * Collapses the parent's expanded flag after a send and redraws its row.
     */
    fun onRequestSendNotifyRawItem(parentItem: CommentItemEntity?) {
        parentItem?.let {
            it.isExp = false
            notifyItemChanged(it)
        }
    }

    private fun onRequestLike(commentId: Int, isLike: Int) {
        lifecycleScope.launch {
            likeApiRequest(commentId, isLike)
        }
    }

    fun onRequestDelete(commentId: Int) {
        lifecycleScope.launch {
            deleteApiRequest(commentId)
        }
    }

    /**
     * itemType 0 rows are top-level comments, so they are their own parent.
     */
    fun getParentId(item: CommentItemEntity) = if (item.itemType == 0) item.id else item.parent_comment_id

    fun notifyItemChanged(item: CommentItemEntity) = mAdapter.notifyItemChanged(mAdapter.getItemPosition(item))

    fun notifyItemChanged(pos: Int) = mAdapter.notifyItemChanged(pos)

    /**
     * Drops the row and lowers the running total by one.
     */
    fun removeItem(item: CommentItemEntity) {
        mAdapter.remove(item)
        setCommonTotal(deleteNum = 1)
    }

    /**
     * CommentCache.selectedPosition holds the running comment total here, with -1 meaning unset;
     * the first call seeds it from total. Adding moves it up by one, and a move from 0 to 1
     * switches to the content state.
     */
    fun setCommonTotal(total: Int = 0, isAdd: Boolean = false, deleteNum: Int = 0) {
        if (CommentCache.selectedPosition == -1)
            CommentCache.selectedPosition = total
        if (isAdd) {
            CommentCache.selectedPosition += 1
            if (CommentCache.selectedPosition == 1) {
                this.handleMultiStateView(1)
            }
        }
        if (deleteNum > 0)
            CommentCache.selectedPosition -= deleteNum
        // When the total reaches 0, the row at position 0 is removed and the empty state shown;
        // for example a total of 1 with deleteNum 1 ends here.
        if (CommentCache.selectedPosition == 0) {
            if (mAdapter.items.lastIndex != -1) {
                mAdapter.removeAt(0)
            }
            handleMultiStateView(2)
        }
    }


    override fun initViewBinding(): DialogCommentListBottomBinding = DialogCommentListBottomBinding.inflate(layoutInflater)

    /**
     * Ignores the requested gravity and always docks the dialog at the bottom.
     */
    override fun initGravity(gravity: Int) = super.initGravity(Gravity.BOTTOM)

    override fun initView() {
        // Listeners are attached before the arguments are read. The first request is posted 500 ms
        // later on the root view.
        initListener()
        arguments?.let { bundle ->
            mSeriesId = bundle.getInt(SERIES_ID)
            mSeriesNo = bundle.getInt(SERIES_NO)
            mExcludeCommentId = bundle.getInt(COMMENT_ID)
            mTopCommentId = mExcludeCommentId
        }
        mViewBinding?.root?.postDelayed({ this@CommentListBottomDialog.request() }, 500L)
        context?.let { context ->
            val sh: Int = ScreenUtils.getNavBarHeight(context)
            mViewBinding?.run {

                val lp = tvAddComment.layoutParams as ConstraintLayout.LayoutParams
                val defaultBottom = DensityUtils.dpToPx(24)

                // The base margin is 24 dp, and the nav bar height is added only when it lies
                // between that value and 100 px. If dpToPx(24) is 72, a bar of 90 gives 162, while
                // bars of 48 or 126 give 72.
                lp.bottomMargin = when {
                    sh < defaultBottom -> defaultBottom
                    sh > 100 -> defaultBottom
                    else -> defaultBottom + sh
                }

                tvAddComment.layoutParams = lp
            }
        }
    }

    /**
     * An id of 0 and a missing id both return -1, which smoothScroll and findScrollPos ignore.
     */
    fun findItemToPos(commentId: Int): Int {
        if (commentId == 0)
            return -1
        mAdapter.items.firstOrNull { it.id == commentId }?.run {
            mAdapter.getItemPosition(this).let { return it }
        }
        return -1
    }

    private fun setRetryStyle(tvRetry: TextView) {
        tvRetry.context?.let { context ->
            tvRetry.apply {
                background = ContextCompat.getDrawable(context, R.drawable.shape_r90_stroke_d2ff09)
                text = this@CommentListBottomDialog.getStringContent(R.string.common_refresh_title)
                textSize = 15f
                setTextColor(ContextCompat.getColor(context, R.color.C_100FB3867))
            }
        }
    }

    /**
     * Snaps the target row's start to the start of the list on both axes.
     */
    class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The final total is posted only when it lies in 0 to 998, so an unset value of -1 is
        // never sent.
        if (CommentCache.selectedPosition in 0 until 999) {
            EventBus.instance.postSetCommentTotal(CommentCountEvent(CommentCache.selectedPosition))
        }
    }
}
