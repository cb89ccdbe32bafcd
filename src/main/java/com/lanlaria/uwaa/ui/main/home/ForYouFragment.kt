/*
 * Drives the For You tab: a vertical short-video feed that pages recommendations from HomeVM,
 * plays them in a scene view and opens the full player page from the current item. Results come
 * back through the view model's uiState and go through setData into the page view. Once the server
 * returns an empty page, the already loaded items are reshuffled and appended again. Overlay taps
 * arrive as local broadcasts, and playback events drive heartbeat reporting and the watch-task
 * widget. Companion fields pass the current item and foreground state to and from the player page;
 * handleResume reads them when the user comes back.
 */
package com.lanlaria.uwaa.ui.main.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.utils.event.Event
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.FragmentForYouBinding
import com.lanlaria.uwaa.event.ClearCacheEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.MyListChangedEvent
import com.lanlaria.uwaa.event.MyListFollowDeleteEvent
import com.lanlaria.uwaa.http.entity.DiscoverListEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseFragment
import com.lanlaria.uwaa.ui.dialog.ShareDialog
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerItemMapper
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.ForYouPageLayer
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoPageView
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView
import com.lanlaria.uwaa.ui.player.vod.scenekit.utils.VodUtils
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.SnackToast
import analytics.ForYouEventReporter
import analytics.StatsReporter
import router.ActivityRouter
import com.jeremyliao.liveeventbus.LiveEventBus as LiveBus
import java.util.Collections
import kotlinx.coroutines.launch

/**
 * Content, loading and empty views are switched through mCurViewState. Window flags follow
 * visibility and pause, and the broadcast receiver lives from initView to onDestroy.
 */
class ForYouFragment : BaseFragment<FragmentForYouBinding, HomeVM>() {

    val mSceneView: ShortVideoSceneView?
        get() = binding?.svSceneView

    private val mPageView: ShortVideoPageView?
        get() = binding?.svSceneView?.pageView()

    /**
     * Read live from the scene view on each access, so it is null once the binding is gone or
     * before any item is set.
     */
    private val mCurrentItem: VideoItem?
        get() = mPageView?.currentItemModel

    private val mDetail: VideoDetailInfo?
        get() = VideoItem.getExt(mCurrentItem)?.detail

    private val mCurrentPos: Int
        get() = mPageView?.currentItem ?: 0

    /**
     * 0 while the view model is idle, 1 once content is shown, 2 when a response has no items or
     * the first callback of checkVodInitSuccess is not taken.
     */
    private var mCurViewState = 0
    /**
     * Page to request next: onRefresh sets it to 1, load-more adds one, and setData overwrites it
     * with the page_no the server returns.
     */
    private var mCurPageNo = 1

    /**
     * Set while a share dialog is open, so a second share broadcast is ignored until
     * onDialogDismiss clears it.
     */
    private var isGetSeriesShareInfo = false
    var mShareResultEntity: ShareResultEntity? = null

    /**
     * True until the first playing 3004 event; until then, event 2004 skips the widget refresh.
     */
    private var isFirstRenderStart = true
    /**
     * Timestamp taken on each playing 3004 event and passed to every heartbeat call for that item.
     */
    private var mSessionId = 0L

    /**
     * -1 until the first response, then the server's is_default, sent back with every following
     * request.
     */
    private var isDefault = -1
    /**
     * Persisted: false only on the first request after install, because initData stores true right
     * after reading.
     */
    private var isNotFirstRequest = false

    /**
     * Snapshot of loaded items that is reused, shuffled, once paging runs out; while it is
     * non-empty, load-more never calls the server again.
     */
    private var mFinalMoreData = mutableListOf<VideoItem>()


    /**
     * Request gate: set in request and cleared when a list result arrives, so overlapping calls
     * are dropped.
     */
    var mRequestingData: Boolean = false

    private var isFragmentIsShowing = false
    private var isOnPause = false

    private var mBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Both flags are passed to refreshWatchWidget on the next 2004 event and cleared right after
     * it.
     */
    private var isWatchTaskPlayerBackToForYou = false
    private var isWatchTaskTabBack = false

    override fun initBinding(): FragmentForYouBinding {
        return FragmentForYouBinding.inflate(layoutInflater)
    }

    /**
     * Records the state and lets the base class show the matching view; its retry action reloads
     * from page 1.
     */
    fun handleStateView(viewState: Int) {
        binding?.run {
            mCurViewState = viewState
            handleStateView(mCurViewState, viewLoading, viewEmpty, true) {
                onRefresh()
            }
        }
        // The feed showing on the page in front takes the window flags at once, as handleResume
        // gives them later.
        if (viewState == 1 && isResumed && isFragmentIsShowing) handleWindow(true)
    }

    override fun initListener() {
        super.initListener()
        binding?.run {
            // Pull-to-refresh always restarts at page 1.
            mSceneView?.setOnRefreshListener {
                onRefresh()
            }
            mSceneView?.setOnLoadMoreListener {
                // After the pool has been filled once, load-more only recycles it, so no page
                // beyond the last one is requested.
                if (mFinalMoreData.isNotEmpty()) {
                    insetNoMoreData()
                } else {
                    mCurPageNo++
                    request()
                }
            }

            mPageView?.addPlaybackListener { event: Event ->
                if (!isForYouForeground) return@addPlaybackListener
                when (event.code()) {
                    // Event 2004 restores the heartbeat for the current item; the watch widget is
                    // refreshed only after the first playing start has set up the widget.
                    2004 -> {
                        mCurrentItem?.let {
                            PlayerHeartbeat.instance.restoreHeartbeat(2, it.series_id, it.series_no, it.video_duration, mSessionId)
                        }
                        if (!isFirstRenderStart) {
                            //启动观看倒计时
                            PlayerHelper.lazyInstance.refreshWatchWidget(1, binding?.clTaskGroup, isWatchTaskPlayerBackToForYou, isWatchTaskTabBack) {
                                mCurrentItem?.let { item ->
                                    context?.let { ctx ->
                                        PlayerHelper.lazyInstance.setWatchWidget(
                                            ctx, 2, clTaskGroup, item.series_id, item.series_no, true
                                        )
                                    }
                                }
                            }
                        }

                        // One-shot flags: they describe only the first 2004 event after returning.
                        if (isWatchTaskPlayerBackToForYou) isWatchTaskPlayerBackToForYou = false
                        if (isWatchTaskTabBack) isWatchTaskTabBack = false
                    }

                    // Event 2005 sets heartbeat act type 3 and refreshes the widget with mode 0.
                    2005 -> {
                        PlayerHeartbeat.instance.setActType(3)
                        PlayerHelper.lazyInstance.refreshWatchWidget(0, binding?.clTaskGroup)
                    }

                    // Event 2008 opens the player page with the next episode.
                    2008 -> {
                        onToPlayPageByAction(autoPlayNextEpisode = true)
                    }

                    3004 -> {
                        // Event 3004 acts only when the owning player is playing.
                        val ownPlayer = event.owner(Player::class.java)
                        val isPlaying = ownPlayer.isPlaying
                        if (isPlaying) {
                            // Playback may start while the tab is hidden; it is paused at once in
                            // that case.
                            if (isFragmentIsShowing.not()) {
                                mPageView?.pause()
                            }
                            var seriesId = ""
                            mCurrentItem?.let { item ->
                                seriesId = item.series_id.toString()

                                // A new session id for each playing start, so heartbeats of
                                // replays are told apart.
                                mSessionId = System.currentTimeMillis()

                                PlayerHeartbeat.instance.setActType(
                                    1,
                                    item.series_id,
                                    item.series_no,
                                    item.video_duration,
                                    mSessionId
                                )

                                // The first playing start sets up the watch widget once and clears
                                // the tab-back flag.
                                if (isFirstRenderStart) {
                                    isFirstRenderStart = false
                                    isWatchTaskTabBack = false
                                    context?.let { ctx ->
                                        PlayerHelper.lazyInstance.setWatchWidget(
                                            ctx, 2, clTaskGroup, item.series_id, item.series_no
                                        )
                                    }

                                }

                            }
                            // Reported even with no current item, with an empty series id.
                            ForYouEventReporter.reportForYouContent(seriesId)
                        }
                    }

                    // Event 20001 ends any refresh or load-more spinner.
                    20001 -> {
                        mSceneView?.finishLoading()
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        initVM(HomeVM::class.java)
        binding?.svSceneView?.run {
            setRefreshEnabled(true)
            setLoadMoreEnabled(true)
        }
        // Ties page-view playback to this fragment's lifecycle.
        mPageView?.setLifeCycle(lifecycle)

        // Records the current time as the pause start for the player helper.
        PlayerHelper.lazyInstance.setPauseStartTime(System.currentTimeMillis())

        registerBroadcast()

        // The fragment counts as showing from creation; invokeOnHiddenChanged updates this
        // afterwards.
        isFragmentIsShowing = true
    }

    override fun initData() {
        super.initData()
        // Read before writing, so only the very first request carries false.
        isNotFirstRequest = MmkvStore.instance.getBoolean("not_first_launch_app_for_you", false)
        if (!isNotFirstRequest) MmkvStore.instance.put("not_first_launch_app_for_you", true)

        request()
    }

    override fun createObserver() {
        super.createObserver()
        // Keeps follow state in sync when series are removed elsewhere: for each deleted series
        // that is in the loaded list, its detail is updated and the collect UI redrawn.
        LiveBus.get("my_list_follow_delete_event", MyListFollowDeleteEvent::class.java).observe(this) { event ->
            for (series in event.deleteSeriesIds) {
                mPageView?.let { pageView ->
                    val model = pageView.items?.firstOrNull { it.series_id == series.series_id }
                    model?.let {
                        val detail = VideoItem.getExt(it)?.detail
                        detail?.let { info ->
                            info.collect_num_str = VideoPlayHelper.toggleCollect(info.apply { is_collect = 1 })
                            info.is_collect = 0
                            mPageView?.updateCollect()
                        }
                    }
                }
            }
        }
        // A cache restore reloads the feed from page 1.
        LiveBus.get("restore_data_event", ClearCacheEvent::class.java).observe(this) {
            onRefresh()
        }
    }

    override fun collectState() {
        super.collectState()
        lifecycleScope.launch {
            // Collecting from CREATED keeps results arriving while the tab is hidden or stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect { state ->
                    when (val dataState = state.dataState) {
                        DataState.Idle -> {
                            handleStateView(0)
                        }

                        is DataState.GetRecommendPageListV2Data -> {
                            // The gate is released before the data is applied, so a refresh
                            // triggered from here is not dropped.
                            mRequestingData = false
                            mSceneView?.finishLoading()

                            // checkVodInitSuccess picks one of the two blocks: the first shows and
                            // applies the data, the second shows the empty state 2.
                            VodUtils.checkVodInitSuccess(this@launch, {
                                if (binding != null) {
                                    handleStateView(1)
                                }
                                mRequestingData = false

                                val data: DiscoverListEntity? = dataState.data
                                if (data != null) {
                                    setData(data, dataState.isLoadMore)
                                } else {
                                    handleStateView(2)
                                }
                            }, {
                                if (binding != null) {
                                    handleStateView(2)
                                }
                            })
                        }

                        is DataState.CollectSuccess -> {
                            // Tells other screens that the user's list changed, then toasts;
                            // isDelete 0 gives the "added" text and any other value the "removed"
                            // text.
                            EventBus.instance.postMyListUpdate(MyListChangedEvent(1))

                            val str = this@ForYouFragment.toString(
                                if (dataState.isDelete == 0) R.string.toast_added_to_my_list else R.string.toast_removed_from_my_list
                            )
                            SnackToast.showToast(str)
                        }

                        is DataState.ShareInfoData -> {
                            // The result is kept for later use; with isAutoShow it is pushed into
                            // the share dialog that onActionShare opened, if that dialog is still
                            // attached under its tag.
                            mShareResultEntity = dataState.data
                            if (dataState.isAutoShow) {
                                val f = parentFragmentManager.findFragmentByTag("for_you_share")
                                if (f != null && f is ShareDialog) {
                                    f.setData(mShareResultEntity)
                                }
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }


    private fun onRefresh() {
        mCurPageNo = 1
        request()
    }

    /**
     * isLoadMore is derived from the page number: after page 1, a load-more bumps mCurPageNo to 2
     * and the request goes out with true.
     */
    private fun request() {
        if (mRequestingData.not()) {
            mRequestingData = true
            viewModel.dispatchIntent(
                HomeEvent.GetRecommendPageListV2(
                    mCurPageNo,
                    isDefault,
                    isNotFirstRequest,
                    mCurPageNo > 1
                )
            )
        }
    }

    /**
     * Page 1 clears the recycle pool, because a fresh list makes the old snapshot stale.
     */
    fun setData(data: DiscoverListEntity, loadMore: Boolean) {
        mCurPageNo = data.paging?.page_no ?: 1

        if (mCurPageNo == 1) {
            mFinalMoreData.clear()
        }

        isDefault = data.is_default

        binding?.run {
            val items = data.list?.map { promotionItem ->
                PlayerItemMapper.fromPromotion(promotionItem)
            }

            // Load-more appends, or starts recycling when the page is empty; a first page replaces
            // the list and, after 500 ms, stops the spinner and jumps to item 0 without animation.
            items?.let {
                if (loadMore) {
                    if (it.isNotEmpty()) {
                        svSceneView.pageView().appendItems(it)
                    } else {
                        insetNoMoreData()
                    }
                } else {
                    if (it.isNotEmpty()) {
                        svSceneView.pageView().setItems(it)

                        svSceneView.pageView().postDelayed({
                            svSceneView.finishLoading()
                            svSceneView.pageView().setCurrentItem(0, false)
                        }, 500)

                        handleStateView(1)
                    } else {
                        svSceneView.finishLoading()
                        handleStateView(2)
                    }
                }
            } ?: let {
                handleStateView(2)
            }
        }
    }

    // Without further pages, replays the already loaded items in shuffled order
    private fun insetNoMoreData() {
        // Does nothing while the page view has no items.
        mPageView?.items?.let {
            if (it.isNotEmpty()) {
                // The pool is filled only once, from everything loaded so far, so it does not grow
                // with the recycled copies.
                if (mFinalMoreData.isEmpty()) {
                    mFinalMoreData.addAll(it)
                }
                // Each call reshuffles and appends the same pool again: with 20 items loaded, the
                // first call grows the list to 40, the next to 60.
                Collections.shuffle(mFinalMoreData)
                mPageView?.appendItems(mFinalMoreData)
            }
        }
    }

    /**
     * Runs when returning, usually from the player page; it copies back the follow state of the
     * item that page changed and, when needed, swaps the current item's media before playback
     * resumes.
     */
    override fun handleResume() {
        super.handleResume()
        isOnPause = false

        // Only a showing feed with content takes the flags and resumes.
        if (mCurViewState == 1 && isFragmentIsShowing) {
            handleWindow(true)

            isForYouForeground = true

            mPageView?.let {
                // Nothing was handed over, so playback just resumes; this return, like the ones
                // below, skips the reset at the end of the method.
                if (forYouVideoItem == null || mCurrentItem == null) {
                    mPageView?.resumeDelay()
                    return
                }

                isWatchTaskPlayerBackToForYou = true
                forYouVideoItem?.let { forYouVideoItem ->
                    mCurrentItem?.let { currentItem ->
                        val detailPure = VideoItem.getExt(forYouVideoItem)?.detail
                        // Follow state changed on the player page is copied onto the current
                        // item's detail.
                        detailPure?.let { detailPure2 ->
                            mDetail?.collect_num_str = detailPure2.collect_num_str
                            mDetail?.is_collect = detailPure2.is_collect
                            it.updateCollect()
                        }
                        // Only the same series is reconciled; for another series nothing is
                        // resumed here.
                        if (currentItem.series_id == forYouVideoItem.series_id) {
                            if (currentItem.video_url.isNullOrEmpty() || forYouVideoItem.video_url.isNullOrEmpty()) {
                                it.resumeDelay()
                                return
                            }
                            // Same episode and URL: plain resume. Otherwise the returned item,
                            // keeping the current section_num, replaces the media source at the
                            // current position after 300 ms.
                            if (currentItem.id == forYouVideoItem.id && currentItem.video_url == forYouVideoItem.video_url) {
                                it.resumeDelay()
                            } else {
                                forYouVideoItem.section_num = currentItem.section_num

                                it.postDelayed({
                                    it.resetItemToMediaSource(mCurrentPos, forYouVideoItem)
                                }, 300)
                                ForYouFragment.forYouVideoItem = null
                            }

                            // Any speed set on the player page is reset to normal after 300 ms.
                            it.postDelayed({
                                it.setSpeed(1f)
                            }, 300)
                        }
                    }
                }
            }
        }

        // Clears the handoff state so a later resume does not reuse the item.
        isForYouPage = false
        forYouVideoItem?.clear()
        forYouVideoItem = null
    }

    /**
     * Both flags are added only when AppInfoUtils.isRecordDisabled is set and adding is asked for;
     * every other call clears both. Does nothing once the binding is gone.
     */
    private fun handleWindow(isAddFlag: Boolean = false) {
        if (binding != null) {
            if (AppInfoUtils.isRecordDisabled && isAddFlag) {
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * Keeps the showing and foreground flags in line with tab switches before playback is started
     * or stopped.
     */
    override fun invokeOnHiddenChanged(currentFragmentIsShowing: Boolean) {
        super.invokeOnHiddenChanged(currentFragmentIsShowing)
        isFragmentIsShowing = currentFragmentIsShowing
        isForYouForeground = currentFragmentIsShowing

        if (currentFragmentIsShowing) {
            handleWindow(true)

            // Playback starts after 500 ms and only if the tab is still showing, so a quick switch
            // away does not start it.
            mPageView?.let { pageView ->
                pageView.postDelayed({
                    if (!isFragmentIsShowing) return@postDelayed
                    isWatchTaskTabBack = true
                    pageView.play()
                }, 500)
            }
        } else {
            // On hide: flags cleared, playback paused, pause overlay removed, heartbeat act type 3
            // and widget mode 0, as on event 2005.
            handleWindow()
            mPageView?.pause()
            mPageView?.dismissPauseLayer()

            PlayerHeartbeat.instance.setActType(3)
            PlayerHelper.lazyInstance.refreshWatchWidget(0, binding?.clTaskGroup)
        }
    }

    /**
     * Long-press broadcasts are ignored while isOnPause is set, and handleResume clears it.
     */
    override fun onPause() {
        super.onPause()
        PlayerHelper.lazyInstance.refreshWatchWidget(0, binding?.clTaskGroup)

        isOnPause = true

        handleWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered in onDestroy, not onDestroyView, matching the one-time registration in
        // initView.
        unregisterBroadcast()
    }

    /**
     * 注册广播接收器
     */
    private fun registerBroadcast() {
        // Builds and registers the receiver only when none exists; LocalBroadcastManager delivers
        // only broadcasts sent inside this app process.
        mBroadcastReceiver ?: run {
            mBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    val bundle = intent.extras
                    if (TextUtils.isEmpty(action) || action == null) return

                    when (action) {
                        "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.TouchLayer/long_press" -> {
                            // Long presses are ignored while the tab is hidden or the fragment is
                            // paused.
                            if (!isFragmentIsShowing) return

                            if (isOnPause) return

                            bundle?.run {
                                mPageView?.handleOnLongPress(this.getBoolean("long_press_state"))
                            }
                        }

                        "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/follow_click" -> {
                            mCurrentItem?.let {
                                ForYouEventReporter.reportForYouClick(
                                    pos_id = "10122",
                                    content_id = it.series_id.toString(),
                                    element = "follow",
                                    element_type = "icon",
                                )
                            }
                            // With no detail this is false and the action is 1, but
                            // onFollowClickAction then sends nothing.
                            val currentFollowStatus = with(mDetail) {
                                this?.is_collect == 1
                            }
                            onFollowClickAction(if (currentFollowStatus) 0 else 1)
                        }

                        "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/list_click" -> {
                            // An area click is reported with element "schedule", any other list
                            // click with "list"; both open the player page.
                            if (bundle != null && bundle.getBoolean("is_area_click")) {
                                mCurrentItem?.let {
                                    ForYouEventReporter.reportForYouClick(
                                        pos_id = "10124",
                                        content_id = it.series_id.toString(),
                                        element = "schedule",
                                        element_type = "button",
                                    )
                                }
                            } else {
                                mCurrentItem?.let {
                                    ForYouEventReporter.reportForYouClick(
                                        pos_id = "10123",
                                        content_id = it.series_id.toString(),
                                        element = "list",
                                        element_type = "icon",
                                    )
                                }
                            }
                            onToPlayPageByAction(
                                autoPlayNextEpisode = false,
                                isAreaClick = bundle?.getBoolean("is_area_click") ?: false,
                                areaCLIckType = bundle?.getString("area_click_type")
                                    ?: ForYouPageLayer.AreaClickType.NONE.value
                            )
                        }

                        "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/share_click" -> {
                            // 打开分享弹框
                            onActionShare()
                        }

                        "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/video_view_release" -> {
                            // Release of the video view sets heartbeat act type 9.
                            PlayerHeartbeat.instance.setActType(9)
                        }
                    }
                }
            }

            IntentFilter().apply {
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/follow_click")
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/list_click")
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/share_click")
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/video_view_release")
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.NativeAdLayer/action_native_ad_show")
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.NativeAdLayer/action_native_ad_un_dismiss")
                addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.TouchLayer/long_press")
            }.let {
                try {
                    // Registration needs an attached fragment; a thrown exception is swallowed and
                    // leaves the receiver unregistered but non-null, so it is not retried.
                    if (context != null && isAdded && !isDetached && !isRemoving) {
                        mBroadcastReceiver?.let { receiver ->
                            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, it)
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Nulling the field lets registerBroadcast build a new receiver if it runs again.
     */
    private fun unregisterBroadcast() {
        mBroadcastReceiver ?: return
        try {
            if (context != null) {
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver!!)
            }
        } catch (_: Exception) {
        }

        mBroadcastReceiver = null
    }

    /**
     * The value goes to HomeEvent.Collect as is; the success toast reads 0 as added.
     */
    private fun onFollowClickAction(delete: Int) {
        mDetail?.let {
            viewModel.dispatchIntent(HomeEvent.Collect(it.series_id, delete))
        }
    }

    /**
     * The dialog opens at once with no data; the share info request uses auto-show, so its result
     * is pushed into this dialog through its "for_you_share" tag.
     */
    private fun onActionShare() {
        if (isGetSeriesShareInfo) return

        isGetSeriesShareInfo = true

        val shareDialogN = ShareDialog.newInstance("")
        shareDialogN.setListener(object : ShareDialog.ShareActionListener {
            override fun onShareTargetSelected(itemId: String) {
            }

            override fun onDialogDismiss() {
                isGetSeriesShareInfo = false
            }

        })
        shareDialogN.show(
            parentFragmentManager,
            "for_you_share"
        )

        mDetail?.let {
            viewModel.dispatchIntent(HomeEvent.GetSeriesShareInfo(it.series_id, true))
        }
    }

    /**
     * Works out the episode, start position and entrance labels for the current item, hands the
     * item over through the companion and opens the player page.
     */
    private fun onToPlayPageByAction(
        autoPlayNextEpisode: Boolean,
        isAreaClick: Boolean = false,
        areaCLIckType: String = ForYouPageLayer.AreaClickType.NONE.value,
    ) {
        mCurrentItem?.let { item ->
            var playType = mDetail?.video_type ?: 1

            // Video types 0 and 4 are handled as type 1, and only type 1 advances to the next
            // episode.
            if (playType == 0 || playType == 4) playType = 1

            var historyClickPosition = mPageView?.currentProgress

            // Auto-play moves one episode forward from the start, clamped to the last: series_no 5
            // with section_num 10 gives 6, with section_num 6 stays 5.
            val episode = if (autoPlayNextEpisode && playType == 1) {
                item.is_auto_play_next = true
                historyClickPosition = 0L
                val next = item.series_no + 1
                if (next >= item.section_num) item.series_no else next
            } else {
                item.is_auto_play_next = false
                item.series_no
            }

            // Entered by tapping the list button, neither auto-play nor an area click
            val isListClick = !autoPlayNextEpisode && !isAreaClick

            // Chosen by is_first, then by how the page was opened; for example, a
            // first-recommended item opened by an area click of type TITLE gives "37", and a plain
            // list tap on another item gives "21".
            val multiEntrance = if (item.is_first == 1) {
                if (autoPlayNextEpisode) "17" else if (isAreaClick) {
                    if (areaCLIckType == ForYouPageLayer.AreaClickType.TITLE.value) "37"
                    else "50"
                } else "18"
            } else {
                if (autoPlayNextEpisode) "20" else if (isAreaClick) {
                    if (areaCLIckType == ForYouPageLayer.AreaClickType.TITLE.value) "38"
                    else "51"
                } else "21"
            }

            // Both is_first branches give the same label, so only the trigger decides it.
            val entrance = if (item.is_first == 1) {
                if (autoPlayNextEpisode) "automatic_jump"
                else {
                    if (isAreaClick) "progress_bar"
                    else "list"
                }
            } else {
                if (autoPlayNextEpisode) "automatic_jump"
                else {
                    if (isAreaClick) "progress_bar"
                    else "list"
                }
            }

            // Auto-play sets heartbeat act type 9 and stops the heartbeat before leaving.
            if (autoPlayNextEpisode) {
                PlayerHeartbeat.instance.setActType(9)
                PlayerHeartbeat.instance.stopHeartbeat()
            }

            StatsReporter.setPageSource(
                "for_you",
                if (item.is_first == 1) "first_recommended_drama" else "recommended_drama",
                entrance
            )

            // Marks the handoff: the feed releases its player and keeps the item, so handleResume
            // can compare it with the one the player page returns.
            isForYouPage = true

            mPageView?.unbindPlayer()

            forYouVideoItem = item

            // The progress is narrowed to Int; without a page view the jump position is 0.
            ActivityRouter.go2DrPlayerActivity(
                activity = requireActivity(),
                seriesId = item.series_id,
                seriesNo = episode,
                jumpPosition = historyClickPosition?.toInt() ?: 0,
                multiEntranceExp = multiEntrance,
                isShortTab = isListClick
            )
        }
    }


    /**
     * Process-wide state shared with the player page; it outlives any single fragment instance.
     */
    companion object {
        fun newInstance() = ForYouFragment()

        /**
         * Set when opening the player page; handleResume reads it and then clears it.
         */
        var forYouVideoItem: VideoItem? = null
        var isForYouPage = false // 是否是从For You 页面跳转过去的

        /**
         * Read by the playback listener to drop events while another page or tab is in front.
         */
        var isForYouForeground = false

        /** The player page calls this with false while it is in front. */
        fun setBackground(foreground: Boolean) { isForYouForeground = foreground }

        /** Clears the from-For-You flag once the player has handed its item back. */
        fun setPendingReset(pending: Boolean) { isForYouPage = pending }
    }
}
