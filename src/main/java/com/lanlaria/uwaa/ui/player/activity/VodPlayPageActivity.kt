/*
 * Runs the episode playback page for one series: it turns player events and in-process broadcasts
 * from the on-screen layers into actions such as unlocking, following, opening dialogs, switching
 * orientation and moving to the next item. Player events come through the page view's playback
 * listener and are sent by code to the handlers set up in initListener. Layer buttons send local
 * broadcasts, which the receiver registered in initData routes to the onAction methods. Progress
 * updates pass through a one-second throttle and drive heartbeat labels, deferred rendering-start
 * work and the end-of-series recommendation. Teardown goes through onDestroyBefore, which a flag
 * limits to one run per instance whether the page is left by back, by start() closing an older
 * instance, or by onDestroy.
 */
package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import layer.PlayerLayerKeys
import app.player.layer.ReplayLayer
import analytics.StatsReporter
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.source.Track
import com.bytedance.playerkit.utils.event.Event
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.RewardedAdManager
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.event.BufferExceptionEvent
import com.lanlaria.uwaa.event.BuyRechargeSuccessEvent
import com.lanlaria.uwaa.event.BuyVipSuccessEvent
import com.lanlaria.uwaa.event.CommentCountEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.PlayPageExitEvent
import com.lanlaria.uwaa.event.RefreshPositionEvent
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.main.home.ForYouFragment
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.utils.ThrottleUtils
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.ClickDebounce
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.utils.NetworkMonitor
import cast.GoogleCastManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import obrelin.VideoQuality
import router.ActivityRouter
import com.jeremyliao.liveeventbus.LiveEventBus as LiveDataBus
import com.lanlaria.uwaa.ui.player.activity.PlayerStateHolder
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 功能：围绕 UI 展示拆分业务，负责开始播放、暂停播放、更新播放进度等相关处理。
 */
class VodPlayPageActivity : BasePlayPageActivity<ActivityVodPlayPageBinding, BaseVM>() {
    /**
     * Set by the recharge-success bus event. onResume consumes it once, unlocking the current
     * section and refreshing details in place of the normal resume steps.
     */
    private var isRechargePageBuy: Boolean = false
    /**
     * Receiver for layer actions. Null means it is not registered: registerBroadcast and
     * unregisterBroadcast use this as their guard, so it is registered at most once per instance
     * and a second unregister does nothing.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Receiver for screen on and off. It follows the same rule as mBroadcastReceiver: null means
     * not registered.
     */
    private var mScreenReceiver: BroadcastReceiver? = null
    /**
     * Makes onDestroyBefore run only once. That method is reached from onLeavePage, onDestroy and
     * the companion start(), sometimes several times for the same instance.
     */
    private var isDestroyBefore: Boolean = false

    /**
     * The item index the pager should show. Each bus refresh event and each prepare set it, and
     * onResume compares it with mCurrentPos to jump after casting.
     */
    private var mRefreshPos = 0
    /**
     * Item count used for the "n/total" label and for last-item checks. It is refreshed only while
     * it is 0 or 1, so after the first prepare that sees, say, 12 items it stays at 12.
     */
    private var mSeriesCount = 0
    /**
     * Limits the network check, background setup and first-play report to the first rendering
     * start of this page.
     */
    private var isFirstRenderingStart = true


    override fun initBinding(): ActivityVodPlayPageBinding {
        return ActivityVodPlayPageBinding.inflate(layoutInflater)
    }

    override fun createObserver() {
        super.createObserver()
        // Each subscription is keyed by a string and bound to this activity as lifecycle owner, so
        // it stops delivering once the activity is destroyed.
        LiveDataBus.get("set_comment_total_event", CommentCountEvent::class.java)
            .observe(this, Observer<CommentCountEvent> { event ->
                mDetail?.total_comment_num = event.count
                // Both the number and its string form are updated, so whichever one the page view
                // reads matches before updateComment redraws.
                mDetail?.total_comment_num_str = event.count.toString()
                mPageView?.updateComment()
            })
        LiveDataBus.get("buffer_exception_event", BufferExceptionEvent::class.java)
            .observe(this, Observer<BufferExceptionEvent> {
                // The poor-network tip, with a switch-quality action, is shown only while a
                // binding exists.
                if (binding != null) {
                    mPageView?.showProgressivesTips(
                        toString(R.string.network_is_poor),
                        toString(R.string.switch_quality),
                        true
                    )
                }
            })
        LiveDataBus.get("refresh_position_event", RefreshPositionEvent::class.java)
            .observe(this, Observer<RefreshPositionEvent> { event ->
                mRefreshPos = event.position
                mHelperIns.logDebug("cast：resetItem{$mRefreshPos}")
                // Rebinds the media source at the given index to that item; the log line ties this
                // path to casting.
                mPageView?.resetItemToMediaSource(mRefreshPos, getItem(mRefreshPos))
            })
        LiveDataBus.get("buy_vip_success_event", BuyVipSuccessEvent::class.java)
            .observe(this, Observer<BuyVipSuccessEvent> {
                // A VIP purchase goes through the same payment-success handling, with an empty
                // order entity and the two flags passed as written.
                handlePaySuccessResult(VerifyOrderEntity(), false, true)
            })
        LiveDataBus.get("buy_recharge_success_event", BuyRechargeSuccessEvent::class.java)
            .observe(this, Observer<BuyRechargeSuccessEvent> {
                // Only sets the flag here. The unlock waits until onResume, when this page is back
                // in front.
                isRechargePageBuy = true
            })
    }

    override fun initData() {
        super.initData()

        // If the player factory check fails, nothing below runs: no receivers, no list loads, no
        // tracking. Later teardown then finds both receivers null and skips them.
        if (!this.checkPlayerFactory()) {
            return
        }

        if (DebugLog.isEnabled()) {
            // Debug builds give the touch-limiting layer a translucent red fill, so its bounds are
            // visible.
            binding?.limitTouchLayout?.setBackgroundColor(Color.parseColor("#4Dff0000"))
        }

        // Held weakly, so whatever reads this reference does not keep the activity alive after it
        // finishes.
        mContextPef = WeakReference(this)

        // 广播
        registerBroadcast()
        // 屏幕广播
        registerScreenReceiver()

        // Requests the section list and the recommendation list. This happens once per successful
        // initData.
        getSeriesSectionFullListV2()
        getRecommendPageList()

        VideoPlayHelper.selectAutoQuality()

        // 埋点
        val scene: String? = mHelperIns.fromPage
        // Reports the page view with the time in whole epoch seconds (millis divided by 1000) and
        // the source page, or an empty string when there is none.
        eventTrack("play_source", "view", "${System.currentTimeMillis() / 1000}", scene.orEmpty())

        syncProgressForYou()

        // The loading animation loops until other code hides it.
        LottieHelper.play(this, binding?.viewLoading?.laLoading, "lottie/loading.json", loop = true)
    }

    override fun initListener() {
        super.initListener()
        // Player events go by numeric code to the handlers below, and codes not listed are
        // ignored. Rendering start has no code here; progress updates reach it instead.
        mPageView?.addPlaybackListener { event ->
            val code: Int = event.code()
            // 按播放器事件码分发
            when (code) {
                20001 -> onPlayerStatePrepared(event)
                2004 -> onPlayerStateStarted(event)
                2005 -> onPlayerStatePaused(event)
                // This code only lifts the touch limit.
                2009 -> limitTouch(false)
                3012 -> onPlayerStateProgressUpdate(event)
                2008 -> onPlayerStateCompleted(event)
            }
        }

        // Back runs the full leave flow with isHandle true, which may open the quit recommendation
        // instead of finishing.
        binding?.let { binding ->
            binding.ivBack.setOnClickListener { v: View -> onLeavePage(true) }
            binding.ivMore.setOnClickListener { v: View -> onActionPlayMore() }
        }
    }

    /**
     * All dialog-opening actions below go through ClickDebounce, so rapid repeated taps do not
     * open several dialogs.
     */
    private fun onActionSpeed() {
        ClickDebounce.onClickDebounced(func = {
            showSpeedsDialog()
        })
    }

    private fun onActionVideoView(isShow: Boolean, isLanScreen: Boolean = false) {
        // A request with the same visibility as last time returns early, so the auto-dismiss
        // runnable is not posted twice.
        if (mLastPlayPageLayerVisible == isShow) return

        mLastPlayPageLayerVisible = isShow

        // In landscape the portrait back bar is hidden whatever isShow is.
        if (!isLanScreen) {
            binding?.clBackPor?.visibility = if (isShow) View.VISIBLE else View.GONE
        } else binding?.clBackPor?.visibility = View.GONE

        // Showing posts the auto-dismiss runnable after mDelayMillis unless isNoRecommendSeries is
        // set. Hiding, or that flag, removes any pending runnable and clears the flag, so the flag
        // suppresses only one show.
        if (isShow && !isNoRecommendSeries) {
            mHandler.postDelayed(mAutoDismissRunnable, mDelayMillis)
        } else {
            mHandler.removeCallbacks(mAutoDismissRunnable)
            isNoRecommendSeries = false
        }
    }

    private fun onActionPlayMore() {
        ClickDebounce.onClickDebounced(func = {
            onActionResetAutoDismiss(true)
            showMoreDialog()
        })
    }

    /**
     * Manual unlocks are reported before unlocking. Automatic unlocks stop when
     * isVipExpired2UnlockSeriesNo returns true. The default sectionId of -1 applies only to
     * callers that omit it; the coin broadcast passes 0 when its extra is missing.
     */
    private fun onActionUnlock(isAuto: Boolean, sectionId: Int = -1) {
        if (!isAuto) {
            playerEvent("10031")
        } else if (isVipExpired2UnlockSeriesNo()) {
            return
        }

        handleUnlockVideo(isAuto, sectionId)
    }

    private fun onActionSubtitles(curOrientation: VideoOrientation = VideoOrientation.PORTRAIT) {
        ClickDebounce.onClickDebounced(func = {
            mCurrentItem?.let { item ->
                dismissControlLayer()
                // The chosen language is applied to both the subtitle state and the page view. The
                // second callback hides the bar.
                PlayerDialogManager.showSubtitleDialog(curOrientation, item.subtitle, { lang, _ ->
                    resetSubtitles(lang)
                    mPageView?.setSubtitle(lang)
                }, { hideBar() })
            }
        })
    }


    private fun onActionProgressive() {
        ClickDebounce.onClickDebounced(func = {
            showProgressivesDialog()
        })
    }

    private fun onActionShowRecharge(isAutoShowRecharge: Boolean = true) {
        // The touch limit is lifted and the watch widget set to state 0 before the coroutine
        // starts.
        limitTouch(false)
        mHelperIns.refreshWatchWidget(0, binding?.clTaskGroup)

        // Runs in lifecycleScope, so the delays are cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // In landscape: wait 300 ms, switch to portrait, then wait another 300 ms before the
            // portrait back bar is scheduled to appear 500 ms later.
            if (!mHelperIns.isPortrait()) {
                delay(300)
                onActionChangeOrientation(true, VideoOrientation.PORTRAIT)
                delay(300)
            }
            binding?.let { binding ->
                binding.clBackPor.postDelayed({ binding.clBackPor.visibility = View.VISIBLE }, 500)
                binding.ivMore.visibility = View.GONE
                // The title uses the 1-based position, e.g. mCurrentPos 4 shows section 5.
                preSetTitle(mCurrentPos + 1)
            }
            onActionResetAutoDismiss(false)
            mPageView?.dismissPlayPageLayer()
            mPageView?.dismissPlayPageLanLayer()
            // The recharge dialog opens only when the caller asked for it and
            // isVipExpired2UnlockSeriesNo is false. The disable_user_input broadcast passes false,
            // so that path changes only the layout.
            if (!isVipExpired2UnlockSeriesNo() && isAutoShowRecharge) showRechargeDialog()
        }
    }

    private fun onActionWatchAdUnlock() {
        // Starts an ad unlock tagged with the unlock-layout type, then reports the click.
        this.unlockByAd(AdUnlockType.UNLOCK_LAYOUT.value)
        playerEvent("10032")
    }

    private fun onActionComment() {
        ClickDebounce.onClickDebounced(func = {
            if (NetworkMonitor.isConnected()) {
                this.showCommentListBottomDialog()
            } else {
                SnackToast.showToast(toString(R.string.common_no_network_title))
            }
            onActionResetAutoDismiss()
            this.playerEvent("10009")
        })
    }

    private fun onActionList() {
        ClickDebounce.onClickDebounced(func = {
            if (NetworkMonitor.isConnected()) {
                handleReportPlayerEvent("switch_section")
                // Portrait uses the default dialog orientation; landscape passes LANDSCAPE
                // explicitly.
                if (mHelperIns.isPortrait()) {
                    showSectionChoiceDialog()
                } else {
                    showSectionChoiceDialog(VideoOrientation.LANDSCAPE)
                }
            } else {
                SnackToast.showToast(toString(R.string.common_no_network_title))
            }
            onActionResetAutoDismiss()
            this.playerEvent("10010")
        })
    }

    /**
     * Broadcast callers pick delete: 0 when the series is already collected, 1 otherwise.
     */
    private fun onActionFollow(delete: Int, isAuto: Boolean = false) {
        ClickDebounce.onClickDebounced(func = {
            if (NetworkMonitor.isConnected()) {
                handleReportPlayerEvent("focus")
                changeSeriesFollow(delete, isAuto)
            } else {
                SnackToast.showToast(toString(R.string.common_no_network_title))
            }
            onActionResetAutoDismiss()
            this.playerEvent("10008")
        })
    }

    private fun onActionScroll2PreVideo() {
        mPageView?.run {
            if (mCurrentItem != null) {
                val newPos = mCurrentPos - 1
                // Moves back only when there is a previous item, e.g. mCurrentPos 0 gives -1 and
                // nothing happens. The portrait back bar is hidden after the move.
                if (newPos >= 0) {
                    setCurrentItem(newPos, true)
                    binding?.clBackPor?.visibility = View.GONE
                }
            }
        }
    }

    private fun onActionPreloadVideo(sectionId: Int) {
        // Finds the item by section id. If none matches, getPlayInfo receives null.
        getPlayInfo(mPageView?.items?.find { it.id == sectionId })
    }

    private fun onPlayerStatePrepared(event: Event) {
        mPageView?.let { pageView ->
            val isFinish: Boolean = (mCurrentItem?.video_url?.length == 0)

            // enabled works as a one-shot: the first prepare after it is set lifts the touch limit
            // and, outside the For You page, seeks to the start.
            if (mHelperIns.enabled) {
                mHelperIns.enabled = false
                limitTouch(false)
                if (!isForYouPage()) pageView.seekTo(0)
            } else {
                // Touch stays limited when the current item's video_url is empty. A null url makes
                // the comparison with 0 false, so it does not limit.
                limitTouch(isFinish)
            }

            // The count is taken only while unknown (0) or 1; see mSeriesCount.
            if (mSeriesCount == 0 || mSeriesCount == 1) {
                mSeriesCount = pageView.itemCount
            }

            // For You page with one series: the title shows the series name, and the counter uses
            // the For You item's series_no and section_num, falling back to 0 when that item is
            // null.
            var forYounOneSeries = false
            if (isForYouPage() && mSeriesCount == 1) {
                forYounOneSeries = true
            }
            val currentItem: Int = pageView.getCurrentItem()
            val sectionPos: Int = currentItem + 1

            mDetail?.let {
                binding?.let { binding ->
                    var seriesNo = sectionPos
                    var seriesCount = mSeriesCount
                    if (forYounOneSeries) {
                        binding.tvTitlePor.post {
                            binding.tvTitlePor.setText(it.series_name)
                        }
                        seriesNo = ForYouFragment.forYouVideoItem?.series_no ?: 0
                        seriesCount = ForYouFragment.forYouVideoItem?.section_num ?: 0
                    }

                    // The counter is hidden for video_type 3. Otherwise it reads e.g. "3/12" for
                    // the third of twelve items.
                    binding.tvSeriesUpdateInfo.visibility =
                        if (it.video_type != 3) View.VISIBLE else View.GONE
                    if (binding.tvSeriesUpdateInfo.visibility == View.VISIBLE) {
                        binding.tvSeriesUpdateInfo.text = "$seriesNo/$seriesCount"
                    }
                }
                // Remembers the prepared index and stores the 1-based section as the recently
                // watched one before passing the detail to the helper.
                mRefreshPos = currentItem
                it.recently_series_no = sectionPos
                mHelperIns.setVideoDetailInfo(it)
            }

            // Section dialogs are closed, and subtitles and quality options are reset for each
            // newly prepared item.
            PlayerDialogManager.dismissPortraitSeriesDialog()
            PlayerDialogManager.dismissLandscapeSeriesDialog()

            resetSubtitles()
            resetProgressives()

            // Re-arms onPlayerStateRenderingStart so its body runs once for this item.
            isHandleRenderingStart = false

            // Reaching the last item (e.g. sectionPos 12 of 12) fetches recommended series, except
            // in the single-series For You case.
            if (sectionPos == mSeriesCount && !forYounOneSeries) {
                getRecommendSeriesInfo()
            }
        }
    }

    private fun onPlayerStateStarted(event: Event) {
        // If the control layer is visible, its auto-dismiss timer is restarted.
        if (mLastPlayPageLayerVisible) {
            onActionResetAutoDismiss()
        }

        // A pending commentId opens the comment list once. paused is the one-shot flag that stops
        // it reopening on later starts.
        if (mHelperIns.commentId > 0 && !mHelperIns.paused) {
            mHelperIns.paused = true
            showCommentListBottomDialog()
        }

        // The heartbeat act type follows state: 2 here, 3 on pause, 1 at rendering start, 9 on
        // release and teardown.
        PlayerHeartbeat.setActType(2)

        // forcedRefresh clears isShowWatchTask and forces the watch widget to rebuild.
        mHelperIns.refreshWatchWidget(
            1,
            binding?.clTaskGroup,
            forcedRefresh = {
                isShowWatchTask = false
                setWatchWidget(true)
            }
        )
    }

    private fun onPlayerStateRenderingStart(event: Event) {
        // The flag is set before the isPlaying check. If the player is not playing at that moment,
        // the body is skipped until the next prepare re-arms it.
        if (!isHandleRenderingStart) {
            isHandleRenderingStart = true
            val owner: Player = event.owner(Player::class.java)
            if (owner.isPlaying) {
                // A video taller than it is wide, shown in landscape mode, is switched back to
                // portrait.
                if (owner.videoHeight > owner.videoWidth && mHelperIns.orientation == VideoOrientation.LANDSCAPE) {
                    onActionChangeOrientation(true, VideoOrientation.PORTRAIT)
                }

                binding?.ivMore?.visibility = View.VISIBLE

                mCurrentItem?.let {
                    // Records history at position 1 for the current section.
                    recordHistory(mCurrentItem?.id, 1)

                    // Uses the heartbeat's "start" label when mapped, else the literal "start".
                    reportPlayDuration(it.series_id, it.id, PlayerHeartbeat.timeLabels.get("start") ?: "start")

                    // The key joins series id and section id as text, e.g. 7 and 42 give "742".
                    CommonUtils.setPlayerCount("${it.series_id}${it.id}")

                    // First rendering start of the page only. The play report and the background
                    // are also skipped on the For You page.
                    if (isFirstRenderingStart) {
                        isFirstRenderingStart = false
                        checkNetUi()
                        if (!isForYouPage()) {
                            setForYouBackground()
                            playerEvent("10001", isRealTime = true)
                        }
                    }

                    // force is true outside the For You page.
                    PlayerHeartbeat.setActType(
                        1,
                        it.series_id,
                        it.series_no,
                        duration = it.video_duration,
                        force = !isForYouPage()
                    )
                }

                // If VideoQuality reports the selected track's resolution (0 when there is no
                // track) as changed, the saved definition is selected again.
                val track: Track? = owner.getSelectedTrack(1)
                var qualityRes: Int = track?.quality?.qualityRes ?: 0
                if (VideoQuality.isQualityChanged(qualityRes)) {
                    mPageView?.selectTrack(PlayerOptionUtils.getInstance().getCurrentDefinition())
                }

                // Playback speed is re-applied from the saved options on each new item.
                mPageView?.setSpeed(PlayerOptionUtils.getInstance().playbackSpeed)


            }
        }
    }

    private fun onPlayerStatePaused(event: Event) {
        // Removing the pending auto-dismiss keeps the controls on screen while paused.
        mHandler.removeCallbacks(mAutoDismissRunnable)
        PlayerHeartbeat.setActType(3)
        mHelperIns.refreshWatchWidget(0, binding?.clTaskGroup)
    }

    private fun onPlayerStateProgressUpdate(event: Event) {
        // currentPosition is in milliseconds. progress is whole seconds, e.g. 15300 ms gives 15.
        val update: InfoProgressUpdate = event.cast(InfoProgressUpdate::class.java)
        val currentPosition: Long = update.currentPosition
        val progress: Long = currentPosition / 1000

        // These two run on every update, outside the throttle below.
        showVideo19LimitTip()
        this.setWatchWidget()

        // 每秒最多处理一次
        val currentTimeMillis = System.currentTimeMillis()
        // ThrottleUtils.startTime is shared state, not per item. A value of zero or less lets
        // the first update through. After that, everything inside runs at most once per 1000 ms of
        // wall-clock time, however often the player reports progress.
        if (ThrottleUtils.startTime <= 0 || currentTimeMillis - ThrottleUtils.startTime >= 1000) {
            ThrottleUtils.startTime = currentTimeMillis
            // Rendering-start work runs when the position lies strictly between 0 and 2000 ms: 500
            // gives 500 < 1000 and runs, while 0 and 2000 both give 1000 and do not.
            if (abs(1000 - currentPosition) < 1000) {
                onPlayerStateRenderingStart(event)
            }

            // Heartbeat labels are keyed by whole second, e.g. 15300 ms looks up "15". The label
            // is reported only when present and not empty.
            val label: String? = PlayerHeartbeat.timeLabels.get(progress.toString())
            if (label != null && label.isNotEmpty()) {
                mCurrentItem?.let { item ->
                    reportPlayDuration(item.series_id, item.id, label)
                }
            }

            // On the last item with under 3000 ms left, the end recommendation shows. With 10
            // items at mCurrentPos 9 (9 + 1 >= 10), a duration of 60000 at position 57500 leaves
            // 2500 and qualifies.
            if (mCurrentPos + 1 >= mSeriesCount && (update.duration - currentPosition) < 3000) {
                showEndRecommendWindow()
            }
        }
    }

    private fun onPlayerStateCompleted(event: Event) {
        mPageView?.let { pageView ->
            mCurrentItem?.let {
                // Reports the "end" label, or the literal "end", and posts the watch task with
                // needShow set.
                val label = PlayerHeartbeat.timeLabels.get("end")
                reportPlayDuration(it.series_id, it.id, label ?: "end")
                completeTask(
                    0,
                    activityType = 2,
                    seriesId = it.series_id,
                    seriesNo = it.series_no,
                    needShow = true
                )
            }

            // With no owning player, nothing after the report runs.
            val player: Player? = event.owner(Player::class.java)
            // A looping player stays on its item. Otherwise playback moves to the next item and
            // returns; only on the last item does it reach the end recommendation.
            if (player != null && !player.isLooping()) {
                val nextPos = mCurrentPos + 1
                // Before the end recommendation, a video that is not taller than wide (height <=
                // width) shown in landscape mode is returned to portrait.
                if (nextPos < pageView.getItemCount()) {
                    pageView.setCurrentItem(nextPos, true)
                    return
                } else if (player.videoHeight <= player.videoWidth && mHelperIns.orientation == VideoOrientation.LANDSCAPE) {
                    onActionChangeOrientation(true, VideoOrientation.PORTRAIT)
                }

                jumpEndRecommend(true)
            }
        }
    }

    private fun registerBroadcast() {
        // Built once. Every branch in the when below has a matching addAction in the filter
        // further down; a new branch needs one too or it never fires.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    val bundle = intent.extras

                    when {
                        // Null or empty actions fall into this branch and do nothing; unmatched
                        // actions also do nothing.
                        TextUtils.isEmpty(action) -> {}
                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/unlock_by_coin" -> {
                            // The unlock layout is hidden first. Missing extras give false and
                            // section 0.
                            mPageView?.toggleUnlockLayout(false)
                            onActionUnlock(
                                bundle?.getBoolean("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/is_auto_unlock_video") ?: false,
                                bundle?.getInt("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/section_id") ?: 0
                            )
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/unlock_by_ad" -> {
                            onActionWatchAdUnlock()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/disable_user_input" -> {
                            // disable_user_input and show_recharge_dialog both block pager
                            // swiping; scroll_to_pre_video re-enables it before moving back.
                            mPageView?.setViewPagerUserInputEnabled(false)
                            onActionShowRecharge(false)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/scroll_to_pre_video" -> {
                            mPageView?.setViewPagerUserInputEnabled(true)
                            onActionScroll2PreVideo()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/preload_video" -> {
                            onActionPreloadVideo(bundle?.getInt("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/section_id") ?: 0)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/show_recharge_dialog" -> {
                            mPageView?.setViewPagerUserInputEnabled(false)
                            onActionShowRecharge()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/follow_click" -> {
                            // Toggles follow: is_collect 1 sends 0, and anything else, including a
                            // missing detail, sends 1.
                            onActionFollow(if (mDetail?.is_collect == 1) 0 else 1)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/follow_click" -> {
                            onActionFollow(if (mDetail?.is_collect == 1) 0 else 1)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/bt_buy_vip_click" -> {
                            // With a current item, PiP is limited, the click is reported and the
                            // VIP page opens for a result. The control layer is dismissed 500 ms
                            // later either way.
                            mCurrentItem?.let { item ->
                                isLimitPip = true
                                StatsReporter.reportEventSimple(
                                    "10316",
                                    item.series_id,
                                    item.series_no
                                )
                                ActivityRouter.openBuyVipPage(
                                    outerActivity = this@VodPlayPageActivity,
                                    startForResult = true
                                )
                            }
                            mPageView?.postDelayed({ dismissControlLayer() }, 500)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/comment_click" -> {
                            onActionComment()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/share_click" -> {
                            onActionShare()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/progressive_click" -> {
                            onActionProgressive()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/speed_click" -> {
                            onActionSpeed()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_click" -> {
                            onActionVideoView(bundle?.getBoolean("is_video_view_show") ?: false)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_stop_auto_dismiss" -> {
                            onActionResetAutoDismiss(bundle?.getBoolean("auto_state") ?: false)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/change_orientation_click" -> {
                            onActionChangeOrientation()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/back_click" -> {
                            onActionChangeOrientation()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/lan_share_click" -> {
                            showShareDialog(VideoOrientation.LANDSCAPE)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/video_view_click" -> {
                            onActionVideoView(bundle?.getBoolean("is_video_view_show") ?: false, true)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/video_view_stop_auto_dismiss" -> {
                            onActionResetAutoDismiss(bundle?.getBoolean("auto_state") ?: false)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/list_click" -> {
                            onActionList()
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/subtitle_click" -> {
                            onActionSubtitles(if (mHelperIns.isPortrait()) VideoOrientation.PORTRAIT else VideoOrientation.LANDSCAPE)
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ChoiceProgressivesDialogLayer/progressives_type_click" -> {
                            // Missing title or url become empty strings. The branch is skipped
                            // when there are no extras.
                            bundle?.let {
                                onActionSetProgressives(
                                    it.getString("progressives_title") ?: "",
                                    it.getString("progressives_video_url") ?: "",
                                    it.getBoolean("progressives_is_vip")
                                )
                            }
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ProgressivesToastLayer/change_click" -> {
                            // The auto-detect listener is built around this activity.
                            PlayerOptionUtils.getInstance().startAutoDetect(ProgressiveChangeListener(this@VodPlayPageActivity))
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_release" -> {
                            // History is recorded from the section, position and duration carried
                            // in the release broadcast, then the heartbeat is set to 9.
                            bundle?.let {
                                recordHistory(
                                    it.getInt("release_section_id"),
                                    it.getLong("release_position"),
                                    it.getLong("release_duration")
                                )
                                PlayerHeartbeat.setActType(9)
                            }
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ThirdPartyPaymentLayer/action_buy_vip" -> {
                            bundle?.let {
                                onActionBuyVip(
                                    it.getBoolean("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/action_buy_vip_show"),
                                    it.getBoolean("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/action_buy_vip_click")
                                )
                            }
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.TouchLayer/long_press" -> {
                            bundle?.let {
                                // Long press hides the controls and passes the pressed state to
                                // the page view.
                                dismissControlLayer()
                                mPageView?.handleOnLongPress(it.getBoolean("long_press_state"))
                            }
                        }

                        action == "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayEndLayer/end_recommend_click" -> {
                            jumpEndRecommend(false)
                        }

                        action == ReplayLayer.nextVideoUrlAction -> {
                            // The position to preload comes from the ReplayLayer extra.
                            bundle?.let { preloadPipVideo(it.getInt(ReplayLayer.extraNextVideoPos)) }
                        }

                        action == PlayerLayerKeys.TASK_GROUP_ACTION -> {
                            bundle?.let { mHelperIns.refreshWatchWidget(it.getInt(PlayerLayerKeys.TASK_GROUP_STATE_KEY), binding?.clTaskGroup) }
                        }
                    }
                }
            }

            // Lists the same 30 actions the when above handles.
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/follow_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/follow_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/comment_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/list_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/share_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/subtitle_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/progressive_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ChoiceProgressivesDialogLayer/progressives_type_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/speed_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/bt_buy_vip_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/unlock_by_coin")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/show_recharge_dialog")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/disable_user_input")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/unlock_by_ad")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/video_view_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_stop_auto_dismiss")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/video_view_stop_auto_dismiss")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/scroll_to_pre_video")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/preload_video")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ProgressivesToastLayer/change_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_release")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/change_orientation_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/back_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/lan_share_click")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ThirdPartyPaymentLayer/action_buy_vip")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.TouchLayer/long_press")
            intentFilter.addAction("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayEndLayer/end_recommend_click")
            intentFilter.addAction(ReplayLayer.nextVideoUrlAction)
            intentFilter.addAction(PlayerLayerKeys.TASK_GROUP_ACTION)
            mBroadcastReceiver?.let {
                // LocalBroadcastManager delivers only broadcasts sent inside this process.
                LocalBroadcastManager.getInstance(this).registerReceiver(it, intentFilter)
            }
        }
    }

    private fun registerScreenReceiver() {
        // Unlike the layer receiver, this one goes through the context's registerReceiver, for
        // screen off and on.
        if (mScreenReceiver != null) return

        mScreenReceiver = ScreenReceiver(this)
        registerReceiver(mScreenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF).apply {
            addAction(Intent.ACTION_SCREEN_ON)
        })
    }

    private fun unregisterBroadcast() {
        if (mBroadcastReceiver == null) return

        // Unregistering and clearing together let teardown call this again without effect.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver!!)
        mBroadcastReceiver = null
    }

    private fun unregisterReceiver() {
        if (mScreenReceiver == null) return
        unregisterReceiver(mScreenReceiver!!)
        mScreenReceiver = null
    }

    override fun onStop() {
        super.onStop()
        // Window handling runs before the attempt to enter PiP.
        handleWindow()
        enterPip()
    }

    override fun onRestart() {
        super.onRestart()
        mHelperIns.logDebug("onRestart")
        rechargeBloc?.updateContentListener()
    }

    override fun onResume() {
        super.onResume()
        handleWindow(true)
        mHelperIns.logDebug("onResume")

        // Purchase path: the flag is consumed, the recharge dialog closed and the section unlocked
        // automatically. Cast resume, PiP restore, the cast jump and the third-party order check
        // are all skipped in this branch.
        if (isRechargePageBuy) {
            isRechargePageBuy = false
            PlayerDialogManager.dismissRechargeDialog()
            mPageView?.toggleUnlockLayout(false)
            handleUnlockVideo(true)
            getSeriesSectionFullListV2UpdateDetail()
        } else {
            GoogleCastManager.getInstance().resume()
            restoreFromPip()
            // After casting moved the position, the pager jumps to mRefreshPos 100 ms later
            // without animation. isPlayCasting is cleared so this happens once.
            if (mRefreshPos != mCurrentPos && isPlayCasting) {
                isPlayCasting = false
                mPageView?.postDelayed({
                    mHelperIns.logDebug("onResume PlayCast->setCurrentItem{$mRefreshPos}")
                    mPageView?.setCurrentItem(mRefreshPos, false)
                }, 100)
            }

            // isJumpToBackPage belongs to the companion and is shared by every instance. It is
            // cleared here, and playback resumes 500 ms later only if the view is still paused and
            // the activity still active.
            if (isJumpToBackPage) {
                isJumpToBackPage = false
                mHandler.postDelayed({
                    mPageView?.let { pageView ->
                        if (pageView.isPause && activityIsActive()) {
                            pageView.play()
                        }
                    }
                }, 500)
            }

            // The third-party order check runs only on the normal resume path.
            rechargeBloc?.checkThirdPartyOrder(this)
        }
    }

    override fun onPause() {
        super.onPause()
        mHelperIns.logDebug("onPause")
        GoogleCastManager.getInstance().pause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new one.
        setIntent(intent)
        rechargeBloc?.markSchemeHandled(intent)
    }

    public override fun onDestroy() {
        super.onDestroy()
        mHelperIns.logDebug(
            "onDestroy",
            "isCancelScope「${PlayerApi.getInstance().cancellable}」"
        )
        // The scope is cancelled after its cancellable state is logged. onDestroyBefore then does
        // nothing if teardown already ran.
        PlayerApi.getInstance().cancelScope()
        onDestroyBefore()
    }

    override fun onLeavePage(isHandle: Boolean): Boolean {
        super.onLeavePage(isHandle)
        // With isHandle true the result is true only when the retain branch is taken and
        // navigateToQuitRecommend returns false. Every other path returns false.
        if (isHandle) {
            var isFinish = false
            var isQuit = false
            // The retain branch is taken when the saved flag is set or user_group_extended is not
            // 0.
            if (SpUtils.getInstance()
                    .getBoolean("show_play_page_task_retain", false) ||
                UserSessionManager.getInstance().userInfo.user_group_extended != 0
            ) {
                this.isLimitPip = true

                // When this returns false the page finishes. When it returns true the list size is
                // reported (the text "null" if the list is null) and this code does not finish the
                // page.
                isQuit = ActivityRouter.navigateToQuitRecommend(
                    this,
                    mCurrentItem?.series_id ?: -1,
                    mCurrentItem?.series_no ?: 0,
                    mQuitRecommendList
                )
                if (!isQuit) {
                    finish()
                } else {
                    playerEvent(
                        "10002",
                        "${mQuitRecommendList?.size}"
                    )
                }
                // Teardown runs in both retain outcomes. onDestroy later skips it through the
                // flag.
                onDestroyBefore()
            } else {
                // Plain exit: teardown, then finish.
                isFinish = true
                onDestroyBefore()
                finish()
            }

            return !isFinish && !isQuit
        } else {
            // The path used by the companion start(): teardown and finish, always returning false.
            onDestroyBefore()
            finish()
            return false
        }
    }

    override fun onDestroyBefore() {
        // Stops a second run of everything below.
        if (isDestroyBefore) return
        isDestroyBefore = true

        super.onDestroyBefore()

        playerEvent("10226")

        // Both receivers are unregistered and cleared.
        unregisterBroadcast()
        unregisterReceiver()

        // The heartbeat is closed and reset only outside the For You page.
        if (!isForYouPage()) {
            PlayerHeartbeat.setActType(9)
            PlayerHeartbeat.reset()
        }

        mPageView?.let {
            // progress is in seconds. Under 1000 ms gives 0, which skips the history record, the
            // pause and the sync.
            var progress = it.currentProgress / 1000
            if (progress > 0) {
                it.run {
                    // isFinish is true on the last item, e.g. 10 items at mCurrentPos 9 gives 10
                    // >= 10. History takes progress and duration in seconds.
                    val isFinish: Boolean = (mCurrentPos + 1 >= itemCount)
                    recordHistory(mCurrentItem?.id, progress, duration / 1000, isFinish)
                    pause()
                }

                syncProgressPlayer()
            }
        }

        // Posts the exit event with the start time that the companion start() records.
        EventBus.getInstance().postPlayPageExit(PlayPageExitEvent(PlayerHelper.getInstance().getStartTime()))

        // Shared player state, cast, options, comment cache, widget, ad and toast are released
        // before the page view stops.
        PlayerStateHolder.LazyHolder.instance.reset()

        GoogleCastManager.getInstance().release()
        PlayerOptionUtils.getInstance().release()

        CommentCache.reset()

        PlayerHelper.getInstance().destroyWidget(binding?.clTaskGroup)

        RewardedAdManager.getInstance().release()

        SnackToast.clearToast()

        mPageView?.stop()

        // The helper reset argument is true unless the reporting scene is "marketing".
        mHelperIns.reset(
            StatsReporter.getScene() != "marketing"
        )

        clearData()
    }

    companion object {
        /**
         * Companion-level, so one value is shared by all instances. onResume reads and clears it.
         */
        private var isJumpToBackPage = false
        fun isVodPlayPageActivity(activity: Activity?): Boolean {
            return activity is VodPlayPageActivity
        }

        fun setJumpToBackPage(isJump: Boolean) {
            isJumpToBackPage = isJump
        }

        /**
         * Launches the page with the given series and section in intent extras, first closing an
         * already open instance.
         */
        fun start(
            context: Context,
            seriesId: Int,
            seriesNo: Int,
            isJumpByLink: Boolean,
            initProgress: Int,
            fromPage: String,
            sectionId: Int,
            needShowSeriesChoiceDialog: Boolean,
            floorId: Int,
            clickFloorPosition: Int,
            commentId: Int
        ) {
            // True when any instance of this activity is already on the ActivityStack.
            var isSameTaskStart = false
            ActivityStack.getInstance()
                .findActivitiesByName(VodPlayPageActivity::class.java.name)
                .takeIf { it.isNotEmpty() }
                ?.let { activities ->
                    (activities[0] as? VodPlayPageActivity)?.let {
                        // cancellable is set to false before the old instance is closed and later
                        // destroyed.
                        PlayerApi.getInstance().cancellable = false
                        val playExitActivity: Activity? =
                            ActivityStack.getInstance().findActivity(PlayExitActivity::class.java)
                        // If PlayExitActivity exists, the first instance is closed and shadow() is
                        // called on it. With more than one instance, each one, the first included
                        // again, gets onLeavePage(false); the teardown flag keeps each teardown to
                        // a single run. Without PlayExitActivity only the first instance is
                        // closed.
                        if (playExitActivity != null) {
                            it.onLeavePage(false)
                            (playExitActivity as PlayExitActivity).shadow()

                            if (activities.size > 1) {
                                activities.forEach { activity ->
                                    (activity as? VodPlayPageActivity)?.let { vodPlayPage ->
                                        vodPlayPage.onLeavePage(false)
                                    }
                                }
                            }
                        } else it.onLeavePage(false)
                    }
                    isSameTaskStart = true
                } ?: run {
                // With no existing instance, the start time is recorded; it is the value the exit
                // event later carries.
                PlayerHelper.getInstance().setStartTime(System.currentTimeMillis())
            }

            // A new page launches unless an instance existed and the call came from a link; in
            // that case only the old page is closed.
            if (!isSameTaskStart || !isJumpByLink) {
                ThirdPayUtils.payInProgress = true
                // Exceptions from building the intent or starting the activity are swallowed, so a
                // failed launch leaves no trace here.
                try {
                    Intent(context, VodPlayPageActivity::class.java).apply {
                        putExtra("series_id", seriesId)
                        // seriesNo 0 is sent as 1; other values are kept.
                        putExtra("series_no", if (seriesNo == 0) 1 else seriesNo)
                        putExtra("is_jump_by_link", isJumpByLink)
                        putExtra("init_progress", initProgress)
                        putExtra("from_page", fromPage)
                        putExtra("section_id", sectionId)
                        putExtra("need_show_series_choice_dialog", needShowSeriesChoiceDialog)
                        putExtra("floor_id", floorId)
                        putExtra("click_floor_position", clickFloorPosition)
                        putExtra("comment_Id", commentId)
                        context.startActivity(this)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
