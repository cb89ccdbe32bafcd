/*
 * Base activity for the short-drama player page, built on a ViewBinding plus ViewModel base, that
 * ties the scrolling episode page view to ad unlocking, payments, picture-in-picture, definition
 * and subtitle menus, and event reporting. Ad unlocking runs from loadAd or unlockByAd into
 * handleAdUnlockEngine, which drives RewardedAdManager with the listener built in initAdConfig.
 * onRewarded then counts views in a per-series record cached in mAdUnlockRecordMap and stored
 * under "ad_unlock_record", and once enough views are counted unlockVideoByAd reports the unlock.
 * Payment and recharge-list results come back through the RechargeBloc listener set in
 * initListener. initData must run initAdConfig before any ad load, and every ad callback does
 * nothing while mContextPef is unset or cleared.
 */
package com.lanlaria.uwaa.ui.player.activity

import ads.AdConfigStore
import ads.AdListenerAdapter
import analytics.PaymentEventReporter
import analytics.RewardsReporter
import analytics.StatsReporter
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bytedance.playerkit.player.playback.PlayerPool
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.ad.RewardedAdManager
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.databinding.ViewPlayerNoWifiBinding
import com.lanlaria.uwaa.databinding.ViewVideoLimitTip19Binding
import com.lanlaria.uwaa.ext.fadeInDelayed
import com.lanlaria.uwaa.ext.fadeOut
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdDetailEntity
import com.lanlaria.uwaa.http.entity.AdSeriesDetailEntity
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.entity.Progressive
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.Subtitle
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.http.entity.VipRechargeLocation
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdUnlockDialog
import com.lanlaria.uwaa.ui.dialog.AdUnlockRetainDialog
import com.lanlaria.uwaa.ui.dialog.BuyVipPlayerDialog
import com.lanlaria.uwaa.ui.dialog.CommonTipsDialog
import com.lanlaria.uwaa.ui.dialog.CommonTipsDialog.TipsClickListener
import com.lanlaria.uwaa.ui.dialog.FeedbackDialog
import com.lanlaria.uwaa.ui.dialog.PlayPageMoreDialog
import com.lanlaria.uwaa.ui.dialog.RechargeDialog
import com.lanlaria.uwaa.ui.dialog.RechargeSuccessDialog
import com.lanlaria.uwaa.ui.dialog.TaskRetainDialog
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
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoPageView
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.AppActiveHolder
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MainHandler
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.MainThreadUtils.getMainHandler
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.NumberUtils
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.ToastUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.ErrorReporter.report
import router.ActivityRouter

/**
 * 播放页基类
 *
 * @param VB ViewBinding
 * @param VM ViewModel
 */
abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {

    
    /** Activity弱引用 */
    var mContextPef: WeakReference<Activity>? = null
    
    /** 记录当前广告弹窗类型(空气墙/解锁剧集) */
    var mRecommendEntity: RecommendEntity? = null
    /**
     * Cleared and dropped by clearData together with the share entity and the ad unlock record
     * cache.
     */
    var mQuitRecommendList: MutableList<QuitRecommendListEntity>? = null
    //分享信息
    var mShareResultEntity: ShareResultEntity? = null
    /**
     * One-shot guard for setKrRating: it is set before the rating icons are built, so the icons
     * are added once per activity even if building them throws.
     */
    var isShowKrRating = false

    /**
     * 推荐短剧是否为空
     */
    var isNoRecommendSeries = false
    /**
     * Set from the detail's 19+ popup flag in setKrRating and consumed by showVideo19LimitTip,
     * which resets it so the age notice shows once.
     */
    var isShowLimit19 = false
    /**
     * Set when the user picks screen casting in the more dialog, just before the cast player is
     * launched.
     */
    var isPlayCasting = false
    /**
     * One-shot skip for enterPip: set before leaving for a recommended series or the task page,
     * then cleared by the next enterPip call, which returns without opening the small window.
     */
    var isLimitPip = false
    /**
     * Cleared by dismissControlLayer whenever the play page control layers are hidden.
     */
    var mLastPlayPageLayerVisible = false
    /**
     * Re-entry guard for the feedback flow started from the more dialog; cleared when the feedback
     * dialog closes or when there is no current item to report on.
     */
    var isGetFeedbackInfo = false

    /**
     * 反馈弹窗展示的反馈类型
     */
    var mFeedbackTypeList: List<FeedbackTypeEntity>? = null
    /**
     * Set by requestRechargeData; when the recharge list query fails with this set, the open
     * RechargeDialog is refreshed instead of a new one being shown, and the flag is reset.
     */
    var isUpdateRechargeData = false
    /**
     * Blocks repeated share taps while share info loads or the share dialog is open;
     * showShareDialogPlay clears it when the dialog closes.
     */
    var isGetSeriesShareInfo = false

    /**
     * 会员订阅记录是否查询完毕
     */
    var isQueryFinishVip = false
    /**
     * Together with isQueryFinishVip, reset to false by requestRechargeData; the recharge listener
     * acts only after both the coin and VIP queries have reported back.
     */
    var isQueryFinishRecharge = false
    /**
     * When true and a player factory exists, playerEvent skips the immediate 10226 report.
     */
    var isHandleRenderingStart = false

    /**
     * Built in initAdConfig and passed to every RewardedAdManager load; onDestroyBefore drops it
     * so later loads carry no listener.
     */
    var adListenerAdapter: AdListenerAdapter? = null

    /**
     * 是否因超时关闭弹窗
     */
    var isDismissByTimeOut = false
    /**
     * Posted by onActionResetAutoDismiss to hide the control layers after mDelayMillis; removed
     * again by dismissControlLayer and checkNetUi.
     */
    val mAutoDismissRunnable = Runnable { dismissControlLayer() }

    /**
     * Auto-hide delay for the control layers in milliseconds, 3000 by default.
     */
    var mDelayMillis = 3000L

    /**
     * Shared PlayerHelper instance holding the series id and number, detail, orientation, config
     * and recharge bloc used throughout this class.
     */
    val mHelperIns: PlayerHelper = PlayerHelper.getInstance()
    
    /** 广告播放监听器 */
    var adUnlockLoadingDialog: AdUnlockDialog? = null

    /**
     * 广告解锁接口成功后，标记当前集已解锁并上报
     */
    val mHandler: Handler = MainThreadUtils.getMainHandler()
    
    /** 播放器核心管理类
     * 获取剧集实体 & 获取解锁历史记录
    */
    val mPipVideoList: MutableList<VideoItem> = mutableListOf()
    /**
     * Random id created in initData; restoreFromPip only restores a PIP session whose title equals
     * this key, so sessions from other player pages are ignored.
     */
    var mPipSessionKey: String? = null

    /**
     * When set, restoreFromPip moves to the item after the session's index instead of restoring
     * the saved position, then clears the flag.
     */
    var isNoPipUnlock = false

    /**
     * Guard so setWatchWidget builds the watch-task widget once; setWatchWidget with isResetData
     * destroys the widget and clears it.
     */
    var isShowWatchTask = false
    
    /**
     * True when the VIP dialog comes from the unlock path; onActionSetProgressives sets it false
     * for the 1080P-MAX option, and a VIP purchase in that mode switches to 1080P-MAX and sets it
     * back to true.
     */
    var showVipRetainDialogByUnlock = true

    /**
     * Lazy cache of ad unlock records keyed by series id, filled by getAdUnlockRecord; callers
     * mutate it in place, and clearData drops it so the next read reloads from storage.
     */
    var mAdUnlockRecordMap: MutableMap<Int, AdUnlockRecordEntity>? = null
    //小窗视频列表
    var curAdUnlockType: String = AdUnlockType.UNLOCK_LAYOUT.value
    /**
     * -1 selects the normal unlock branch in onRewarded; any other value counts the extra reward
     * views still to watch, and reaching 0 completes the reward task and restores -1.
     */
    var mLoadRewardExtraNum = -1
    /**
     * Task id sent with completeTaskV2 once the last extra reward view finishes.
     */
    var mLoadRewardExtraTaskId: Int = 0
    
    /** 标识广告加载弹窗是否是弹窗超时隐藏 */
    var isVipExpired = false

    /**
     * Null when the subclass binding is not an ActivityVodPlayPageBinding, which turns every view
     * access below into a no-op.
     */
    val mBinding: ActivityVodPlayPageBinding?
        get() = binding as? ActivityVodPlayPageBinding
    val mSceneView: ShortVideoSceneView?
        get() = mBinding?.svSceneView
    val mPageView: ShortVideoPageView?
        get() = mSceneView?.pageView()
    val mCurrentItem: VideoItem?
        get() = mPageView?.currentItemModel
    /**
     * Falls back to 0 when there is no page view, so position-based calls then address the first
     * item.
     */
    val mCurrentPos: Int
        get() = mPageView?.currentItem ?: 0
    /**
     * Read through the current item's ext data, so it follows whichever episode is on screen and
     * is null when that item carries no detail.
     */
    val mDetail: VideoDetailInfo?
        get() = VideoItem.getExt(mCurrentItem)?.detail
    val rechargeBloc: RechargeBloc?
        get() = mHelperIns.mRechargeBloc

    /**
     * Runs only with a network; the request goes on IO and the result is handled on Main. With
     * needShow, status 0 or 1 shows the progress toast, other statuses show nothing, a non-zero
     * code produces no UI, and exceptions are reported on Main.
     */
    suspend fun completeTask(map: Map<String, String>, needShow: Boolean) {
        try {
            if (NetworkMonitor.isNetworkAvailable()) {
                val result = withContext(Dispatchers.IO) { RetrofitClient.api.completeTask(map) }
                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        result.data?.let {
                            if (needShow) {
                                if (it.status == 0) {
                                    SnackToast.showToast(getString(R.string.watch_task_toast, it.progress.orEmpty()))
                                } else if (it.status == 1) {
                                    SnackToast.showToast(getString(R.string.watch_task_toast, it.progress.orEmpty()))
                                }
                            }
                        }
                    } else {
                        result.msg.takeIf { it.isNotEmpty() }
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.report(); e.message
            }
        }
    }

    /**
     * Decides whether another ad is needed: if the stored view count for this series already
     * reaches the per-episode requirement it unlocks at once, otherwise it acts on the ad
     * manager's loading state. Example: unlock_ad_per_section_count 0 becomes 2; with one stored
     * view, 1 < 2, so an ad is still required.
     */
    fun handleAdUnlockEngine(
        data: List<AdConfigInfo>,
        unlockType: String
    ) {
        PlayerDialogManager.dismissRechargeDialog()
        // 设置广告配置
        AdConfigStore.setAdConfigList(data)

        // The unlock layout stays hidden while the ad flow runs; the retain dialog's close button
        // and showH5AdUnlock bring it back.
        mPageView?.toggleUnlockLayout(false)

        // A missing current item also defaults to 2 required views.
        val unlockLimitToday = mCurrentItem?.unlock_ad_per_section_count ?: 2
        // 解锁1集需要观看广告数量（防止服务端返回0）
        val realUnlockLimitToday = if (unlockLimitToday == 0) 2 else unlockLimitToday
        // 当前剧已通过广告解锁的次数
        val realRecordUnlockNum =
            getAdUnlockRecord()[mHelperIns.seriesId]?.unlockedTime ?: 0

        // Kept so onRewarded, onShow and handleAdUnlockHttpSuccessEngine can pick the event names
        // and the flow to re-enter for this unlock source.
        curAdUnlockType = unlockType

        // 判断是否需要观看广告
        if (realRecordUnlockNum >= realUnlockLimitToday) {
            // No further ad is shown; the unlock is reported straight away and the series record
            // is cleared.
            unlockVideoByAd()
        } else {
            val rewardedAdManager = RewardedAdManager.getInstance()
            when (rewardedAdManager.getLoadingState()) {
                // While a load is still running, the preload marker and load state are reset and
                // only the loading dialog is shown; nothing in this branch shows the ad itself.
                RewardedAdManager.LoadingState.LOADING -> {
                    // 正在加载时，显示弹窗
                    reportAdEvent(1)

                    rewardedAdManager.setPreloadRequesting(false)
                    rewardedAdManager.resetLoadState()
                    showAdUnlockingAnimDialog()
                }

                // With an ad already loaded, the loading dialog appears and, 300 ms later,
                // pendingAction picks the ad: 1 rewarded, 2 or 4 interstitial, 10 fallback; any
                // other value shows nothing.
                RewardedAdManager.LoadingState.LOADING_COMPLETE -> {
                    // 已加载完毕时，显示弹窗
                    reportAdEvent(1)

                    rewardedAdManager.setPreloadRequesting(false)
                    rewardedAdManager.resetLoadState()
                    showAdUnlockingAnimDialog()

                    // 延迟后按奖励状态处理广告
                    mHandler.postDelayed({
                        adUnlockLoadingDialog?.resumeAnimation()
                        val rewardedAdManager1 = RewardedAdManager.getInstance()
                        when (rewardedAdManager1.pendingAction) {
                            1 -> {
                                rewardedAdManager1.showRewardAd()
                            }

                            2, 4 -> {
                                rewardedAdManager1.showInterstitialAd(this)
                            }

                            10 -> {
                                rewardedAdManager1.showFallbackAd()
                            }
                        }
                    }, 300)
                }

                else -> {
                    // Any other state starts a fresh load for AdManager.sceneIds after a full
                    // reset, with the loading dialog shown first.
                    showAdUnlockingAnimDialog()
                    rewardedAdManager.reset()
                    loadRewardedAd(AdManager.sceneIds)
                }
            }
        }
    }

    // 广告解锁加载
    fun handleAdUnlockHttpSuccessEngine() {
        // Only acts when the current item is not yet marked paid, so a repeated success does not
        // count twice. With detail present it bumps has_ad_unlock_num, moves
        // max_can_play_series_no to this episode, refetches play info and auto-follows; the
        // success event is reported either way, with an empty name for an unknown unlock type.
        val currentItem = mCurrentItem
        if (currentItem != null && currentItem.has_pay != 1) {
            currentItem.has_pay = 1
            mDetail?.let { detail ->
                detail.has_ad_unlock_num = detail.has_ad_unlock_num + 1
                detail.max_can_play_series_no = currentItem.series_no
                getPlayInfo(mCurrentItem, mCurrentPos) {}
                followSeries()
            }
            val eventName = when (curAdUnlockType) {
                AdUnlockType.AD_RETAIN_DIALOG.value -> "au_ad_unlock_success_retention"
                AdUnlockType.UNLOCK_LAYOUT.value -> "au_ad_unlock_success_bottom"
                AdUnlockType.RECHARGE_ITEM.value -> "au_ad_unlock_success_recharge"
                else -> ""
            }
            PlayerHeartbeat.reportEvent(eventName, "user_group", UserSessionManager.getInstance().getUserGroup())
        }
    }

    /**
     * 未追剧时自动追剧
     */
    fun followSeries() {
        // Passing 0 as the delete flag adds the follow; an already followed series is left alone.
        val detail = mDetail
        if (detail != null && detail.is_collect == 0) {
            changeSeriesFollow(0, true)
        }
    }

    /**
     * 切换清晰度
     */
    fun onProgressivesChosen(
        tag: String,
        defName: String
    ) {
        // tag carries the video URL (choiceProgressives passes the URL first) and defName the
        // definition title; an empty URL makes the call a no-op.
        if (tag.isNotEmpty()) {
            val pageView = mPageView ?: return
            pageView.dismissPauseLayer()
            val mVideoModelHelper = PlayerOptionUtils.getInstance().apply {
                // The definition-changed mark is true only for 1080P-MAX; every other choice
                // clears it before the new definition is applied.
                isDefinitionChanged = defName == "1080P-MAX"
                applyDefinitions(defName)
                markDefinitionChanged()
            }
            // Re-marks the selected entry in the current item's list against the definition just
            // applied.
            resetProgressives()
            pageView.showProgressivesTips(
                toString(R.string.adjusting_to),
                PlayerOptionUtils.getInstance().resolveDisplayTitle(defName, true),
                false
            )
            // Event 10036 is reported only when the track switch succeeds. Its label is
            // "1080P_Max" for 1080P-MAX, "Auto_" plus the resolved definition for Auto (e.g.
            // "Auto_720P"), and the raw title otherwise.
            val selectTrack = pageView.selectTrack(mVideoModelHelper.getCurrentDefinition())

            if (selectTrack) {
                playerEvent(
                    "10036",
                    if (defName == "1080P-MAX") "1080P_Max" else
                    if (defName == "Auto") "Auto_" + mVideoModelHelper.getCurrentDefinition() else defName,
                )
            }
            mHelperIns.logDebug(
                "choiceProgressives $defName",
                "isSelectTrack{$selectTrack} ->${mVideoModelHelper.getCurrentDefinition()}"
            )
        }
    }

    /**
     * 数据埋点
     */
    fun dataCensus(
        adType: Int,
        advertType: Int,
        adAction: Int,
        adId: String,
        adSpaceId: String,
        adExtend: String = "{}",
        testName: String
    ) {
        // Forwards unchanged; within this class advertType is always 6 and adAction is 1 when a
        // load begins, 2 on show, and 1 or 3 from reportAdEvent.
        PlayerApi.instance.dataCensus(
            adType,
            advertType,
            adAction,
            adId,
            adSpaceId,
            adExtend,
            testName
        )
    }

    /**
     * Keyed by the current detail's series id; no detail or no PlayerApi scope means no request.
     */
    fun getSeriesInfo() {
        mDetail?.let { detail ->
            PlayerApi.instance.getScope()
                ?.launch { fetchSeriesInfo(mapOf("series_id" to detail.series_id.toString()), detail) }
        }
    }

    // 获取广告列表
    fun getAdvertisingList() {
        // Used when the ad config list is empty, both from loadAd and from onRewarded before the
        // next ad view.
        PlayerApi.instance.getScope()?.launch { fetchAdvertisingList() }
    }

    // 上报广告解锁成功
    fun adUnlockIsSuccess(
        videoItem: VideoItem?,
        itemPos: Int? = -1,
        isH5Ad: Boolean = false,
    ) {
        videoItem?.let {
            // -1 means look the position up in the page view; an explicit null becomes 0. Example:
            // adUnlockIsSuccess(item) resolves the item's index, while unlockVideoByAd passes
            // mCurrentPos directly.
            val position = if (itemPos == -1) getItemPos(videoItem) else itemPos ?: 0
            PlayerApi.instance.getScope()?.launch {
                adUnlockIsSuccess(
                    mutableMapOf(
                        "series_id" to videoItem.series_id.toString(),
                        "section_id" to videoItem.id.toString()
                    ),
                    position,
                    isH5Ad,
                    videoItem
                )
            }
        }
    }

    // 获取反馈类型，已有缓存时直接弹窗
    fun getFeedbackInfo() {
        // The feedback type is fixed to "player", so a cached player list is reused after clearing
        // previous selections and the dialog opens at once; otherwise the list is requested on the
        // Default dispatcher.
        val request = ApiRequest.getInstance()
        val feedbackType = "player"
        if (feedbackType == "player" && !request.feedbackTypeList.isNullOrEmpty()) {
            request.deselectAll()
            mFeedbackTypeList = request.feedbackTypeList!!
            showFeedbackDialog()
            return
        }
        if (feedbackType == "user_center" && !request.secondaryFeedbackTypeList.isNullOrEmpty()) {
            request.deselectAll()
            mFeedbackTypeList = request.secondaryFeedbackTypeList!!
            showFeedbackDialog()
            return
        }
        lifecycleScope.launch(Dispatchers.Default) { getFeedbackInfo(feedbackType, feedbackType, request) }
    }

    // 分享模板接口
    fun getSeriesShareInfo(curOrientation: VideoOrientation = VideoOrientation.PORTRAIT) {
        // Uses the helper's series id rather than the current item's.
        getSeriesShareInfo(mapOf("series_id" to mHelperIns.seriesId.toString()), curOrientation)
    }

    /**
     * 播放页绑定，获取失败或类型不符时返回 null
     */
    fun handlePaySuccessResult(isFailed: Boolean, activity: BasePlayPageActivity<*, *>, payInfo: VerifyOrderEntity, isRestored: Boolean) {
        // isFailed false is the verified-success path: it reports the recharge, closes the payment
        // and interest dialogs, credits coins and bonus locally, then branches on restore and
        // trade_type. isFailed true only grants the VIP free state, refreshes the user and
        // follows. Both paths end by reloading the section list.
        if (!isFailed) { // 服务端校验支付成功
            // 上报服务端：充值成功
            val rechargeList = activity.rechargeBloc?.getRechargeList()
            val normals = rechargeList?.normalLevelList
            val vips = rechargeList?.subscribeVipList
            // Currency symbol comes from the first coin level, else the first VIP item, else stays
            // "$"; a null symbol on the chosen entry becomes an empty string.
            var symbol = "$"
            if (!normals.isNullOrEmpty()) {
                symbol = normals[0].symbol ?: ""
            } else if (!vips.isNullOrEmpty()) {
                symbol = vips[0].symbol ?: ""
            }
            activity.handleReportPlayerEvent(
                "recharge",
                payInfo.order_id,
                symbol
            )
            // 关闭支付弹窗
            PlayerDialogManager.dismissRechargeDialog()
            // 关闭表达兴趣弹窗
            PlayerDialogManager.dismissDialog(activity.supportFragmentManager, "adUnlockTip")

            // 累加用户金币与赠送金币
            val info = UserSessionManager.getInstance().getUserInfo()
            // Adds the order's coin and bonus to the cached user info and writes it back so
            // balances change without waiting for a user refresh.
            info.coin = info.coin + payInfo.coin
            info.bonus = info.bonus + payInfo.bonus
            UserSessionManager.getInstance().setUserInfo(info)
            // Restored purchases only show a toast; the trade-type handling below runs for new
            // purchases.
            if (isRestored) {
                SnackToast.showToast(activity.toString(R.string.iap_recharge_restored_title))
            } else {
                activity.setWatchWidget(isForceRefresh = true)
                when (payInfo.trade_type) {
                    1 -> { // 充值
                        // 显示充值成功弹窗
                        val fm = PlayerDialogManager.fragmentManager
                        if (fm != null) {
                            val successDialog = RechargeSuccessDialog.Companion.newInstance(payInfo.coin, payInfo.bonus)
                            successDialog.setListener(RechargeSuccessListener(activity))
                            successDialog.show(fm, "rechargeSuccessDialog")
                        }
                        // 上报多维度充值打点
                        activity.reportRechargeEvent("recharge_popup")
                    }

                    // Every listed trade type takes the VIP branch; trade types not in any branch
                    // get only the shared steps above and the final list reload.
                    2, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> { // vip
                        VideoPlayHelper.updateVipFreeState(activity.mPageView?.getItems(), 1)
                        // 判断是否需要继续弹vip弹窗
                        if (activity.showVipRetainDialogByUnlock) {
                            activity.getPlayInfo(activity.mCurrentItem, activity.mCurrentPos)
                            val nextPos = activity.mCurrentPos + 1
                            activity.getItem(nextPos)?.let {
                                activity.getPlayInfo(it, nextPos)
                            }
                            activity.reportRechargeEvent("vip_retain")
                            PlayerHeartbeat.reportEvent("vs_vip_subscribe_success", "app_version", "4.0.1")
                        } else {
                            // Resolution-path purchase: playback resumes, the flag returns to true
                            // and 1080P-MAX is selected; if the item has no such track the URL is
                            // empty and onProgressivesChosen ignores it.
                            if (activity.mPageView?.isPause() == true) activity.mPageView?.play()
                            activity.showVipRetainDialogByUnlock = true
                            val _1080P = activity.mCurrentItem?.progressive?.find {
                                it.title == "1080P-MAX"
                            }
                            activity.choiceProgressives("1080P-MAX", _1080P?.video_url ?: "")
                            activity.reportRechargeEvent("resolution_vip")
                            activity.fbProgressivesEvent("sr_switch_resolution", "1080P-MAX")
                        }
                        PlayerDialogManager.dismissRechargeDialog()
                        PlayerDialogManager.dismissVipRetainDialog()
                        activity.mPageView?.toggleUnlockLayout(false)
                        SnackToast.showToast(activity.toString(R.string.vip_successfully_activated_toast))
                        // 更新关注信息
                        activity.followSeries()
                        AppActiveHolder.reset()
                        SalesSchemeUtils.markDialogDismissing()
                    }

                    // Unlocking all episodes clears the charge flags on every loaded item before
                    // play info is refetched.
                    15 -> { // all episodes
                        SnackToast.showToast(activity.toString(R.string.unlock_all_episodes_toast))
                        VideoPlayHelper.clearChargeFlags(activity.mPageView?.getItems())
                        activity.getPlayInfo(activity.mCurrentItem, activity.mCurrentPos)
                        PlayerDialogManager.dismissRechargeDialog()
                        PlayerDialogManager.dismissVipRetainDialog()
                        activity.mPageView?.toggleUnlockLayout(false)
                        // 更新关注信息
                        activity.followSeries()
                        // 上报多维度充值打点
                        activity.reportRechargeEvent("recharge_popup")
                    }
                }
            }
        } else {
            // Even on failure the loaded items are set to VIP-free and the user info is refreshed.
            VideoPlayHelper.updateVipFreeState(activity.mPageView?.getItems(), 1)
            activity.getUserInfo()
            activity.followSeries()
            AppActiveHolder.reset()
            SalesSchemeUtils.markDialogDismissing()
        }
        // Reloads the section list for the helper's series on every call, whichever branch ran.
        activity.getSeriesSectionFullListV2UpdateDetail()
    }

    private fun BasePlayPageActivity<*, *>.reportRechargeEvent(place: String) {
        // Origin 19 (the value onActionBuyVip passes to createOrder) is reported under
        // "recharge_popup_adfree"; any other origin uses the given place.
        val h = if (rechargeBloc?.currentOrder?.rechargeOriginate == 19) {
            "recharge_popup_adfree"
        } else {
            place
        }
        StatsReporter.reportAmount(
            mCurrentItem?.series_id ?: 0,
            mCurrentItem?.series_no ?: 0,
            rechargeBloc?.currentOrder?.productPrice.toString(),
            h,
            mHelperIns.rechargeDisplayText
        )
        // Payment type 1, or no bloc, reports the ThirdPayUtils channel; any other type reports
        // the default pay platform and name, each falling back to the channel values when null.
        val payment1 = rechargeBloc?.getPayment2() ?: 1
        PaymentEventReporter.reportRecharge(
            if (payment1 == 1) ThirdPayUtils.payChannelName else ThirdPayUtils.defaultPay.platform
            ?: ThirdPayUtils.payChannelName,
            if (payment1 == 1) ThirdPayUtils.payChannel else ThirdPayUtils.defaultPay.payment_name
            ?: ThirdPayUtils.payChannel,
            rechargeBloc?.currentOrder?.productType.toString(),
            rechargeBloc?.currentOrder?.productPrice.toString(),
            rechargeBloc?.currentOrder?.rechargeOriginate.toString(),
            isSuccess = true
        )
    }

    private fun BasePlayPageActivity<*, *>.isUnlockVideo(
        episodeItem: VideoItem?,
        pos: Int? = -1,
        isFromChoice: Boolean
    ): Boolean {
        // A null item is checked against a price of 0 but still returns false; unlockVideo runs
        // only when the balance covers origin_unit_price.
        if (VideoPlayHelper.hasEnoughCoins(episodeItem?.origin_unit_price ?: 0)) {
            unlockVideo(episodeItem ?: return false, pos, isFromChoice)
            return true
        }
        return false
    }

    fun initAdConfig() {
        // 初始化广告监听器实现
        adListenerAdapter = object : AdListenerAdapter() {
            override fun onRewarded() {
                super.onRewarded()
                // Every callback first checks the weak reference, so rewards arriving after the
                // activity is gone are dropped.
                val contextPef = mContextPef
                if (contextPef?.get() != null) {
                    // ************************非激励广告播放************************
                    if (mLoadRewardExtraNum == -1) {
                        val mCurrentData = mCurrentItem
                        // Required views per episode, with 0 or a missing item treated as 2, the
                        // same default used in handleAdUnlockEngine.
                        val num: Int = if (mCurrentData != null) {
                            val c = mCurrentData.unlock_ad_per_section_count
                            if (c == 0) 2 else c
                        } else {
                            2
                        }
                        
                        // 获取聚合广告次数
                        val unlockRecordMap = getAdUnlockRecord()
                        val keyAdRecord = mHelperIns.seriesId
                        val unlockedTime = unlockRecordMap[keyAdRecord]?.unlockedTime ?: 0
                        
                        // Dismiss can throw when the dialog's fragment state is already gone; the
                        // reference is dropped either way so a new dialog can be created.
                        try {
                            adUnlockLoadingDialog?.dismiss()
                            adUnlockLoadingDialog = null
                        } catch (e: Exception) {
                            adUnlockLoadingDialog = null
                        }
                        
                        if (unlockedTime >= num) {
                            // 达到所需次数，调用解锁方法
                            unlockVideoByAd()
                        } else {
                            // A required count of 1 unlocks on the first view; values of 2 or more
                            // count views; zero or negative counts cannot reach here after the
                            // defaulting above, and negative ones would do nothing. Example with 3
                            // required: stored 0 becomes 1 and the next ad loads, stored 1 becomes
                            // 2, and at stored 2 this view completes the unlock.
                            when (num) {
                                1 -> {
                                    // 任意设置次数为1时，直接解锁影片
                                    unlockVideoByAd()
                                }
                                in 2..Int.MAX_VALUE -> {
                                    // Every view but the last is recorded. Since unlockedTime is
                                    // below num here, the else branch means this view is the last
                                    // one needed, which completes the unlock.
                                    if (unlockedTime + 1 < num) {
                                        // 第一次播放完广告,记录解锁次数
                                        val rec = unlockRecordMap[keyAdRecord]
                                        if (rec == null) {
                                            // A new record starts at this view's count for the
                                            // current user. An existing record is set to that
                                            // count.
                                            unlockRecordMap[keyAdRecord] = AdUnlockRecordEntity(
                                                keyAdRecord,
                                                UserSessionManager.getInstance().getUserInfo().uid,
                                                unlockedTime + 1
                                            )
                                        } else {
                                            rec.unlockedTime = unlockedTime + 1
                                        }
                                        // The updated map is written under "ad_unlock_record"
                                        // through SpUtils, while getAdUnlockRecord reads that key
                                        // through MmkvStore.
                                        val json = GsonManager.getInstance().getGson().toJson(unlockRecordMap)
                                        SpUtils.getInstance().put("ad_unlock_record", json)
                                        // With ad configs cached the engine is re-entered for the
                                        // same unlock type, an unknown type falling back to
                                        // UNLOCK_LAYOUT; without configs the ad list is fetched
                                        // instead.
                                        val list = AdManager.getAdConfigList() ?: listOf()
                                        if (list.isNotEmpty()) {
                                            // 根据解锁类型分发到对应的处理逻辑
                                            when (curAdUnlockType) {
                                                AdUnlockType.AD_RETAIN_DIALOG.value -> {
                                                    handleAdUnlockEngine(list, curAdUnlockType)
                                                }
                                                AdUnlockType.UNLOCK_LAYOUT.value -> {
                                                    handleAdUnlockEngine(list, curAdUnlockType)
                                                }
                                                AdUnlockType.RECHARGE_ITEM.value -> {
                                                    handleAdUnlockEngine(list, AdUnlockType.RECHARGE_ITEM.value)
                                                }
                                                else -> {
                                                    handleAdUnlockEngine(list, AdUnlockType.UNLOCK_LAYOUT.value)
                                                }
                                            }
                                        } else {
                                            getAdvertisingList()
                                        }
                                    } else {
                                        // 次数小于2时，正常解锁影片
                                        unlockVideoByAd()
                                    }
                                }
                                else -> {
                                    // 其余取值时保持不变，不解锁影片
                                }
                            }
                        }
                    } else {
                        // ************************激励广告播放************************
                        // 拿取当前正在播放的数据
                        val mCurrentData = mCurrentItem
                        // Each extra view decrements the counter and always reports event 4.
                        // Example: a counter of 2 drops to 1 and loads the next view with the
                        // second-view text; the following reward drops it to 0, which lowers the
                        // remaining popup count, completes the task, marks the unlock and reports
                        // event 5.
                        if (mCurrentData != null) {
                            // 记录剩余播放次数 | 播放数据上报
                            mLoadRewardExtraNum--
                            if (mLoadRewardExtraNum == 0) {
                                // 领取完毕，恢复状态
                                mLoadRewardExtraNum = -1
                                val entity = VideoItem.getExt(mCurrentData)
                                if (entity != null) {
                                    val detail = entity.detail
                                    if (detail != null) {
                                        val config = detail.h5_ad_reward_config
                                        if (config != null) {
                                            config.remaining_pop_up_num -= 1
                                            AdConfigStore.d("无广告播放次数了", "可以获得奖励，还可以再弹${config.remaining_pop_up_num}次窗口")
                                        }
                                    }
                                }
                                
                                // 完成 H5 广告奖励领取
                                ApiRequest.getInstance().completeTaskV2(
                                    mLoadRewardExtraTaskId,
                                    1,
                                    mCurrentData.series_id,
                                    mCurrentData.series_no,
                                    this@BasePlayPageActivity
                                )
                                
                                handleAdUnlockHttpSuccessEngine()
                                // 广告播放完毕 | 日志上报
                                StatsReporter.reportAdEvent(5, mCurrentData.series_id, mCurrentData.series_no, "reward")
                            } else {
                                loadAdExtraReward(mLoadRewardExtraNum, false)
                            }
                            
                            // 广告播放完毕 | 日志上报
                            StatsReporter.reportAdEvent(4, mCurrentData.series_id, mCurrentData.series_no, "reward")
                        }
                    }
                }
            }

            override fun onShow(adConfigInfo: AdConfigInfo) {
                // 激励视频播放完毕
                super.onShow(adConfigInfo)
                val contextPef = mContextPef
                // Runs when the ad is displayed: the loading dialog is closed and the revenue is
                // reported through several channels.
                if (contextPef?.get() != null) {
                    // 尝试优雅关闭弹窗，捕获可能的异常
                    try {
                        adUnlockLoadingDialog?.dismiss()
                        adUnlockLoadingDialog = null
                    } catch (e: Exception) {
                        // 出现异常时，直接置空
                        adUnlockLoadingDialog = null
                    }
                    
                    // 广告播放完毕 | 日志上报
                    val ad_source = adConfigInfo.ad_platform_type
                    val ad_num_id = adConfigInfo.ad_scene_id
                    val ad_content = adConfigInfo.ad_space_id ?: ""
                    val channel = adConfigInfo.placement_id ?: ""
                    val ad_agent_sdk = adConfigInfo.source_name ?: ""
                    val revenueAdmob = adConfigInfo.ad_revenue
                    val unit_type = adConfigInfo.formatLabel ?: ""
                    val test_name = adConfigInfo.test_name ?: ""
                    val ad_ecpm = adConfigInfo.ad_ecpm ?: "0.00"
                    
                    val mCurrentData = mCurrentItem
                    // Positive revenue is truncated to six decimals; zero or negative revenue is
                    // stored as 0.0.
                    val adDetail = AdSeriesDetailEntity(
                        ad_agent_sdk,
                        channel,
                        revenueAdmob.takeIf { it > 0 }?.let { NumberUtils.truncateToSixDecimals(it) } ?: 0.0,
                        ad_ecpm,
                        mHelperIns.seriesId,
                        mCurrentData?.series_no ?: 0
                    )
                    
                    // 根据广告类型确定page_type
                    val pageType = when (curAdUnlockType) {
                        AdUnlockType.AD_RETAIN_DIALOG.value -> "ads_retain"
                        AdUnlockType.UNLOCK_LAYOUT.value -> "unlock_ad"
                        AdUnlockType.RECHARGE_ITEM.value -> "recharge_popup"
                        else -> ""
                    }
                    
                    // 广告播放 | 日志上报
                    playerEvent(
                        "10018",
                        NumberUtils.formatThreeDecimals(adDetail.ad_revenue*1000),
                        pageType,
                        isRealTime = true
                    )
                    
                    val adSeriesDetailJson = GsonManager.getInstance().getGson().toJson(adDetail).toString()
                    // adAction 2 marks the show; the action-1 report comes from onBeginLoad.
                    dataCensus(ad_source, 6, 2, ad_num_id.toString(), ad_content, adSeriesDetailJson, test_name)
                    
                    // 广告播放 | 日志上报
                    eventTrack(eventId = "unlock_incentive_ad", eventKey = "view",
                        timestamp = (System.currentTimeMillis() / 1000).toString(), itemId = "1")
                    
                    // 获奖励 | 日志上报
                    handleReportPlayerEvent("ads", amount = NumberUtils.truncateToString(revenueAdmob))
                    
                    // 仅上报平台类型为 1 与 10 的广告展示数据
                    if (ad_source == 1 || ad_source == 10) {
                        // Platform types 1 and 10 are the only ones named; the impression map
                        // carries the six-decimal revenue in USD.
                        val debugValue = hashMapOf<String, Any>(
                            "ad_platform" to when (ad_source) {
                                1 -> "AppLovin"
                                10 -> "TradPlus"
                                else -> ""
                            },
                            "ad_source" to ad_agent_sdk,
                            "ad_format" to unit_type,
                            "ad_unit_name" to channel,
                            "value" to NumberUtils.truncateToSixDecimals(revenueAdmob),
                            "currency" to "USD"
                        )
                        PlayerHeartbeat.instance.reportEventMap("ad_impression", debugValue)
                    }
                }
            }

            // Reports the start of a load with only the series id and number, as adAction 1.
            override fun onBeginLoad(adConfigInfo: AdConfigInfo) {
                // 广告展示 | 日志上报
                val contextPef = mContextPef
                if (contextPef?.get() != null) {
                    val detail = AdSeriesDetailEntity()
                    detail.series_id = mHelperIns.seriesId
                    
                    // 拿取当前正确的分集号
                    val mCurrentData = mCurrentItem
                    detail.series_no = mCurrentData?.series_no ?: 0
                    
                    val adSeriesDetailJsonTemp = GsonManager.getInstance().getGson().toJson(detail).toString()
                    val ad_source = adConfigInfo.ad_platform_type
                    val ad_num_id = adConfigInfo.ad_scene_id
                    val ad_content = adConfigInfo.ad_space_id ?: ""
                    val test_name = adConfigInfo.test_name ?: ""
                    
                    dataCensus(ad_source, 6, 1, ad_num_id.toString(), ad_content, adSeriesDetailJsonTemp, test_name)
                }
            }

            override fun onClick() {
                // 广告进行点击
            }

            override fun onLoadComplete(adID: Int) {
                super.onLoadComplete(adID)
                val contextPef = mContextPef
                // Skipped once the loading dialog has timed out, so a late load does not show an
                // ad after the user was moved on.
                if (contextPef?.get() == null || isDismissByTimeOut) return
                
                // 距离上一次加载广告的时间
                val lastLoadTime = RewardedAdManager.getInstance().getLastLoadTime()
                
                // 等待加载动画
                if (System.currentTimeMillis() - lastLoadTime > 2000) {
                    adUnlockLoadingDialog?.resumeAnimation()
                    // 延迟500ms后发放奖励
                    mHandler.postDelayed({ 
                        grantReward(this@BasePlayPageActivity, adID)
                    }, 500)
                } else {
                    // 瞬间返回@等待2s后执行
                    mHandler.postDelayed({ 
                        waitAndGrant(this@BasePlayPageActivity, adID)
                    }, 2000)
                }
            }
            
            /**
             * H5 广告显示回调
             */
            override fun onH5AdShow() {
                // Opens the H5 unlock path only while the activity reference is alive.
                val contextPef = mContextPef
                if (contextPef?.get() == null) return
                // 显示 H5 广告解锁弹窗
                showH5AdUnlock()
            }
            
            /**
             * 发放奖励
             */
            private fun grantReward(activity: BasePlayPageActivity<*, *>, adId: Int) {
                // Same mapping as pendingAction in handleAdUnlockEngine: 1 rewarded, 2 or 4
                // interstitial, 10 fallback; other ids show nothing.
                val contextPef = activity.mContextPef
                if (contextPef?.get() == null) return
                
                when (adId) {
                    1 -> RewardedAdManager.getInstance().showRewardAd()
                    2, 4 -> RewardedAdManager.getInstance().showInterstitialAd(this@BasePlayPageActivity)
                    10 -> RewardedAdManager.getInstance().showFallbackAd()
                }
            }
            
            /**
             * 等待并发放奖励
             */
            private fun waitAndGrant(activity: BasePlayPageActivity<*, *>, adId: Int) {
                // The reference is checked again inside the delayed block because the activity may
                // have gone during the extra 500 ms.
                val contextPef = activity.mContextPef
                if (contextPef?.get() == null) return
                
                adUnlockLoadingDialog?.resumeAnimation()
                // 延迟500ms后发放奖励
                mHandler.postDelayed({ 
                    val innerContextPef = activity.mContextPef
                    if (innerContextPef?.get() == null) return@postDelayed
                    
                    when (adId) {
                        1 -> RewardedAdManager.getInstance().showRewardAd()
                        2, 4 -> RewardedAdManager.getInstance().showInterstitialAd(this@BasePlayPageActivity)
                        10 -> RewardedAdManager.getInstance().showFallbackAd()
                    }
                }, 500)
            }
        }

        // 广告播放预加载机制
        val config = mHelperIns.config
        // With no config the listener is never attached here. Preload switch 1 reports adAction 3
        // and preloads the preload scenes unless an ad is already ready, in which case only the
        // listener is attached.
        if (config != null) {
            if (config.pre_loading_switch == 1) {
                reportAdEvent(3)
                if (!RewardedAdManager.getInstance().isReady()) {
                    RewardedAdManager.getInstance().resetLoadState()
                    RewardedAdManager.getInstance().setPreloadRequesting(true)
                    loadRewardedAd(AdManager.getPreloadScenes())
                } else {
                    RewardedAdManager.getInstance().setAdListener(adListenerAdapter)
                }
            } else {
                RewardedAdManager.getInstance().setAdListener(adListenerAdapter)
            }
        }
    }
    
    /**
     * 加载额外激励广告
     * @param finishNum 剩余需观看次数
     * @param isFirstRequest 首次请求
     */
    fun loadAdExtraReward(finishNum: Int, isFirstRequest: Boolean) {
        // 已有可见的广告加载弹窗时不再重复展示
        val dialog = adUnlockLoadingDialog
        // A visible dialog means a load is already in progress, so the call returns without
        // requesting another ad.
        if (dialog?.isVisible == true) return
        
        // 创建广告加载弹窗
        adUnlockLoadingDialog = AdUnlockDialog.newInstance()
        
        // 整理广告弹窗文案展示
        val title: String = if (isFirstRequest) {
            // First request with one view left uses the single-view text, first request otherwise
            // the first-view text, and any later request the second-view text.
            if (finishNum == 1) toString(R.string.watch_ad_loading_claim_bonus) 
            else toString(R.string.first_watch_ad_claim_bonus)
        } else {
            toString(R.string.second_watch_ad_claim_bonus)
        }
        
        adUnlockLoadingDialog?.setDesc(title, toString(R.string.common_data_loading_title))
        adUnlockLoadingDialog?.show(supportFragmentManager, "AdUnlockDialog")
        
        AdConfigStore.d("请求额外激励视频广告", "finishNum = $finishNum")

        // Clears the preload marker and load state so the extra-scene load starts from scratch.
        RewardedAdManager.getInstance().setPreloadRequesting(false)
        RewardedAdManager.getInstance().resetLoadState()
        loadRewardedAd(AdManager.getExtraScenes())
    }
    
    /**
     * 加载激励视频广告
     * @param adSceneId 广告场景ID列表
     */
    fun loadRewardedAd(adSceneId: ArrayList<Int>) {
        // With no activity reference or a cleared one, no load is started and no error is raised.
        val contextPef = mContextPef
        if (contextPef != null) {
            val context = contextPef.get()
            if (context != null) {
                RewardedAdManager.getInstance().loadAd(context, adSceneId, adListenerAdapter)
            }
        }
    }
    /**
     * Always switches to the UI thread. viewNoWifi is a ViewStub whose parent is non-null only
     * before inflation, so the overlay is inflated and its continue button wired once. Resuming
     * hides it, clears the back bar colour and plays; otherwise the overlay shows over black and
     * checkNetUi pauses.
     */
    fun netResumePlay(isResume: Boolean): Unit = runOnUiThread {
        mBinding?.apply {
            if (viewNoWifi.parent != null) {
                ViewPlayerNoWifiBinding.bind(viewNoWifi.inflate()).tvContinuePlay
                    .setOnClickListener { netResumePlay(true) }
            }
            viewNoWifi.visibility = if (isResume) View.GONE else View.VISIBLE
            clBackPor.setBackgroundColor(if (isResume) Color.TRANSPARENT else Color.BLACK)
            if (isResume) {
                mPageView?.play()
            } else {
                checkNetUi()
            }
        }
    }

    /** 预加载画中画视频 */
    fun preloadPipVideoFirst(currentPosition: Int, item: VideoItem) {
        // Both preload entry points update the PIP playlist with a single item at the given
        // position.
        setPipVideo(item, currentPosition, true)
    }

    /** 预加载画中画视频 */
    fun preloadPipVideoSecond(currentPosition: Int, item: VideoItem) {
        setPipVideo(item, currentPosition, true)
    }

    /**
     * 預加載頭一個和後一個 PlayInfo
     */
    fun preloadPlayInfo(position: Int = 0) {
        // Position 0 loads only item 1, the last position only the previous item, and others both
        // neighbours. Example: position 5 of 10 requests play info for 4 and 6 when they are
        // playable and not yet requested.
        var preLoadPos = -1
        var nextLoadPos = -1
        if (position == 0) {
            preLoadPos = -1
            nextLoadPos = 1
        } else if (position == (mPageView?.itemCount ?: 0) - 1) {
            preLoadPos = position - 1
            nextLoadPos = -1
        } else {
            preLoadPos = position - 1
            nextLoadPos = position + 1
        }

        var item: VideoItem?
        if (preLoadPos != -1) {
            item = getItem(preLoadPos)
            if (item != null) {
                // An unplayable or already requested previous item is skipped, and the next
                // item is still checked.
                if (VideoPlayHelper.isItemPlayable(item) && !item.isRequestGetPlayInfo) {
                    mHelperIns.logDebug("load getPlayInfo pre", "seriesNo{${item.series_no}}")
                    getPlayInfo(item, preLoadPos)
                }
            }
        }

        if (nextLoadPos != -1) {
            item = getItem(nextLoadPos)
            if (item != null) {
                if (VideoPlayHelper.isItemPlayable(item) && !item.isRequestGetPlayInfo) {
                    mHelperIns.logDebug("load getPlayInfo next", "seriesNo{${item.series_no}}")
                    getPlayInfo(item, nextLoadPos)
                }
            }
        }
    }

    /**
     * The nested loops keep the last config whose scene id appears in AdManager.sceneIds; with no
     * match nothing is reported. The extend field is an empty AdDetailEntity serialized to JSON.
     */
    fun reportAdEvent(adAction: Int) {
        var adConfigInfo: AdConfigInfo? = null
        AdManager.configStore.adConfigList?.forEach {
            AdManager.sceneIds.forEach { id ->
                if (it.ad_scene_id == id) {
                    adConfigInfo = it
                }
            }
        }
        adConfigInfo?.let {
            val adExtend = AdDetailEntity()
            dataCensus(
                it.ad_platform_type,
                6,
                adAction,
                it.ad_scene_id.toString(),
                it.ad_space_id ?: "",
                GsonManager.instance.gson.toJson(adExtend).toString(),
                it.test_name ?: ""
            )
        }
    }

    fun requestRechargeData(
        isPreLoad: Boolean,
        isUpdate: Boolean = false,
        seriesId: Int = -1,
        sectionId: Int = 0
    ) {
        var localSeriesId = seriesId
        var localSectionId = sectionId
        // Both query flags are reset so the listener waits for the new coin and VIP results before
        // it decides to show or refresh a dialog.
        isQueryFinishRecharge = false
        isQueryFinishVip = false
        if (isPreLoad) {
            // Preload without a chosen item targets the first unplayable episode of the helper's
            // list; if none exists the section id is 0 and the series id keeps the passed value,
            // -1 by default.
            if (mHelperIns.videoItem == null) {
                // 第一个不可播放的剧集
                val item: VideoItem? = mHelperIns.videoDetail?.list?.firstOrNull {
                    !VideoPlayHelper.isItemPlayable(it)
                }
                if (item != null) {
                    localSeriesId = item.series_id
                }
                localSectionId = item?.id ?: 0
            } else {
                localSeriesId = mHelperIns.seriesId
                localSectionId = mHelperIns.videoItem?.id ?: 0
            }
        }
        isUpdateRechargeData = isUpdate
        rechargeBloc?.requestRechargeData(
            RechargeLocation.PLAY.value,
            VipRechargeLocation.CHARGE_ALTER.value,
            localSeriesId,
            localSectionId,
            isPreLoad
        )
    }

    /**
     * 从画中画返回后恢复播放进度
     */
    fun restoreFromPipSession(session: PipManager.PipSession) {
        // Seeking happens only on the main thread with a positive saved position, and the position
        // is zeroed so it is applied once.
        val isMainUiThread = Thread.currentThread() == Looper.getMainLooper().thread
        if (session.savedPosition > 0L && isMainUiThread) {
            mPageView?.seekTo(session.savedPosition)
            session.savedPosition = 0L
        }
        if (mPageView?.isPause == true) {
            mHelperIns.refreshWatchWidget(1, mBinding?.clTaskGroup)
        }
        this.dismissControlLayer()
    }

    /** 显示广告解锁挽留弹窗 */
    fun showAdUnlockDialog(hasAdUnlockNum: Int, maxAdUnlockNum: Int) {
        // Skipped while a purchase is in progress. The retain dialog gets the cover, limits and
        // the per-episode count, where 0 is treated as 2.
        if (rechargeBloc?.isBuyingState() == true) return
        val seriesCover = mDetail?.series_cover ?: ""
        var unlock_ad_per_section_count = mCurrentItem?.unlock_ad_per_section_count ?: 2
        unlock_ad_per_section_count =
            if (unlock_ad_per_section_count == 0) 2 else unlock_ad_per_section_count
        AdUnlockRetainDialog.newInstance(
            mCurrentItem?.series_id ?: -1,
            seriesCover, maxAdUnlockNum, hasAdUnlockNum, unlock_ad_per_section_count
        )
            .apply {
                setListener(object : AdUnlockRetainDialog.AdUnlockListener {
                    override fun onAdUnlockClick() {
                        // Starts the ad flow tagged as coming from the retain dialog, which
                        // decides the page type and success event names used later.
                        loadAd(AdUnlockType.AD_RETAIN_DIALOG.value)
                        playerEvent("10028")
                        eventTrack(
                            "unlock_dialog",
                            "click",
                            "${System.currentTimeMillis() / 1000}",
                            "1"
                        )
                        PlayerHeartbeat.reportEvent(
                            "au_ad_retention_click",
                            "user_group",
                            UserSessionManager.getInstance().getUserGroupName()
                        )
                    }

                    // Closing restores the unlock layout hidden by handleAdUnlockEngine.
                    override fun onCloseClick() {
                        mPageView?.toggleUnlockLayout(true)
                    }
                })
            }.show(supportFragmentManager, "adUnlockTip")

        playerEvent("10022")
        PlayerHeartbeat.reportEvent(
            "au_ad_retention_show",
            "user_group",
            UserSessionManager.getInstance().getUserGroupName()
        )
        handleReportPlayerEvent("ads_retain")
    }

    fun showAdUnlockingAnimDialog() {
        // A visible loading dialog is reused rather than duplicated.
        if (adUnlockLoadingDialog?.isVisible == true) return
        val adUnlockRecord = getAdUnlockRecord()[mHelperIns.seriesId]
        // Records belonging to another user id count as 0 views.
        val hasAdUnlockNum =
            if (adUnlockRecord == null || UserSessionManager.getInstance().userInfo.uid != adUnlockRecord.userId) 0 else adUnlockRecord.unlockedTime
        var maxAdUnlockNum = mCurrentItem?.unlock_ad_per_section_count ?: 2
        maxAdUnlockNum = if (maxAdUnlockNum == 0) 2 else maxAdUnlockNum

        // The dialog appears only while views remain. Example: 2 required and 1 stored selects the
        // second-view text; requirements other than 1 or 2 get no description.
        if (hasAdUnlockNum < maxAdUnlockNum) {
            adUnlockLoadingDialog = AdUnlockDialog.newInstance()
            when (maxAdUnlockNum) {
                1 -> adUnlockLoadingDialog?.setDesc(toString(R.string.watch_ad_loading))
                2 -> {
                    adUnlockLoadingDialog?.setDesc(
                        toString(
                            if (hasAdUnlockNum == 0) R.string.first_watch_ad
                            else R.string.second_watch_ad
                        )
                    )
                }
            }
            adUnlockLoadingDialog?.setListener(object : AdUnlockDialog.UnlockingListener {
                override fun onUnlocked() {
                    // showH5AdUnlock runs while the flag is still false, then the flag is set so a
                    // late onLoadComplete or H5 callback is ignored.
                    showH5AdUnlock()
                    isDismissByTimeOut = true
                }
            })
            // Cleared before each new dialog so the timeout state of a previous dialog does not
            // block this one.
            this.isDismissByTimeOut = false
            adUnlockLoadingDialog?.show(supportFragmentManager, "AdUnlockDialog")
        }
    }

    /**
     * 播放错误反馈Dialog
     */
    fun showFeedbackDialog() {
        // Without a list it fetches one first. Otherwise it pauses, titles the dialog as
        // "seriesId-name-第N集", and on dismiss resumes playback and clears the feedback guard; with
        // no current item the guard is cleared at once.
        val feedbackTypeList = mFeedbackTypeList
        if (feedbackTypeList == null) {
            getFeedbackInfo()
        } else {
            mPageView?.pause()
            mCurrentItem?.let { item ->
                val title = "${item.series_id}-${item.series_name}-第${item.series_no}集"
                val manager = PlayerDialogManager.fragmentManager
                if (manager != null) {
                    val json = PlayerDialogManager.gson.toJson(feedbackTypeList)
                    FeedbackDialog.newInstance(json, title).apply {
                        setListener(object : FeedbackDialog.FeedbackListener {
                            override fun onClickOther() {
                                VodPlayPageActivity.setJumpToBackPage(true)
                            }

                            override fun onDialogDismiss() {
                                this@BasePlayPageActivity.mPageView?.play()
                                this@BasePlayPageActivity.isGetFeedbackInfo = false
                            }
                        })
                    }.show(manager, "playFeedbackDialog")
                }
            } ?: run { isGetFeedbackInfo = false }
        }
    }
    fun showH5AdUnlock() {
        // Returns once the loading dialog has timed out.
        if (isDismissByTimeOut) return
        mPageView?.toggleUnlockLayout(false)

        val activity = mContextPef?.get()
        val current = mCurrentItem
        // With the activity alive the unlock layout is shown again and the touch lock set by
        // unlockByAd is released.
        if (activity != null) {
            mPageView?.toggleUnlockLayout(true)
            limitTouch(false)
            if (PlayerDialogManager.fragmentManager != null) {
                current?.series_id
                current?.series_no
            }
        }
    }

    fun unlockVideoByAd(isH5Ad: Boolean = false) {

        // The series record is removed so the view count starts again for the next episode; an
        // empty map skips the write.
        getAdUnlockRecord().let { record ->
            if (record.isEmpty()) return@let
            record.remove(mHelperIns.seriesId)
            SpUtils.getInstance().put(
                "ad_unlock_record",
                GsonManager.getInstance().gson.toJson(record).toString()
            )
        }
        // Reports for the current position explicitly, so no item lookup is needed.
        adUnlockIsSuccess(mCurrentItem, mCurrentPos, isH5Ad)

        // track
        val timeStr = (System.currentTimeMillis() / 1000).toString()
        eventTrack("unlock_incentive_ad", "complete", timeStr, "1")

        // report
        handleReportPlayerEvent("unlock", isInitiative = "1")

    }

    /**
     * delete 1 removes the follow and 0 adds it; on code 0 is_collect is flipped to match. The
     * call runs in lifecycleScope, so it is cancelled with the activity, and the result goes to
     * the handler whatever its code.
     */
    fun changeSeriesFollow(delete: Int, isAuto: Boolean) {
        mDetail?.let { item ->
            val api = PlayerApi.getInstance()
            val map = mapOf(
                "series_id" to item.series_id.toString(),
                "is_delete" to delete.toString()
            )
            lifecycleScope.launch {
                try {
                    val result = withContext(Dispatchers.IO) { requestSeriesFollow(map) }
                    if (result.code == 0) item.is_collect = if (delete == 1) 0 else 1
                    handleSeriesFollowSuccess(result, delete, isAuto, item)
                } catch (e: Exception) {
                    handleSeriesFollowError(e)
                }
            }
        }
    }

    /**
     * Shown only when a fragment manager is registered; closing resumes playback. Orders use the
     * current item's series id with the originate value from the dialog.
     */
    fun showVipRetainDialog(list: List<ChargeItemEntity>, openSource: Int = 1) {
        PlayerDialogManager.run {
            fragmentManager?.let { mgr ->
                val dialog = BuyVipPlayerDialog.newInstance(gson.toJson(list), openSource)
                dialog.setListener(object : BuyVipPlayerDialog.VipRetainListener {
                    override fun onCloseClick() {
                        //close dialog
                        mPageView?.play()
                    }

                    override fun onCreateOrder(chargeItem: ChargeItemEntity, rechargeOriginate: Int) {
                        mCurrentItem?.run {
                            rechargeBloc?.createOrder(chargeItem,
                                2, this.series_id, 2, rechargeOriginate)
                        }
                        playerEvent("10030", chargeItem.product_price.toString(),
                            chargeItem.package_type.toString())

                    }

                    override fun onShowRechargeOff(chargeItem: ChargeItemEntity) {
                        playerEvent("10307", chargeItem.product_price.toString(),
                            chargeItem.package_type.toString())
                    }

                })
                dialog.show(mgr, "vipRetainDialog")
                // The event id and report key follow showVipRetainDialogByUnlock: unlock path
                // versus resolution path.
                playerEvent(if (showVipRetainDialogByUnlock) "10021" else "10024")
                handleReportPlayerEvent(if (showVipRetainDialogByUnlock) "vip_retain" else "resolution_vip")
            }
        }
    }

    /**
     * Returns null without a binding. Besides toggling the not-found view it always hides the
     * loading view and more button and releases the touch lock.
     */
    fun viewNoFound(isVisible: Boolean): Unit? = mBinding?.run {
        viewNoFound.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        limitTouch(false)
        ivMore.visibility = View.GONE
        viewLoading.root.visibility = View.GONE
        LottieHelper.stop(viewLoading.laLoading)
    }

    fun startRatingAnimFade(binding: ActivityVodPlayPageBinding) {
        with(binding) {
            // Fades the rating bar out over 1000 ms.
            clRating.fadeOut(1000L)
        }
    }

    // while the no-network view shows, keep the back bar visible and pause playback
    fun checkNetUi() {
        mBinding?.let { binding ->
            // Once inflated, the stub hands its visibility to the overlay and stays GONE itself,
            // so the overlay (the parent of its continue button) is what is read.
            if ((binding.root.findViewById<View>(R.id.tvContinuePlay)?.parent as View?)?.visibility == View.VISIBLE) {
                // Auto-dismiss is cancelled so the back bar stays visible while the overlay blocks
                // playback.
                mHandler.removeCallbacks(mAutoDismissRunnable)
                binding.clBackPor.visibility = View.VISIBLE
                mPageView?.pause()
            }
        }
    }

    fun checkPlayerFactory(): Boolean {
        // A missing player factory shows the not-found view; initView stops its setup when this
        // returns false.
        if (mPageView?.playerFactory() == null) {
            viewNoFound(true)
            return false
        }
        return true
    }

    fun choiceProgressives(title: String, videoUrl: String) {
        runOnUiThread {
            mHelperIns.logDebug("choiceProgressives", "url{$videoUrl} title{$title}")
            // The URL is passed first because onProgressivesChosen takes the URL as its tag and
            // the title as the definition name.
            onProgressivesChosen(videoUrl, title)
        }
    }

    fun clearData() {
        // Clearing the lists before dropping them also empties any other holder of the same
        // instances.
        try {
            mAdUnlockRecordMap?.clear()
            mAdUnlockRecordMap = null
            mShareResultEntity = null
            mQuitRecommendList?.clear()
            mQuitRecommendList = null
        } catch (ignore: Exception) {

        }
    }

    /**
     * Hides both control layers and the back bar, cancels the pending auto-hide and closes the
     * more dialog.
     */
    fun dismissControlLayer() {
        mPageView?.dismissPlayPageLayer()
        mPageView?.dismissPlayPageLanLayer()
        mBinding?.clBackPor?.visibility = View.GONE
        mLastPlayPageLayerVisible = false
        mHandler.removeCallbacks(mAutoDismissRunnable)
        PlayerDialogManager.dismissPlayMoreDialog()
    }

    // swallow all touches while the touch-limit layer is shown
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Consuming the event here keeps it from every child view, including the back bar.
        if (mBinding?.limitTouchLayout?.visibility == View.VISIBLE) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun completeTask(
        taskId: Int,
        activityType: Int,
        seriesId: Int,
        seriesNo: Int,
        needShow: Boolean,
    ) {
        // Builds the request map from the ids and launches the suspend overload in the PlayerApi
        // scope; without a scope nothing is sent.
        val api = PlayerApi.getInstance()
        val map = mapOf(
            "task_id" to taskId.toString(),
            "series_id" to seriesId.toString(),
            "series_no" to seriesNo.toString(),
            "activity_type" to activityType.toString()
        )
        api.getScope()?.launch { completeTask(map, needShow) }
    }

    fun enterPip() {
        lifecycleScope.launch {
            // The skip flag is consumed first, so one skipped call clears it even if later checks
            // would also have failed.
            if (isLimitPip) {
                isLimitPip = false
                return@launch
            }
            //小窗播放开关未开启
            if (!MmkvStore.lazyInstance.getBoolean("pip_video_open_enable", false)) return@launch
            //activity未激活
            if (!activityIsActive()) return@launch
            //页面拦截了恢复播放时不进入小窗
            if (mPageView?.isInterceptStartPlaybackOnResume == true) return@launch
            //设备已锁屏
            if ((getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) return@launch

            // Sets a single-item list without updating the playlist; with no current item the list
            // stays empty and PIP is not entered.
            setPipVideo(mCurrentItem, mCurrentPos, false)
            if (mPipVideoList.isEmpty()) return@launch
            PipManager.getInstance().enterPip(
                PipManager.PipParams(
                    mPipSessionKey,
                    this@BasePlayPageActivity,
                    mPageView?.currentItemVideoView,
                    mPipVideoList,
                    0,
                    mCurrentPos,
                )
            )
        }
    }

    fun eventTrack(
        eventId: String,
        eventKey: String,
        timestamp: String,
        itemId: String,
        eventSource: String = "",
        sectionId: String = "",
        isInitiative: String = "",
        orderID: String = "",
        amount: String = "",
        floorId: String = "",
        floorInnerId: String = "",
    ) {
        // Forwards all fields unchanged to PlayerApi.
        PlayerApi.getInstance().trackEvent(
            eventId,
            eventKey,
            timestamp,
            itemId,
            eventSource,
            sectionId,
            isInitiative,
            orderID,
            amount,
            floorId,
            floorInnerId
        )
    }

    fun fbProgressivesEvent(key: String, value: String) {
        var currentValue = value
        // Known titles map to lowercase labels, e.g. "1080P-MAX" to "1080p_max"; any other title,
        // such as "Auto", is sent as given. With no current item the ids become the string "null".
        val levels: Array<Pair<String, String>> = when (currentValue) {
            "480P" -> arrayOf("resolution" to "480p")
            "720P" -> arrayOf("resolution" to "720p")
            "1080P" -> arrayOf("resolution" to "1080p")
            "1080P-MAX" -> arrayOf("resolution" to "1080p_max")
            else -> arrayOf("resolution" to value)
        }
        PlayerHeartbeat.reportEventMap(
            key, hashMapOf(
                *levels, "s_id" to mCurrentItem?.series_id.toString(),
                "e_index" to mCurrentItem?.series_no.toString()
            )
        )
    }

    //获取广告解锁记录
    fun getAdUnlockRecord(): MutableMap<Int, AdUnlockRecordEntity> {
        // Reads the stored JSON once per cache lifetime; an empty string gives an empty map. The
        // returned map is the cached instance, so changes made by callers persist until clearData.
        if (mAdUnlockRecordMap == null) {
            val dataStr = MmkvStore.lazyInstance.getString("ad_unlock_record")
            mAdUnlockRecordMap = if (dataStr.isNotEmpty()) {
                GsonManager.getInstance().gson.fromJson<MutableMap<Int, AdUnlockRecordEntity>>(
                    dataStr, object : TypeToken<MutableMap<Int, AdUnlockRecordEntity>>() {}.type
                )!!
            } else mutableMapOf()
        }
        return mAdUnlockRecordMap ?: mutableMapOf()
    }

    fun getItem(position: Int): VideoItem? {
        return mPageView?.getItem(position)
    }

    fun getItemPos(item: VideoItem): Int {
        // Returns 0 when there is no page view.
        return mPageView?.getItemPos(item) ?: 0
    }

    fun getPlayInfo(
        videoItem: VideoItem?,
        position: Int? = -1,
        onSuccess: (VideoItem) -> Unit = {}
    ) {
        if (null == videoItem) return
        mHelperIns.logDebug("request getPlayInfo", "seriesNo{${videoItem.series_no}}")
        // The flag is set before the request starts so preloadPlayInfo and preloadPipVideo do not
        // request the same item twice.
        videoItem.isRequestGetPlayInfo = true
        // -1 looks the item up in the page view; an explicit null becomes 0.
        val tempPos = when (position) {
            -1 -> getItemPos(videoItem)
            else -> position ?: 0
        }
        val params = mapOf(
            "series_id" to videoItem.series_id.toString(),
            "section_id" to videoItem.id.toString()
        )
        PlayerApi.getInstance().getScope()?.launch {
            loadPlayInfo(params, videoItem, videoItem, videoItem, tempPos, onSuccess)
        }
    }

    // billingClient帮助类
    fun getRecommendPageList() {
        // Keyed by the helper's series id and run in the PlayerApi scope.
        val params = mapOf("series_id" to mHelperIns.seriesId.toString())
        PlayerApi.getInstance().getScope()?.launch {
            loadRecommendPageList(params)
        }
    }

    fun getRecommendSeriesInfo(): ActivityVodPlayPageBinding? {
        // The returned binding only signals that the request was started; null means no binding
        // and no request.
        return if (mBinding != null) {
            val params = mapOf("series_id" to mHelperIns.seriesId.toString())
            PlayerApi.getInstance().getScope()?.launch {
                loadRecommendSeriesInfo(params)
            }
            mBinding
        } else {
            null
        }
    }

    fun getSeriesSectionFullListV2() {
        // Requires a binding, which is passed along with the helper's series id and number.
        mBinding?.let {
            val params = mapOf(
                "series_id" to mHelperIns.seriesId.toString(),
                "series_no" to mHelperIns.seriesNo.toString()
            )
            PlayerApi.getInstance().getScope()?.launch {
                loadSeriesSectionFullListV2(params, it)
            }
        }
    }

    fun getSeriesSectionFullListV2UpdateDetail() {
        // Unlike getSeriesSectionFullListV2 this runs without a binding and passes only the
        // parameters.
        val params = mapOf(
            "series_id" to mHelperIns.seriesId.toString(),
            "series_no" to mHelperIns.seriesNo.toString()
        )
        PlayerApi.getInstance().getScope()?.launch {
            loadSeriesSectionFullListV2UpdateDetail(params)
        }
    }

    /**
     * 处理支付成功调用服务器结果
     *
     * @param data         com.lanlaria.uwaa.http.entity.VerifyOrderEntity
     * @param isCheckOrder Boolean
     * @param isVipPageBuy 是否为vip页面购买
     */
    fun handlePaySuccessResult(data: VerifyOrderEntity, isCheckOrder: Boolean, isVipPageBuy: Boolean) {
        // VIP-page purchases set the VIP state and notify the scene. Otherwise a non-VIP order
        // while logged out and outside an order check only dismisses, and a logged-in VIP order
        // sets VIP, marks the series unlocked and notifies. User info is refreshed in every case.
        runOnUiThread {
            when (isVipPageBuy) {
                true -> {
                    //设置vip状态
                    mHelperIns.defSet(vipStatus = true)
                    //发送消息
                    mHelperIns.sendMessageSafe(SceneMessageEvent.SHORTVIDEO_NOTIFY_VIP_PAY_SUCCESS)
                } else -> {
                    //登录弹窗未登录状态购买成功后收起弹窗
                    if (data.is_vip_order != 1 && !UserSessionManager.getInstance().isLoggedIn() && !isCheckOrder)
                        mHelperIns.sendMessageSafe(
                            SceneMessageEvent.SHORTVIDEO_NOTIFY_PAY_SUCCESS_DISMISS
                        )
                    if (UserSessionManager.getInstance().isLoggedIn()) {
                        //判断服务器是否为vip
                        if (data.is_vip_order == 1) {
                            //设置vip状态
                            mHelperIns.defSet(vipStatus = true)
                            //设置剧免费标识
                            mHelperIns.defSet(seriesIsUnlock = 1)
                            //发送消息
                            mHelperIns.sendMessageSafe(SceneMessageEvent.SHORTVIDEO_NOTIFY_VIP_PAY_SUCCESS)
                        }
                    }
                }
            }
            //修改用户信息 金币和vip到期时间
            getUserInfo()
        }
    }

    //上报播放器事件
    fun handleReportPlayerEvent(
        eventKey: String,
        orderId: String? = null,
        amount: String = "",
        isInitiative: String = ""
    ) {
        // The floor position is sent 1-based, a negative one as "0". Example: clickFloorPosition 2
        // is sent as "3".
        eventTrack(
            "player_event",
            eventKey,
            (System.currentTimeMillis() / 1000).toString(),
            mCurrentItem?.series_id.toString(),
            mHelperIns.fromPage,
            mCurrentItem?.id.toString(),
            isInitiative,
            orderId ?: "",
            amount,
            mHelperIns.floorId.toString(),
            if (mHelperIns.clickFloorPosition < 0) "0" else (mHelperIns.clickFloorPosition + 1).toString()
        )
    }

    //解锁后续剧集
    @Suppress("KotlinConstantConditions")
    fun handleUnlockVideo(isAuto: Boolean, sectionId: Int = -1) {
        // -1 targets the current item; any other id is searched in the loaded items and a miss
        // ends the call.
        val item = when (sectionId) {
            -1 -> mCurrentItem
            else -> mPageView?.getItems()?.find { it.id == sectionId }
        }
        if (item == null) return
        val position = when (sectionId) {
            -1 -> mCurrentPos
            else -> getItemPos(item)
        }
        // A playable item tries to coin-unlock the next episode when it is locked, affordable and
        // not already requested; a missing next item ends the call.
        if (VideoPlayHelper.isItemPlayable(item)) {
            val unlockIndex = position + 1
            val unlockItem = getItem(unlockIndex)
            if (unlockItem == null) return
            mHelperIns.logDebug(
                "check unlockVideo method<1>",
                "isNeedUnlock{${
                    !VideoPlayHelper.isItemPlayable(unlockItem)
                        && VideoPlayHelper.canUnlockWithCoins(unlockItem.origin_unit_price)
                        && !unlockItem.isRequestUnlockVideo
                }} seriesNo{${unlockItem.series_no}}"
            )
            if (
            //下一集不可播放&&可以使用金币解锁&&集数未请求解锁
                (!VideoPlayHelper.isItemPlayable(unlockItem)
                    && VideoPlayHelper.canUnlockWithCoins(unlockItem.origin_unit_price)
                    && !unlockItem.isRequestUnlockVideo
                    )
            ) {
                unlockVideo(unlockItem, unlockIndex, false)
            }
        } else {
            // For a manual tap on a locked item, a failed coin unlock opens the recharge dialog
            // and the tap is tracked; auto mode tries the coin unlock silently.
            if (!isAuto) {// 解锁广告不自动弹框，弹金币窗
                mHelperIns.logDebug("check unlockVideo method<3>", "seriesNo{${item.series_no}}")
                if (!isUnlockVideo(item, position, true)) {
                    showRechargeDialog()
                }
                eventTrack("unlock_dialog", "click", (System.currentTimeMillis() / 1000).toString(), "2")
            } else {
                mHelperIns.logDebug("check unlockVideo method<2>", "seriesNo{${item.series_no}}")
                isUnlockVideo(item, position, true)
            }
        }
    }

    //手机不允许录屏判断
    fun handleWindow(isAddFlag: Boolean = false) {
        // Changes flags only when recording is disabled; both keep-screen-on and secure are added
        // or cleared together.
        if (AppInfoUtils.isRecordDisabled()) {
            if (isAddFlag) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    /**
     * The ad listener is built before anything can load an ad, and a new PIP key is generated for
     * this activity.
     */
    override fun initData() {
        super.initData()
        //初始化广告配置
        initAdConfig()
        PlayerHeartbeat.initPlayerEvent()
        //初始化小窗播放Key
        mPipSessionKey = UUID.randomUUID().toString()
    }
    fun isVipExpired2UnlockSeriesNo(): Boolean {
        // One-shot: the flag is cleared and max_can_play_series_no, 0 without detail, is used
        // directly as the page index.
        if (isVipExpired) {
            isVipExpired = false
            val setSeriesNo = mDetail?.max_can_play_series_no ?: 0
            mPageView?.setCurrentItem(setSeriesNo, false)
            mHelperIns.logDebug("VipExpired setCurrentItem{$setSeriesNo}")
            return true
        }
        return false
    }

    fun jumpEndRecommend(isAutoPlay: Boolean) {
        // Does nothing without a recommendation. Auto play reports 10007 and source "32", a click
        // 10006 and "31"; isLimitPip keeps the exit from opening PIP, and onDestroyBefore drops
        // the ad listener and dialog.
        mRecommendEntity?.let { entity ->
            val eventId = if (isAutoPlay) "10007" else "10006"
            StatsReporter.reportEventWithValues(
                eventId, mCurrentItem?.series_id ?: -1, mCurrentItem?.series_no ?: -1, entity.series_id
            )
            val fromAction = if (isAutoPlay) "end_dramas_auto" else "end_dramas_click"
            StatsReporter.setPageSource("player", fromAction, "${mCurrentItem?.series_id}")
            isLimitPip = true
            ActivityRouter.openSeries(
                activity = mContextPef?.get(),
                seriesId = entity.series_id,
                seriesNo = entity.series_no,
                from = if (isAutoPlay) "32" else "31"
            )
            playerEvent("10003", "${entity.series_id}")
            PlayerApi.getInstance().cancellable = false
            onDestroyBefore()
        }
    }

    override fun initListener() {
        super.initListener()
        // Only wired when the helper has a recharge bloc.
        rechargeBloc?.let {
            it.listener =
                object : RechargeBloc.RechargeBlocListener {
                    override fun onQueryListSuccess(requestSource: Int, rechargeData: RechargeListEntity, isHandleLowerRight:Boolean) {
                        runOnUiThread {
                            rechargeData.run {
                                // VIP-only requests are ignored. Source 1 marks coins done, 2
                                // marks VIP done and others mark both; once both are done, a
                                // lower-right request asks for VIP data and otherwise the recharge
                                // dialog opens if the current item is still locked.
                                if (!isVipRequest) {
                                    when (requestSource) {
                                        1 -> isQueryFinishRecharge = true

                                        2 -> isQueryFinishVip = true

                                        else -> {
                                            isQueryFinishRecharge = true
                                            isQueryFinishVip = true
                                        }
                                    }

                                    if (isQueryFinishRecharge && isQueryFinishVip) {
                                        if(isHandleLowerRight){
                                            rechargeBloc?.requestVipData(RechargeLocation.RESOLUTION_VIP_ALTER.value)
                                        }else{
                                            if (!VideoPlayHelper.isItemPlayable(mCurrentItem)) {
                                                showRechargeDialog()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onQueryListFailed(requestSource: Int, rechargeData: RechargeListEntity, isHandleLowerRight:Boolean) {
                        runOnUiThread {
                            rechargeData.run {
                                // Failure of source 2 marks VIP done and any other source coins
                                // done. With both done, a lower-right request asks for VIP data, a
                                // non-update opens the recharge dialog, and an update refreshes an
                                // open RechargeDialog and clears the update flag.
                                if (!isVipRequest) {
                                    when (requestSource) {
                                        2 -> isQueryFinishVip = true

                                        else -> isQueryFinishRecharge = true
                                    }

                                    if (isQueryFinishRecharge && isQueryFinishVip) {
                                        if(isHandleLowerRight){
                                            rechargeBloc?.requestVipData(RechargeLocation.RESOLUTION_VIP_ALTER.value)
                                        }else{
                                            if (!isUpdateRechargeData) {
                                                showRechargeDialog()
                                            } else {
                                                isUpdateRechargeData = false
                                                val dialog = PlayerDialogManager
                                                    .fragmentManager
                                                    ?.findFragmentByTag("rechargeDialog")
                                                if (dialog is RechargeDialog) {
                                                    dialog.updateRechargeData(rechargeBloc?.rechargeList)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onVerifyResult(data: VerifyOrderEntity, isLowerRight: Boolean) {
                        runOnUiThread {
                            // isLowerRight is passed as the order-check flag, never as a VIP page
                            // purchase.
                            handlePaySuccessResult(data, isLowerRight, false)
                        }
                    }
                }
        }
    }

    fun onActionResetAutoDismiss(isStartAuto: Boolean = false) {
        // Always cancels the pending hide; a new one is posted only when asked for and playback is
        // not paused.
        mHandler.removeCallbacks(mAutoDismissRunnable)
        val isPause = mPageView?.isPause() ?: false
        if (isStartAuto && !isPause) {
            mHandler.postDelayed(mAutoDismissRunnable, mDelayMillis)
        }
    }

    fun onActionSetProgressives(
        title: String, videoUrl: String, isVipMode: Boolean,
    ) {
        // Non-members choosing a VIP definition get the VIP dialog when the list is not empty,
        // otherwise nothing. In landscape the page waits 300 ms, rotates to portrait and waits 300
        // ms more before the dialog.
        mCurrentItem?.let { currentItem ->
            if (isVipMode && !UserSessionManager.getInstance().getUserInfo().isEffectiveMember()) {
                rechargeBloc?.rechargeList?.subscribeVipList?.takeIf { it.isNotEmpty() }
                    ?.let { dataList ->
                        showVipRetainDialogByUnlock = false
                        mPageView?.pause()
                        lifecycleScope.launch {
                            if (mHelperIns.isPortrait()) {
                                showVipRetainDialog(dataList, 2)
                            } else {
                                delay(300)
                                onActionChangeOrientation(true, VideoOrientation.PORTRAIT)
                                delay(300)
                                showVipRetainDialog(dataList, 2)
                            }
                        }
                    }
            } else {
                // "Auto" hands the choice to auto-detection, whose listener picks the concrete
                // track later; other titles switch at once.
                if (title == "Auto") {
                    PlayerOptionUtils.getInstance().startAutoDetect(
                        DefinitionFallbackListener(currentItem, this@BasePlayPageActivity, title)
                    )
                } else {
                    choiceProgressives(title, videoUrl)
                    fbProgressivesEvent("sr_switch_resolution", title)
                }
            }
        }
    }

    fun onActionBuyVip(isShow: Boolean, isClick: Boolean): VideoItem? {
        // Returns the current item even without a selected VIP item. isShow takes precedence over
        // isClick, and a click orders with origin 19.
        return mCurrentItem?.let { currentItem ->
            rechargeBloc?.selectedVipItem?.let { selectedItem ->
                if (isShow) {
                    playerEvent("10303", mHelperIns.rechargeDisplayText)
                } else if (isClick) {
                    playerEvent("10304")
                    rechargeBloc?.createOrder(selectedItem, 2, currentItem.series_id, 2, 19)
                }
            }
            currentItem
        }
    }

    fun onActionChangeOrientation(
        needAllocate: Boolean = false, newOrientation: VideoOrientation = mHelperIns.orientation,
    ) {
        // With needAllocate the given orientation is applied only if it differs; without it the
        // orientation is toggled.
        if (needAllocate) {
            if (mHelperIns.orientation != newOrientation) {
                mHelperIns.orientation = newOrientation
                if (mHelperIns.orientation == VideoOrientation.LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    hideBar()
                    mBinding?.clBackPor?.visibility = View.GONE
                    onActionResetAutoDismiss()
                    mPageView?.showLanPlayPageLayer()
                    mPageView?.resetSubtitleParams(true)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    showBar()
                    mBinding?.clBackPor?.visibility = View.VISIBLE
                    onActionResetAutoDismiss()
                    mPageView?.showPorPlayPageLayer()
                    mPageView?.resetSubtitleParams(false)
                }
            }
        } else {
            mHelperIns.orientation = if (mHelperIns.isPortrait()) VideoOrientation.LANDSCAPE else VideoOrientation.PORTRAIT
            if (mHelperIns.orientation == VideoOrientation.LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                hideBar()
                mBinding?.clBackPor?.visibility = View.GONE
                onActionResetAutoDismiss()
                mPageView?.showLanPlayPageLayer()
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                showBar()
                mBinding?.clBackPor?.visibility = View.VISIBLE
                onActionResetAutoDismiss()
                mPageView?.showPorPlayPageLayer()
                mPageView?.resetSubtitleParams(false)
            }
        }
    }

    fun limitTouch(isLimit: Boolean) {
        // While visible, dispatchTouchEvent swallows every touch.
        mBinding?.limitTouchLayout?.visibility = if (isLimit) View.VISIBLE else View.GONE
    }

  
    override fun isUseImmersive() = true
    override fun isNetWatch() = true

    fun isForYouPage() = ForYouFragment.isForYouPage

    override fun initView() {
        // Intent data is parsed before event 10225 so it reports the right series; without a
        // player factory the lifecycle and helper binding are skipped.
        super.initView()
        this.handleWindow(true)
        mBinding?.run {
            safeTopArea(vTop)
            setBarTheme(R.color.black, R.color.black, false)
            svSceneView.setRefreshEnabled(false)
            svSceneView.setLoadMoreEnabled(false)
        }
        mHelperIns.parseIntent(intent)
        playerEvent("10225")
        if (!checkPlayerFactory()) return
        mPageView?.setLifeCycle(lifecycle)
        mHelperIns.bindActivity(this, supportFragmentManager)
    }

   
    fun loadAd(adUnlockType: String) {
        // An empty or missing config list fetches ads first instead of starting the unlock.
        val adConfig = AdManager.getInstance().getAdConfigList()
        if (adConfig.isNullOrEmpty()) {
            getAdvertisingList(
            )
        } else {
            handleAdUnlockEngine(adConfig, adUnlockType)
        }
    }
    open fun onDestroyBefore() {
        // Drops the listener and dialog references so later ad callbacks and loads have nothing to
        // act on.
        adListenerAdapter = null
        adUnlockLoadingDialog = null
        mHelperIns.logDebug("onDestroyBefore")
    }

    fun onActionShare() {
        // Share info is reused when cached; offline shows a toast, and event 10012 is reported in
        // every case that passes the guard.
        if (isGetSeriesShareInfo) return
        if (NetworkMonitor.isConnected()) {
            //播放页执行分享
            handleReportPlayerEvent("share")
            isGetSeriesShareInfo = true
            if (mShareResultEntity != null) {
                showShareDialog()
            } else {
                getSeriesShareInfo()
            }
        } else {
            SnackToast.showToast(toString(R.string.common_no_network_title))
        }
        playerEvent("10012")
    }

    override fun onBackPressed() {
        // Back runs only when onLeavePage returns true, which the base implementation never does.
        when (onLeavePage(true)) {
            true -> super.onBackPressed()
            false -> return
        }
    }

    open fun onLeavePage(isHandle:Boolean=false): Boolean {
        mHelperIns.logDebug("onLeavePage")
        return false
    }

    override fun onWifiTo4G() {
        super.onWifiTo4G()
        // The switch only pauses when the "disable_video_on_5g" setting is on.
        val isDisableWhenSwitch =
            MmkvStore.getInstance().getBoolean("disable_video_on_5g", false)
        if (isDisableWhenSwitch) {
            netResumePlay(false)
            SnackToast.showToast(toString(R.string.common_playing_under_celluar_networks_title))
        }
    }

    fun playerEvent(
        eventId: String,
        amount: String = "",
        amountType: String = "",
        value5: String = "",
        isRealTime: Boolean = false
    ) {
        // 10225 and 10226 are reported immediately instead of through the heartbeat. 10226 is
        // skipped only when a factory exists and rendering start is handled; checkPlayerFactory
        // shows the not-found view when it finds no factory.
        if (eventId == "10225" || eventId == "10226") {
            if (eventId == "10225") {
                StatsReporter.reportEventImmediate(
                    "10225",
                    mHelperIns.seriesId,
                    mHelperIns.seriesNo
                )
            } else {
                // 已处理首帧渲染时不再上报
                if (!checkPlayerFactory() || !isHandleRenderingStart) {
                    StatsReporter.reportEventImmediate(
                        "10226",
                        mHelperIns.seriesId,
                        mHelperIns.seriesNo
                    )
                }
            }
            return
        }
        PlayerHeartbeat
            .reportItemEvent(eventId, mCurrentItem, amount, amountType, value5, isRealTime)
    }

    fun preSetTitle(seriesNo:Int) {
        // Shows the episode against the loaded item count, e.g. "3/20".
        mBinding?.tvSeriesUpdateInfo?.run {
            text = String.format(
                Locale.getDefault(),
                "%s/%s",
                seriesNo.toString(),
                mPageView?.itemCount.toString()
            )
        }
    }

    /**
     * @param nextPos 下部视频的index
     */
    fun preloadPipVideo(nextPos: Int) {
        // The episode before nextPos is recorded as fully watched, with position equal to
        // duration.
        getItem(nextPos - 1)?.let {
            val duration = it.video_duration
            recordHistory(it.id, duration, duration)
            PlayerHeartbeat.setActType(9)
        }
        // A locked next episode is unlocked first and then fetched before joining PIP; an already
        // requested one joins at once, and others are fetched first.
        getItem(nextPos)?.let { item ->
            if (!VideoPlayHelper.isItemPlayable(item)) {

                unlockVideo(item, nextPos, false, true) { pipItem ->
                    getPlayInfo(pipItem as VideoItem?, nextPos) { setPipVideo(it, nextPos, true) }
                }
                return
            }
            if (item.isRequestGetPlayInfo) {
                setPipVideo(item, nextPos,true)
            } else {
                getPlayInfo(item, nextPos) {
                    setPipVideo(it, nextPos, true)
                }
            }
        }
    }

    fun recordHistory(
        sectionId: Int? = null,
        currDuration: Long = 0,
        duration: Long = 0,
        isSeriesEndExit: Boolean = false
    ) {
        // Nothing is recorded without a positive section id and position. The episode counts as
        // ended within 1 of its duration: 60 and 59 is an end. isSeriesEnd also needs
        // isSeriesEndExit, and a 0 duration leaves both false.
        if (sectionId != null && sectionId > 0 && currDuration > 0) {
            var isEnd = false
            var isSeriesEnd = false
            if (duration != 0L) {
                val time = duration - currDuration
                isEnd = time <= 1
                isSeriesEnd = isSeriesEndExit && time <= 1
                mHelperIns.logDebug("ACTION_VIDEO_VIEW_RELEASE -> currDuration{$currDuration} duration{$duration} isEnd{$isEnd} isSeriesEnd{$isSeriesEnd}")
            }
            PlayerApi.getInstance().recordHistory(sectionId, currDuration, isEnd, isSeriesEnd)
        }

    }

    fun reportPlayDuration(seriesId: Int, sectionId: Int, duration: String) {
        PlayerApi.getInstance().reportPlayDuration(seriesId, sectionId, duration)
    }

    fun resetProgressives() {
        mCurrentItem?.let { video ->
            var isAuto = true
            video.progressive.forEach { progressive ->
                if (progressive.title == PlayerOptionUtils.getInstance().getCurrentDefinition()) {
                    progressive.isSelect = true
                    isAuto = false
                } else {
                    progressive.isSelect = false
                }
                progressive.isVip = progressive.title.equals("1080P-MAX")

            }
            // Auto is prepended only when more than one track exists and it is not already first.
            // Example: [480P, 720P] with 720P current becomes [Auto, 480P, 720P] with 720P
            // selected.
            if (video.progressive.size > 1 && video.progressive[0].title != "Auto") {
                video.progressive.add(0, Progressive("Auto", null, isAuto, null, false, true))
            }

        }
    }

    fun resetSubtitles(lang: String? = null) {
        mCurrentItem?.let { video ->
            // 添加字幕关闭选项
            val currentLang = if (TextUtils.isEmpty(lang)) {
                AppLanguageManager.getCurrentLanguage()
            } else lang
            // An empty subtitle list is left unchanged; otherwise an off entry "none" is prepended
            // once and the entry matching the language is selected.
            if (video.subtitle.isNotEmpty()) {
                if (video.subtitle[0].lang != "none") {
                    video.subtitle.add(
                        0,
                        Subtitle("none", toString(R.string.turn_off_captions), "", false)
                    )
                }
                video.subtitle.forEach { s ->
                    s.isSelect = s.lang == currentLang
                }
            }
        }
    }

    fun restoreFromPip() {
        // The PIP window is closed first, then the session is matched against this activity's key
        // and cleared.
        val pipManager = PipManager.getInstance()
        StatsReporter.setSessionType(1)
        pipManager.close()
        try {
            val session = pipManager.getSession()
            if (session != null && session.title == mPipSessionKey) {
                val targetIndex = session.sceneType
                pipManager.clearSession()
                // After a PIP unlock gap the page moves to the item after the session index and
                // skips position restore.
                if (isNoPipUnlock) {
                    isNoPipUnlock = false
                    mPageView?.setCurrentItem(targetIndex + 1, false)
                    return
                }
                if (mCurrentPos != targetIndex) {
                    mPageView?.setCurrentItem(targetIndex, false)
                }
                // The position is restored 500 ms later so the page change above can settle first.
                mPageView?.postDelayed({
                    restoreFromPipSession(session)
                }, 500L)
            }
        } catch (e: Exception) {
            // Any failure while restoring moves the page to the first item.
            mPageView?.setCurrentItem(0, false)
        }

    }

    fun setForYouBackground() {
        ForYouFragment.setBackground(false)
    }

    /**
     * 展示韩国分级信息
     */
    fun setKrRating() = mBinding?.run {
        // One-shot: the flag is set before building, so an exception swallowed below is not
        // retried. Rating level 0 adds no age icon, 2 to 4 map to their icons, others use
        // ic_age_1, and level 4 also shows the under-19 tip.
        if (isShowKrRating) return@run this
        isShowKrRating = true
        try {
            val videoDetail = mHelperIns.videoDetail
            val detail = videoDetail?.detail
            if (detail != null) {
                tvKrNumber.visibility =
                    if (detail.kmrb_number.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvKrNumber.text = detail.kmrb_number
                isShowLimit19 = detail.whether_display_19_popup == 1
                // The episode chooser opens here only when no 19+ popup is due.
                if (mHelperIns.needShowSeriesChoice && !isShowLimit19) {
                    showSectionChoiceDialog()
                    mHelperIns.needShowSeriesChoice = false
                }
                tvRatingTips.visibility =
                    if (detail.kr_rating_level != 4) View.GONE else View.VISIBLE
                tvRatingTips.text = ConfigManager.getInstance().getConfig().tips_for_under_19
                // 未成年且弹窗时不开启动画
                if (!isShowLimit19 || mHelperIns.jumpByLink) startRatingAnim()
                val iconList = mutableListOf<Int>()
                if (detail.kr_rating_level != 0)
                    iconList.add(
                        when (detail.kr_rating_level) {
                            2 -> R.mipmap.ic_age_2
                            3 -> R.mipmap.ic_age_3
                            4 -> R.mipmap.ic_age_4
                            else -> R.mipmap.ic_age_1

                        }
                    )
                if (!detail.kr_content_warning_tags.isNullOrEmpty()) {
                    iconList.addAll(
                        PlayerOptionUtils.getInstance().mapRatingIcons(
                            detail.kr_content_warning_tags
                        )
                    )
                }
                iconList.forEach {
                    val imageView = ImageView(clRating.context).apply {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                clRating.context,
                                it
                            )
                        )
                        layoutParams =
                            LinearLayout.LayoutParams(DensityUtils.dpToPxInt(26), DensityUtils.dpToPxInt(26)).apply {
                                marginEnd = DensityUtils.dpToPxInt(8)
                            }
                    }

                    llRatingGroup.addView(imageView)
                }

            }
        } catch (e: Exception) {
        }
        this
    }

    fun setPipVideo(item: VideoItem?, pos: Int, isUpdate: Boolean) {
        // The list is replaced by at most one item; a null item leaves it empty.
        mPipVideoList.clear()
        if (item != null) {
            StatsReporter.setSessionType(2)
            mPipVideoList.add(item)
            mHelperIns.logDebug("===PIP=== setPipVideo", "id{${item.id}} isUpdate{$isUpdate}")
            // An update records history at position 1, sets act type 1 with the item's data and
            // pushes the new list to PIP.
            if (isUpdate) {
                recordHistory(item.id, 1)
                PlayerHeartbeat.setActType(
                    1,
                    item.series_id,
                    item.series_no,
                    item.video_duration
                )
                PipManager.getInstance().updatePlaylist(0, pos, mPipVideoList)
            }
            PlayerHeartbeat.setActType(2)

            StatsReporter.reportProgress(item.series_id,item.series_no)
            val video = mBinding
            mHelperIns.refreshWatchWidget(1, video?.clTaskGroup)
        }
    }

    /**
     * Returns the binding or null. isResetData destroys the widget first; the widget is not built
     * while already shown or while the series chooser is visible.
     */
    fun setWatchWidget(
        isForceRefresh: Boolean = false,
        isResetData: Boolean = false
    ) = mBinding?.run {
        //渲染任务组件
        if (isResetData) {
            PlayerHelper.getInstance().destroyWidget(clTaskGroup)
            isShowWatchTask = false
        }
        if (isShowWatchTask || mHelperIns.seriesChoiceVisible) return@run this
        isShowWatchTask = true
        val (seriesId, seriesNo) =
            mCurrentItem?.let { it.series_id to it.series_no } ?: return@run this
        PlayerHelper.getInstance().setWatchWidget(
            this@BasePlayPageActivity.mContextPef?.get(),
            1,
            clTaskGroup,
            seriesId,
            seriesNo,
            isForceRefresh
        )
        this
    }

    fun showCommentListBottomDialog() {
        // Opens the comment dialog for the current episode with the helper's comment id.
        mCurrentItem?.let { video ->
            PlayerDialogManager.showCommentDialog(
                video.series_id, video.series_no, mHelperIns.commentId
            )
        }

    }

    fun showEndRecommendWindow() {
        // Shows the end recommendation only when one has been loaded.
        mRecommendEntity?.let { recommend ->
            mPageView?.showPlayEndRecommend(recommend)
        }
    }

    fun showMoreDialog() {
        // Pauses before the dialog opens; the feedback button needs a connection and respects the
        // feedback guard.
        mPageView?.pause()
        PlayerDialogManager.fragmentManager?.let {
            PlayPageMoreDialog.newInstance().apply {
                setClickListener(object : PlayPageMoreDialog.PlayMoreListener {
                    override fun onClickCast() {
                        playerEvent("10013")
                    }

                    override fun onFeedback() {
                        if (!isGetFeedbackInfo) {
                            if (NetworkMonitor.isConnected()) {
                                isGetFeedbackInfo = true
                                showFeedbackDialog()
                            } else {
                                ToastUtils.showToast(
                                    toString(R.string.common_no_network_title)
                                )
                            }
                        }
                    }

                    override fun onScreenCast() {
                        // Casting finishes any existing cast player activity before launching a
                        // new one at the current position and progress.
                        ActivityStack.instance.finishActivity(PlayerStateHolder::class.java)
                        PlayerDialogManager.dismissPlayMoreDialog()
                        isPlayCasting = true
                        PlayerStateHolder.launchPlayer(
                            this@BasePlayPageActivity,
                            mCurrentPos,
                            mPageView?.getCurrentProgress()
                        )
                    }
                })
            }.show(it, "playMoreDialog")
        }
    }

    fun showProgressivesDialog() {
        dismissControlLayer()
        // Hides the control layer, then shows the choices as JSON of the current item's list.
        val currentItem = mCurrentItem ?: return
        playerEvent("10011")
        mPageView?.showChoiceProgressivesLayer(
            GsonManager.instance.gson.toJson(
                currentItem.progressive
            )
        )
    }

    fun showRechargeDialog() {
        val manager = PlayerDialogManager
        // Closes all dialogs first and stops if a recharge dialog is still showing; the
        // restore-order check runs before the list is examined.
        manager.dismissAllDialogs()
        if(manager.isRechargeDialogShowing()) return
        val item = mCurrentItem ?: return
        showRechargeDialogRestoreOrder(this)
        val rechargeList = rechargeBloc?.getRechargeList()
        // Without a list it only requests one; the listener reopens this method when both queries
        // finish.
        if (rechargeList == null) {
            rechargeBloc?.requestRechargeData(
                RechargeLocation.PLAY.value,
                VipRechargeLocation.CHARGE_ALTER.value,
                item.series_id,
                item.id,
            )
            return
        }
        if (VideoPlayHelper.instance.isItemPlayable(item)) return
        // 弹出购买弹框
        val showType = mHelperIns.rechargeDisplayText
        val detail = mHelperIns.videoDetail
        val originUnitPrice = item.origin_unit_price
        // 0 ads per episode is treated as 2.
        val adsNum = if (item.unlock_ad_per_section_count == 0) 2 else item.unlock_ad_per_section_count
        manager.fragmentManager?.let {
            manager.dismissDialogByTag("commentListBottomDialog")
            if (manager.fragmentManager?.findFragmentByTag("rechargeDialog") == null) {
                val currentTime = System.currentTimeMillis()
                // A new dialog is allowed only 400 ms after the last one. Example: calls at 1000
                // and 1300 ms open only one dialog.
                if (ThrottleUtils.endTime <= 0
                    || (currentTime - ThrottleUtils.endTime) >= 400) {
                    ThrottleUtils.endTime = currentTime
                    val rechargeJson = manager.gson.toJson(rechargeList)
                    RechargeDialog.newInstance(
                        originUnitPrice,
                        rechargeJson,
                        detail?.detail?.has_ad_unlock_num ?: 0,
                        detail?.detail?.max_ad_unlock_num ?: 0,
                        adsNum,
                        detail?.list?.size ?: 0,
                    ).apply {
                        setListener(BasePlayPageActivityRechargeListener(this@BasePlayPageActivity, item, showType, rechargeList, item, showType))
                    }
                        .show(it, "rechargeDialog")
                }
            }
        }
        // The event and an update request are sent even when the dialog was suppressed by the
        // throttle or an existing tag.
        playerEvent("10019", showType, mHelperIns.rechargeTemplateId)
        requestRechargeData(
            isPreLoad = false,
            isUpdate = true,
            item.series_id,
            item.id
        )
    }

    /*展示剧集选集弹框*/
    fun showSectionChoiceDialog(curOrientation: VideoOrientation = mHelperIns.orientation) {
        // Episode choice scrolls, follow toggles and bar hiding go to the companion helpers; the
        // unlock callback does nothing.
        PlayerStateHolder.active = false
        val activity = this@BasePlayPageActivity
        PlayerDialogManager.showSeriesDialog(
            curOrientation,
            onUnlockVideo = { _, _, _ -> },
            onFollow = { isFollow -> showSectionChoiceDialogChangeFollow(activity, if (isFollow) 0 else 1) },
            onScrollTo = { index -> showSectionChoiceDialogScroll(activity, index) },
            onHideBar = { showSectionChoiceDialogHide(activity) }
        )
    }

    /*展示分享弹框*/
    fun showShareDialog(curOrientation: VideoOrientation = mHelperIns.orientation) {
        // Pauses while the dialog is open; closing resumes through showShareDialogPlay. Without
        // share info it is fetched instead.
        val info = mShareResultEntity
        if (info != null) {
            mPageView?.pause()
            val activity = this@BasePlayPageActivity
            PlayerDialogManager.showShareDialog(
                curOrientation,
                info,
            ) {
                showShareDialogPlay(activity, curOrientation)
            }
        } else {
            getSeriesShareInfo(curOrientation)
        }
    }

    //弹出倍速弹框
    fun showSpeedsDialog() {
        // Does nothing beyond hiding the controls when there is no current item.
        dismissControlLayer()
        mCurrentItem ?: return
        mPageView?.showChoiceSpeedLayer()
    }

    fun showTaskRetainDialog() {
        val manager = PlayerDialogManager.fragmentManager
        // Without a fragment manager the page is left at once; otherwise the dialog is shown,
        // events are sent and the shown flag is stored.
        if (manager != null) {
            val dialog = TaskRetainDialog.newInstance() // 创建对话框实例
            dialog.setListener(object : TaskRetainDialog.TaskRetainListener {
                override fun onGo2TaskClick() {
                    // isLimitPip keeps leaving for the task page from opening PIP.
                    isLimitPip = true
                    /*任务底导打点*/
                    RewardsReporter.bottomNavTask = "player_guide_popup"
                    ActivityRouter.openTaskPage(this@BasePlayPageActivity)
                    playerEvent("10029")
                    onLeavePage(false)
                    //打点
                    PlayerHeartbeat.reportEvent(
                        "tr_task_ratain_click",
                        "user_group",
                        UserSessionManager.getInstance().getUserGroup()
                    )
                }

                override fun onCloseClick() {
                    onLeavePage(false)
                }

                override fun onTryLaterClick() {

                }
            })
            dialog.show(manager, "taskRetainDialog") // 显示对话框
            playerEvent("10023")
            handleReportPlayerEvent("task_retain")
            SpUtils.instance.put("show_play_page_task_retain", true)
            //打点
            PlayerHeartbeat.reportEvent(
                "tr_task_ratain_show",
                "user_group",
                UserSessionManager.getInstance().getUserGroup()
            )
        } else {
            onLeavePage(false)
        }
    }

    fun showVideo19LimitTip(){
        // Shown once, and never for link jumps. Playback pauses 300 ms later so a just-started
        // episode is also stopped.
        if (!isShowLimit19 || mHelperIns.jumpByLink) return
        isShowLimit19 = false
        mPageView?.let { pageView ->
            pageView.postDelayed({
                showVideo19LimitTipPause(pageView)
            }, 300)
            pageView.dismissPlayPageLayer()
            mBinding?.viewVideoLimitTips?.let {
                mHelperIns.ready = true
                it.root.isVisible = true
                mBinding?.clTaskGroup?.isInvisible = true
                // A listener on the root makes the overlay consume taps so they do not reach the
                // player below.
                it.clRoot.setOnClickListener{ view ->
                    showVideo19LimitTipNoop(view)
                }
                val activity = this@BasePlayPageActivity
                it.tvCancel.setOnClickListener {view ->
                    showVideo19LimitTipLeave(activity, view)
                }
                it.tvWatch.setOnClickListener { view ->
                    showVideo19LimitTipRetry(activity, it, pageView, view)
                }
            }
        }
    }

    //播放页顶部评分条
    fun startRatingAnim() : ActivityVodPlayPageBinding? {
        mBinding?.let {
            val finalView = it.clRating
            // The bar fades in after 1000 ms and starts fading out 3000 ms after this call.
            finalView.fadeInDelayed(1000)
            it.clRating.postDelayed({
                startRatingAnimFade(it)
            }, 3000)
            return it
        }
        return null
    }

    fun syncProgressForYou(isSyncData : Boolean = false) {
        // Works only on the for-you page with a binding and a stored for-you item.
        if(!isForYouPage()) return
        val binding = mBinding ?: return
        val item = ForYouFragment.forYouVideoItem ?: return
        if (!isSyncData) {
            // Without sync, an auto-play-next item has its pooled player released; any other item
            // becomes the only page item and the loading view stops.
            if (item.is_auto_play_next) {
                item.mediaSource?.run {
                    try{
                        PlayerPool.DEFAULT.get(this)?.release()
                        mHelperIns.logDebug("release player seriesId{${item.series_id}} seriesNo{${item.series_no}}")
                    } catch (e : Exception){
                        e.printStackTrace()
                        mHelperIns.logDebug("release player seriesId{${item.series_id}} seriesNo{${item.series_no}} error{${e.message}}")
                    }
                }
            } else {
                binding.viewLoading.root.isVisible = false
                LottieHelper.stop(binding.viewLoading.laLoading)
                mPageView?.setItems(mutableListOf(item))
            }
        } else {
            // Sync merges the for-you item into the current item, refreshes the page and clears
            // the for-you background.
            val currentItem = mCurrentItem
            if(currentItem != null){
                //重置之前的选集数据
                resetProgressives()
                VideoItem.syncForYouData(item, currentItem)
                mPageView?.syncData()
                setForYouBackground()
                playerEvent("10001", isRealTime = true)
                PlayerHeartbeat.setActType(2)
            }
        }
    }

    fun syncProgressPlayer(){
        // On the for-you page the current item is handed back with its control layer marked
        // visible and the player is unbound; the pending reset is cleared in every case.
        if(isForYouPage()){
            val other = VideoItem.getExt(mCurrentItem)?.other
            other?.isShowPlayPageLayer = true
            ForYouFragment.forYouVideoItem = mCurrentItem
            mPageView?.unbindPlayer()
        }
        ForYouFragment.setPendingReset(false)
    }

    fun unlockByAd(adUnlockType: String) {
        /*解锁弹框广告*/
        if(mDetail?.has_ad_unlock_num ?: 0 < mDetail?.max_ad_unlock_num ?: 0){
            if (VideoPlayHelper.instance.canAdUnlock(mCurrentItem)) {
                limitTouch(true)
                eventTrack("unlock_dialog", "click", (System.currentTimeMillis() / 1000).toString(), "1")
                loadAd(adUnlockType)
                PlayerHeartbeat.reportEvent("ad_unlock_click_ad_button", "app_version", "4.0.1")
            }
        } else {
            CommonTipsDialog.newInstance("").run {
                setTipsClickListener(UnlockRechargeListener(adUnlockType, this@BasePlayPageActivity))
                show(supportFragmentManager, "CommonTipsDialog")
            }
        }
    }

    class AdUnlockRecordTypeToken : TypeToken<Map<Int, AdUnlockRecordEntity>>()

    /**
     * Applies the definition chosen by auto-detection.
     */
    class DefinitionFallbackListener(
        private val videoItem: VideoItem,
        private val mActivity: BasePlayPageActivity<*, *>,
        private val playType: String,
    ) : PlayerOptionUtils.DefinitionListener {
        override fun onDefinitionChanged(definition: String) {
            var moduleName = definition

            // 当前清晰度不存在时，480P 回退到 720P
            var current = videoItem.progressive.firstOrNull { it.title == moduleName }
            // A missing 480P falls back to 720P; if neither exists nothing changes.
            if (current == null && moduleName == "480P") {
                current = videoItem.progressive.firstOrNull { it.title == "720P" }
                moduleName = "720P"
            }
            if (current != null) {
                // playType is passed as the title, so "Auto" stays the applied definition while
                // the chosen track's URL switches playback.
                mActivity.choiceProgressives(playType, current.video_url ?: "")
                mActivity.fbProgressivesEvent("sr_auto", moduleName)
            }
        }
    }

    class UnlockRechargeListener(
        private val adUnlockValue: String,
        private val mContext: BasePlayPageActivity<*, *>,
    ) : TipsClickListener {
        override fun onConfirm() {
            // Confirm opens the recharge dialog only for the unlock-layout source.
            if (adUnlockValue == AdUnlockType.UNLOCK_LAYOUT.value) {
                mContext.showRechargeDialog()
            }
        }
    }
    companion object {

        private fun <VB : ViewBinding, VM : BaseVM> showRechargeDialogRestoreOrder(
            activity: BasePlayPageActivity<VB, VM>,
            source: Int = 1) {
            // Restore orders are queried only with Google Play services; otherwise a toast shows
            // on the UI thread.
            if (AppInfoUtils.isGmsAvailable()) {
                activity.rechargeBloc?.queryNeedRestoreOrder(source)
            } else {
                activity.runOnUiThread {
                    ToastUtils.showToast(
                        activity.toString(R.string.google_play_service_unavailable))
                }
            }
        }

        private fun showSectionChoiceDialogToast(series: Int, season: Int, episode: Int) {
            ToastUtils.showToast("暂未开放 $series-$season-$episode")
        }

        /**
         * follow state change from the section choice dialog
         */
        private fun showSectionChoiceDialogChangeFollow(activity: BasePlayPageActivity<*, *>,
            state: Int) {
            // state 0 adds the follow and 1 removes it, matching the chooser's isFollow mapping.
            activity.changeSeriesFollow(state, false)
        }

        /**
         * episode to play when selected from the section dialog
         */
        private fun showSectionChoiceDialogScroll(activity: BasePlayPageActivity<*, *>,
            posScroll: Int) {
            activity.apply {
                // Only adjacent moves scroll smoothly. Example: 4 to 5 scrolls, 4 to 9 jumps; the
                // title shows the 1-based number.
                val isSmoothScroll = Math.abs(mCurrentPos - posScroll) <= 1
                mHelperIns.logDebug("onScrollTo{$posScroll} isSmoothScroll{$isSmoothScroll}")
                preSetTitle(posScroll + 1)
                mPageView?.setCurrentItem(posScroll, isSmoothScroll)
                preloadPlayInfo(posScroll)
                mBinding?.viewGuide?.visibility = View.GONE
            }
        }

        private fun showSectionChoiceDialogHide(activity: BasePlayPageActivity<*, *>) {
            activity.apply {
                hideBar()
            }
        }

        private fun showShareDialogPlay(activity: BasePlayPageActivity<*, *>, orientation: VideoOrientation) {
            activity.apply {
                // Resumes playback, re-enables sharing and hides bars again in landscape.
                mPageView?.play()
                isGetSeriesShareInfo = false

                if (orientation == VideoOrientation.LANDSCAPE) {
                    hideBar()
                }
            }
        }

        private fun showVideo19LimitTipPause(view: ShortVideoPageView) {
            view.apply {
                pause()
            }
        }

        private fun showVideo19LimitTipNoop(view: View) {
        }

        private fun showVideo19LimitTipLeave(activity: BasePlayPageActivity<*, *>, view: View) {
            activity.onLeavePage(false)
        }

        private fun showVideo19LimitTipRetry(activity: BasePlayPageActivity<*, *>,
            video19LimitTipLayout: ViewVideoLimitTip19Binding,
            mPageView: ShortVideoPageView, view: View) {
            activity.apply {
                // Watching on restores the task group, hides the notice, starts the rating bar and
                // resumes playback.
                mBinding?.clTaskGroup?.visibility = View.VISIBLE
                isShowLimit19 = false
                video19LimitTipLayout.root.visibility = View.GONE
                startRatingAnim()
                mPageView.play()
            }

        }

    }
}
