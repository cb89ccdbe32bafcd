package com.lanlaria.uwaa.ui.player.activity

import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.databinding.ViewPlayerNoWifiBinding
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdDetailEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.http.entity.VipRechargeLocation
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdUnlockDialog
import com.lanlaria.uwaa.ui.dialog.AdUnlockRetainDialog
import com.lanlaria.uwaa.ui.dialog.FeedbackDialog
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.UserSessionManager

/**
 * Base for player pages. It holds the no-network overlay, episode preloading, recharge requests,
 * ad-unlock dialogs and playback error feedback.
 */
abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {

    private val mHelperIns = PlayerHelper.getInstance()


    private var isUpdateRechargeData = false

    private var isQueryFinishVip = false
    private var isQueryFinishRecharge = false

    /** 广告解锁加载弹窗 */
    private var adUnlockLoadingDialog: AdUnlockDialog? = null
    private var isDismissByTimeOut = false


    /**
     * 播放错误反馈
     */
    private var mFeedbackTypeList: List<FeedbackTypeEntity>? = null
    private var isGetFeedbackInfo = false

    private fun netResumePlay(isResume: Boolean) = runOnUiThread {
        mBinding?.apply {
            // The stub keeps a parent only until its first inflate, so the no-network layout is
            // inflated and its continue button wired only once.
            if (viewNoWifi.parent != null) {
                ViewPlayerNoWifiBinding.bind(viewNoWifi.inflate()).tvContinuePlay
                    .setOnClickListener { netResumePlay(true) }
            }
            viewNoWifi.visibility = if (isResume) View.GONE else View.VISIBLE
            clBackPor.setBackgroundColor(if (isResume) Color.TRANSPARENT else Color.BLACK)
            // Resuming hides the overlay and restarts playback. Otherwise the overlay stays over a
            // black background.
            if (isResume) {
                mPageView?.play()
            } else {
                checkNetUi()
            }
        }
    }

    /** 预加载画中画视频 */
    private fun preloadPipVideoFirst(currentPosition: Int, item: VideoItem) {
        setPipVideo(item, currentPosition, true)
    }

    /** 预加载画中画视频 */
    private fun preloadPipVideoSecond(currentPosition: Int, item: VideoItem) {
        setPipVideo(item, currentPosition, true)
    }

    /**
     * 預加載頭一個和後一個 PlayInfo
     */
    private fun preloadPlayInfo(position: Int = 0) {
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
                // An unplayable or already requested previous item ends the method here, so the
                // next item is then not loaded either.
                if (VideoPlayHelper.isItemPlayable(item) && !item.isRequestGetPlayInfo) {
                    mHelperIns.logDebug("load getPlayInfo pre", "seriesNo{${item.series_no}}")
                    getPlayInfo(item, preLoadPos)
                } else {
                    return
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

    private fun reportAdEvent(adAction: Int) {
        var adConfigInfo: AdConfigInfo? = null
        // When several configs match a scene id, the last match wins. With no match, nothing is
        // reported.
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

    private fun requestRechargeData(
        isPreLoad: Boolean,
        isUpdate: Boolean = false,
        seriesId: Int = -1,
        sectionId: Int = 0
    ) {
        var localSeriesId = seriesId
        var localSectionId = sectionId
        // Both finish flags are reset before every request, so stale results are not treated as
        // complete.
        isQueryFinishRecharge = false
        isQueryFinishVip = false
        if (isPreLoad) {
            // With no current episode, the first unplayable one is used. If every episode is
            // playable, the passed seriesId is kept and the section becomes 0.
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
        // Stored before the request so the result handler can tell an update from a first load.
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
    private fun restoreFromPipSession(session: PipManager.PipSession) {
        val isMainUiThread = Thread.currentThread() == Looper.getMainLooper().thread
        // Seeks only on the main thread and only for a positive position. The position is then
        // cleared so it is applied only once.
        if (session.savedPosition > 0L && isMainUiThread) {
            mPageView?.seekTo(session.savedPosition)
            session.savedPosition = 0L
        }
        if (mPageView?.isPause == true) {
            mHelperIns.updateTaskGroup(1, mBinding?.clTaskGroup)
        }
        this.dismissControlLayer()
    }

    /** 显示广告解锁挽留弹窗 */
    fun showAdUnlockDialog(hasAdUnlockNum: Int, maxAdUnlockNum: Int) {
        // No retain dialog while a purchase is in progress.
        if (rechargeBloc?.isBuying() == true) return
        val seriesCover = mDetail?.cover ?: ""
        var unlock_ad_per_section_count = mCurrentItem?.unlock_ad_per_section_count ?: 2
        // A missing or zero per-section count falls back to 2.
        unlock_ad_per_section_count =
            if (unlock_ad_per_section_count == 0) 2 else unlock_ad_per_section_count
        AdUnlockRetainDialog.newInstance(
            mCurrentItem?.series_id ?: -1,
            seriesCover, maxAdUnlockNum, hasAdUnlockNum, unlock_ad_per_section_count
        )
            .apply {
                setListener(object : AdUnlockRetainDialog.AdUnlockListener {
                    override fun onAdUnlockClick() {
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

    private fun showAdUnlockingAnimDialog() {
        if (adUnlockLoadingDialog?.isVisible == true) return
        val adUnlockRecord = adUnlockRecord[mHelperIns.seriesId]
        val hasAdUnlockNum =
            if (adUnlockRecord == null || UserSessionManager.getInstance().userInfo.uid != adUnlockRecord.userId) 0 else adUnlockRecord.unlockedTime
        var maxAdUnlockNum = mCurrentItem?.unlock_ad_per_section_count ?: 2
        maxAdUnlockNum = if (maxAdUnlockNum == 0) 2 else maxAdUnlockNum

        // The loading dialog shows only while unlocks remain. For example, with 1 of 2 used, the
        // second-ad text is shown.
        if (hasAdUnlockNum < maxAdUnlockNum) {
            adUnlockLoadingDialog = AdUnlockDialog.newInstance()
            // Only limits of 1 and 2 get a description. Other limits show the dialog without one.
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
                    showH5AdUnlock()
                    isDismissByTimeOut = true
                }
            })
            // Reset before each show. The unlock callback sets it to true.
            this.isDismissByTimeOut = false
            adUnlockLoadingDialog?.show(supportFragmentManager, "AdUnlockDialog")
        }
    }

    /**
     * 播放错误反馈Dialog
     */
    fun showFeedbackDialog() {
        val feedbackTypeList = mFeedbackTypeList
        // Without a loaded type list, only the fetch runs and no dialog is shown.
        if (feedbackTypeList == null) {
            getFeedbackInfo()
        } else {
            // Playback is paused while the dialog is open and resumed in onDialogDismiss.
            mPageView?.pause()
            mCurrentItem?.let { item ->
                val title = "${item.series_id}-${item.series_name}-第${item.series_no}集"
                val manager = PlayerDialogManager.getTopFragmentManager()
                if (manager != null) {
                    val json = PlayerDialogManager.getGson().toJson(feedbackTypeList)
                    FeedbackDialog.newInstance(json, title).apply {
                        setListener(object : FeedbackDialog.FeedbackListener {
                            override fun onClickOther() {
                                VodPlayPageActivity.setFeedbackOtherClicked(true)
                            }

                            override fun onDialogDismiss() {
                                this@BasePlayPageActivity.mPageView?.play()
                                // Cleared on dismiss so the next request fetches feedback info
                                // again.
                                this@BasePlayPageActivity.isGetFeedbackInfo = false
                            }
                        })
                    }.show(manager, "playFeedbackDialog")
                }
            } ?: getFeedbackInfo()
        }
    }
}
