package com.lanlaria.uwaa.ui.player.activity

import adsdk.AdConfigStore
import adsdk.AdListenerAdapter
import android.app.Activity
import android.os.Handler
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.ad.RewardedAdManager
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdUnlockDialog
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerEventLogger
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.UserSessionManager
import com.lanlaria.uwaa.utils.getMainHandler
import java.lang.ref.WeakReference

/**
 * 播放页基类
 *
 * @param VB ViewBinding
 * @param VM ViewModel
 */
abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {

    private var mContextPef: WeakReference<Activity>? = null

    internal var mRecommendEntity: RecommendEntity? = null
    private var mQuitRecommendList: List<QuitRecommendListEntity>? = null
    internal var mShareResultEntity: ShareResultEntity? = null
    private var isShowKrRating = false

    /**
     * 推荐短剧是否为空
     */
    private var isNoRecommendSeries = false

    private var isShowLimit19 = false

    /**
     * 是否正在接入投屏
     */
    private var isPlayCasting = false

    private var isLimitPip = false

    private var mLastPlayPageLayerVisible = false

    private var isGetFeedbackInfo = false

    /**
     * 反馈弹窗展示的反馈类型
     */
    internal var mFeedbackTypeList: List<FeedbackTypeEntity>? = null
    private var isUpdateRechargeData = false

    private var isGetSeriesShareInfo = false

    /**
     * 会员订阅记录是否查询完毕
     */
    private var isQueryFinishVip = false

    /**
     * 充值信息是否查询完毕
     */
    private var isQueryFinishRecharge = false

    private var isHandleRenderingStart = false

    private var adListenerAdapter: AdListenerAdapter? = null

    /**
     * 是否因超时关闭弹窗
     */
    private var isDismissByTimeOut = false
    /**
     * The runnable is built once so the same instance can be posted and removed from the handler.
     */
    private val mAutoDismissRunnable = Runnable { onAutoDismiss(this@BasePlayPageActivity) }

    /**
     * This is the auto-dismiss delay in milliseconds, 3000 by default.
     */
    private var mDelayMillis = 3000L

    private val mHelperIns = PlayerHelper.getInstance()

    /**
     * @param unlockType 解锁入口类型
     */
    internal fun handleAdUnlockEngine(
        data: List<AdConfigInfo>,
        unlockType: String
    ) {
        PlayerDialogManager.dismissRechargeDialog()
        // 设置广告配置
        AdConfigStore.setConfig(data)

        mPageView?.toggleUnlockLayout(false)

        // A missing per-episode count falls back to 2, and the next line also turns a server 0
        // into 2, so at least one ad is always required before the threshold. For example, null
        // becomes 2, 0 becomes 2 and 3 stays 3.
        val unlockLimitToday = mCurrentItem?.unlock_ad_per_section_count ?: 2
        // 解锁1集需要观看广告数量（防止服务端返回0）
        val realUnlockLimitToday = if (unlockLimitToday == 0) 2 else unlockLimitToday
        // 当前剧已通过广告解锁的次数
        val realRecordUnlockNum =
            adUnlockRecord[mHelperIns.getSeriesId()]?.unlockedTime ?: 0

        // This is stored before branching because handleAdUnlockHttpSuccessEngine reads it later
        // to choose the success event name.
        curAdUnlockType = unlockType

        // 判断是否需要观看广告
        if (realRecordUnlockNum >= realUnlockLimitToday) {
            unlockVideoByAd()
        } else {
            val rewardedAdManager = RewardedAdManager.getInstance()
            when (rewardedAdManager.getLoadingState()) {
                RewardedAdManager.LoadingState.LOADING -> {
                    // 正在加载时，显示弹窗
                    reportAdEvent(1)

                    rewardedAdManager.setPendingShow(false)
                    rewardedAdManager.load()
                    showAdUnlockingAnimDialog()
                }

                RewardedAdManager.LoadingState.LOADING_COMPLETE -> {
                    // 已加载完毕时，显示弹窗
                    reportAdEvent(1)

                    rewardedAdManager.setPendingShow(false)
                    rewardedAdManager.load()
                    showAdUnlockingAnimDialog()

                    // 延迟后按奖励状态处理广告
                    mHandler.postDelayed({
                        adUnlockLoadingDialog?.resumeAnimation()
                        val rewardedAdManager1 = RewardedAdManager.getInstance()
                        when (rewardedAdManager1.getRewardState()) {
                            1 -> {
                                rewardedAdManager1.playReward()
                            }

                            2, 4 -> {
                                rewardedAdManager1.show(this)
                            }

                            10 -> {
                                rewardedAdManager1.dismiss()
                            }
                        }
                    }, 300)
                }

                else -> {
                    showAdUnlockingAnimDialog()
                    // In any state other than loading or loaded, the manager is reset before a
                    // fresh load for the current scene ids.
                    rewardedAdManager.reset()
                    loadRewardedAd(AdManager.getSceneIds())
                }
            }
        }
    }

    // 广告解锁加载
    private var adUnlockLoadingDialog: AdUnlockDialog? = null

    /**
     * 广告解锁接口成功后，标记当前集已解锁并上报
     */
    internal fun handleAdUnlockHttpSuccessEngine() {
        val currentItem = mCurrentItem
        // The has_pay guard means a repeated success callback for the same episode does not add to
        // has_ad_unlock_num a second time.
        if (currentItem != null && currentItem.has_pay != 1) {
            currentItem.has_pay = 1
            mDetail?.let { detail ->
                detail.has_ad_unlock_num = detail.has_ad_unlock_num + 1
                // The playable limit moves to this episode's series_no, so it can also move
                // backwards if an earlier episode is unlocked.
                detail.max_can_play_series_no = currentItem.series_no
                // Replay and auto-follow only happen when mDetail is present; has_pay is already
                // set either way.
                getPlayInfo(mCurrentItem, mCurrentPos)
                followSeries()
            }
            // Unlock types not listed here log under an empty event name.
            val eventName = when (curAdUnlockType) {
                AdUnlockType.AD_RETAIN_DIALOG.value -> "au_ad_unlock_success_retention"
                AdUnlockType.UNLOCK_LAYOUT.value -> "au_ad_unlock_success_bottom"
                AdUnlockType.RECHARGE_ITEM.value -> "au_ad_unlock_success_recharge"
                else -> ""
            }
            PlayerEventLogger.logEvent(eventName, "user_group", UserSessionManager.getInstance().getUserGroup())
        }
    }

    /**
     * 未追剧时自动追剧
     */
    internal fun followSeries() {
        val detail = mDetail
        // Auto-follow only applies when is_collect is exactly 0.
        if (detail != null && detail.is_collect == 0) {
            changeSeriesFollow(0, true)
        }
    }

    /**
     * 切换清晰度
     */
    private fun onProgressivesChosen(
        tag: String,
        defName: String
    ) {
        // An empty tag leaves the player and the pause layer untouched.
        if (tag.isNotEmpty()) {
            val pageView = mPageView ?: return
            pageView.dismissPauseLayer()
            // The 1080P-MAX flag and the definition are both set before markDefinitionChanged.
            // selectTrack below reads getCurrentDefinition afterwards, so these lines must run
            // first.
            val mVideoModelHelper = PlayerOptionUtils.getInstance().apply {
                setDefinitionChanged(defName == "1080P-MAX")
                set(defName)
                markDefinitionChanged()
            }
            resetProgressives()
            pageView.showProgressivesTips(
                toString(R.string.adjusting_to),
                PlayerOptionUtils.getInstance().getFormatDefinition(defName, true),
                false
            )
            val selectTrack = pageView.selectTrack(mVideoModelHelper.getCurrentDefinition())

            if (selectTrack) {
                // The event is only logged when the track switch succeeds. "Auto" is logged with
                // the definition it resolved to, for example "Auto_720P".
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
    private fun dataCensus(
        adType: Int,
        advertType: Int,
        adAction: Int,
        adId: String,
        adSpaceId: String,
        adExtend: String = "{}",
        testName: String
    ) {
        PlayerApi.instance.reportAdData(
            adType,
            advertType,
            adAction,
            adId,
            adSpaceId,
            adExtend,
            testName
        )
    }

    private val mHandler: Handler = getMainHandler()

    // Pip剧集数据
    private val mPipVideoList: MutableList<VideoItem> = mutableListOf()
    private var mPipSessionKey: String? = null

    internal var isNoPipUnlock = false

    private var isShowWatchTask = false

    private var showVipRetainDialogByUnlock = true

    private var mAdUnlockRecordMap: Map<Int, AdUnlockRecordEntity>? = null

    // 当前广告解锁入口类型
    private var curAdUnlockType: String = AdUnlockType.UNLOCK_LAYOUT.value
    private var mLoadRewardExtraNum = -1
    private var mLoadRewardExtraTaskId = -1

    private var isVipExpired = false

    // 获取剧集信息
    internal fun getSeriesInfo() {
        mDetail?.let { detail ->
            PlayerApi.instance.getScope()
                ?.getSeriesInfo(mapOf("series_id" to detail.series_id.toString()), detail, this)
        }
    }

    // 获取广告列表
    private fun getAdvertisingList() {
        PlayerApi.instance.getScope()?.getAdvertisingList(this)
    }

    // 上报广告解锁成功
    private fun adUnlockIsSuccess(
        videoItem: VideoItem?,
        itemPos: Int? = -1,
        isH5Ad: Boolean = false,
    ) {
        videoItem?.let {
            // The elvis applies only to the else branch. -1 looks the position up from the item,
            // null becomes 0, and any other value is used as given.
            val position = if (itemPos == -1) getItemPos(videoItem) else itemPos ?: 0
            PlayerApi.instance.getScope()?.adUnlockIsSuccess(
                mapOf(
                    "series_id" to videoItem.series_id.toString(),
                    "section_id" to videoItem.id.toString()
                ),
                position,
                this,
                isH5Ad,
                videoItem
            )
        }
    }

    // 获取反馈类型，已有缓存时直接弹窗
    private fun getFeedbackInfo() {
        val request = ApiRequest.getInstance()
        val feedbackType = "player"
        // When feedback types are cached, earlier selections are cleared and the dialog opens
        // without a request.
        if (feedbackType == "player" && !request.getPlayerFeedbackTypes().isNullOrEmpty()) {
            request.deselectAll()
            mFeedbackTypeList = request.getPlayerFeedbackTypes()!!
            showFeedbackDialog()
            return
        }
        if (feedbackType == "user_center" && !request.getUserCenterFeedbackTypes().isNullOrEmpty()) {
            request.deselectAll()
            mFeedbackTypeList = request.getUserCenterFeedbackTypes()!!
            showFeedbackDialog()
            return
        }
        // The type is passed twice, once as the request type and once as the cache key.
        getDefaultCoroutineScope().getFeedbackTypeList(
            feedbackType,
            feedbackType,
            request,
            this
        )
    }

    // 分享模板接口
    private fun getSeriesShareInfo(curOrientation: VideoOrientation = VideoOrientation.PORTRAIT) {
        PlayerApi.instance.getScope()?.getSeriesShareInfo(
            mapOf("series_id" to mHelperIns.getSeriesId().toString()),
            this,
            curOrientation
        )
    }

    /**
     * 播放页绑定，获取失败或类型不符时返回 null
     */
    private fun getMBinding(): ActivityVodPlayPageBinding? {
        return try {
            // A binding of another type gives null through as?, and any exception thrown while
            // reading binding also gives null.
            binding as? ActivityVodPlayPageBinding
        } catch (e: Exception) {
            null
        }
    }
}
