package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.http.entity.Progressive
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.Subtitle
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.AdUnlockDialog
import com.lanlaria.uwaa.ui.main.home.ForYouFragment
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoPageView
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SnackToast
import analytics.StatsReporter
import ads.AdListenerAdapter
import java.lang.ref.WeakReference
import java.util.Locale

abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {
    var mLastPlayPageLayerVisible = false
    var isHandleRenderingStart = false
    var isQueryFinishVip = false
    var isQueryFinishRecharge = false
    var isUpdateRechargeData = false
    var isNoRecommendSeries = false
    var isLimitPip = false

    var isNoPipUnlock = false

    var isVipExpired = false
    var isPlayCasting = false
    private var isGetSeriesShareInfo = false
    private var isShowKrRating = false
    var isShowLimit19 = false
    var isShowWatchTask = false
    private var adListenerAdapter: AdListenerAdapter? = null
    private var mPipSessionKey: String? = null
    private val mPipVideoList = mutableListOf<VideoItem>()
    private val mHelperIns: PlayerHelper = PlayerHelper.getInstance()
    //推荐列表
    var mQuitRecommendList: MutableList<QuitRecommendListEntity>? = null
    //分享信息
    var mShareResultEntity: ShareResultEntity? = null
    var mRecommendEntity: RecommendEntity? = null
    var mContextPef: WeakReference<Activity>? = null
    var mDelayMillis:Long =0L

    private var adUnlockLoadingDialog: AdUnlockDialog? = null
    open fun onDestroyBefore() {
        // The ad listener and dialog references are dropped before destruction, so they do not
        // outlive the page.
        adListenerAdapter = null
        adUnlockLoadingDialog = null
        mHelperIns.logState("onDestroyBefore")
    }

    fun onActionShare() {
        // This guards against repeated taps. The flag is set before the dialog or the request, and
        // nothing here clears it.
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
        // The share event is reported even when there is no network.
        playerEvent("10012")
    }

    override fun onBackPressed() {
        // Back is passed on only when onLeavePage returns true. The base version returns false, so
        // back does nothing unless a subclass overrides it.
        when (onLeavePage()) {
            true -> super.onBackPressed()
            false -> return
        }
    }

    open fun onLeavePage(isHandle:Boolean=false): Boolean {
        mHelperIns.logState("onLeavePage")
        return false
    }

    override fun onWifiTo4G() {
        super.onWifiTo4G()
        val isDisableWhenSwitch =
            MmkvStore.getInstance().getBoolean("disable_video_on_5g", false)
        // Playback is affected only when the stored preference is on, and it defaults to off.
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
        // These two ids skip the heartbeat and are reported at once with the series id and number.
        if (eventId == "10225" || eventId == "10226") {
            if (eventId == "10225") {
                StatsReporter.reportEventImmediate(
                    "10225",
                    mHelperIns.getSeriesId(),
                    mHelperIns.getSeriesNo()
                )
            } else {
                // 已处理首帧渲染时不再上报
                if (!checkPlayerFactory() || !isHandleRenderingStart) {
                    StatsReporter.reportEventImmediate(
                        "10226",
                        mHelperIns.getSeriesId(),
                        mHelperIns.getSeriesNo()
                    )
                }
            }
            return
        }
        PlayerHeartbeat
            .reportItemEvent(eventId, getMCurrentItem(), amount, amountType, value5, isRealTime)
    }

    fun preSetTitle(seriesNo:Int) {
        getMBinding()?.tvSeriesUpdateInfo?.run {
            // This shows, for example, "3/40". Without a page view, the count prints as "null".
            text = String.format(
                Locale.getDefault(),
                "%s/%s",
                seriesNo.toString(),
                getMPageView()?.itemCount.toString()
            )
        }
    }


    /**
     * @param nextPos 下部视频的index
     */
    fun preloadPipVideo(nextPos: Int) {
        // The episode before the preloaded one is recorded as watched to the end, with the current
        // position set to its full duration. recordHistory skips it if the duration is 0.
        getItem(nextPos - 1)?.let {
            val duration = it.video_duration
            recordHistory(it.id, duration, duration)
            PlayerHeartbeat.setActType(9)
        }
        // A locked item goes through the unlock flow and returns early, so no play info is
        // requested until the unlock succeeds.
        getItem(nextPos)?.let { item ->
            if (!VideoPlayHelper.isItemPlayable(item)) {

                unlockVideo(item, nextPos, false, true) { pipItem ->
                    onPreloadUnlocked(this, nextPos, pipItem)
                }
                return
            }
            if (item.isRequestGetPlayInfo) {
                setPipVideo(item, nextPos,true)
            } else {
                // Play info is fetched only once per item; after that, the item goes straight to
                // the picture-in-picture list.
                getPlayInfo(item, nextPos) {
                    onPreloadPlayInfo(this, nextPos, it)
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
        // History is sent only for a positive sectionId and a positive position. A duration of 0
        // leaves isEnd and isSeriesEnd false.
        if (sectionId != null && sectionId > 0 && currDuration > 0) {
            var isEnd = false
            var isSeriesEnd = false
            if (duration != 0L) {
                val time = duration - currDuration
                // The episode counts as ended when at most 1 unit remains. For example, duration
                // 120 and currDuration 119 give time 1, so isEnd is true.
                isEnd = time <= 1
                isSeriesEnd = isSeriesEndExit && time <= 1
                mHelperIns.logState("ACTION_VIDEO_VIEW_RELEASE -> currDuration{$currDuration} duration{$duration} isEnd{$isEnd} isSeriesEnd{$isSeriesEnd}")
            }
            PlayerApi.getInstance().recordHistory(sectionId, currDuration, isEnd, isSeriesEnd)
        }

    }

    fun reportPlayDuration(seriesId: Int, sectionId: Int, duration: String) {
        PlayerApi.getInstance().reportPlayDuration(seriesId, sectionId, duration)
    }


    fun resetProgressives() {
        getMCurrentItem()?.let { video ->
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
            // "Auto" is inserted only when there is a real choice and it is not already first, so
            // repeated calls add no duplicates. It is selected when no title matches the current
            // definition.
            if (video.progressive.size > 1 && video.progressive[0].title != "Auto") {
                video.progressive.add(0, Progressive("Auto", null, isAuto, null, false, true))
            }

        }
    }

    fun resetSubtitles(lang: String? = null) {
        getMCurrentItem()?.let { video ->
            // 添加字幕关闭选项
            val currentLang = if (TextUtils.isEmpty(lang)) {
                AppLanguageManager.getCurrentLanguage()
            } else lang
            // The "none" entry is added at most once, and only when subtitles exist. A null or
            // empty lang falls back to the app language.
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
        val pipManager = PipManager.getInstance()
        StatsReporter.setSessionType(1)
        pipManager.close()
        try {
            val session = pipManager.getSession()
            // Only a session whose title matches this page's key is restored. Any other session is
            // left in place.
            if (session != null && session.title == mPipSessionKey) {
                val targetIndex = session.sceneType
                pipManager.clearSession()
                // The episode shown in the small window was not unlocked, so this moves to the
                // next one and skips the delayed restore.
                if (isNoPipUnlock) {
                    isNoPipUnlock = false
                    getMPageView()?.setCurrentItem(targetIndex + 1, false)
                    return
                }
                // The page is moved only when the position differs, so the current page is not
                // reset.
                if (getMCurrentPos() != targetIndex) {
                    getMPageView()?.setCurrentItem(targetIndex, false)
                }
                getMPageView()?.postDelayed({
                    onRestorePipDelayed(session, this)
                }, 500L)
            }
        } catch (e: Exception) {
            // If the restore throws, the player falls back to the first item.
            getMPageView()?.setCurrentItem(0, false)
        }

    }

    fun setForYouBackground() {
        ForYouFragment.setBackground(false)
    }


    /**
     * 展示韩国分级信息
     */
    fun setKrRating() = getMBinding()?.run {
        // The flag is set before the try, so this runs once even if it fails. Running it again
        // would add the icons a second time.
        if (isShowKrRating) return@run this
        isShowKrRating = true
        try {
            val videoDetail = mHelperIns.getVideoDetail()
            val detail = videoDetail?.detail
            if (detail != null) {
                tvKrNumber.visibility =
                    if (detail.kmrb_number.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvKrNumber.text = detail.kmrb_number
                isShowLimit19 = detail.whether_display_19_popup == 1
                // The series choice dialog waits while the 19+ popup is shown, and the request is
                // cleared after it opens.
                if (mHelperIns.isNeedShowSeriesChoice() && !isShowLimit19) {
                    showSectionChoiceDialog()
                    mHelperIns.setNeedShowSeriesChoice(false)
                }
                tvRatingTips.visibility =
                    if (detail.kr_rating_level != 4) View.GONE else View.VISIBLE
                tvRatingTips.text = ConfigManager.getInstance().getConfig().tips_for_under_19
                // 未成年且弹窗时不开启动画
                if (!isShowLimit19 || mHelperIns.isJumpByLink()) startRatingAnim()
                val iconList = mutableListOf<Int>()
                // Level 0 adds no age icon. Any value not listed here maps to ic_age_1.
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
        // The list is cleared on every call, so it holds at most one item. A null item leaves it
        // empty and does nothing else.
        mPipVideoList.clear()
        if (item != null) {
            StatsReporter.setSessionType(2)
            mPipVideoList.add(item)
            mHelperIns.logState("===PIP=== setPipVideo", "id{${item.id}} isUpdate{$isUpdate}")
            if (isUpdate) {
                // The position 1 with no duration marks the item as started, never as ended.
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
            val video = getMBinding()
            mHelperIns.updateTaskGroup(1, video?.clTaskGroup)
        }
    }

    fun setWatchWidget(
        isForceRefresh: Boolean = false,
        isResetData: Boolean = false
    ) = getMBinding()?.run {
        //渲染任务组件
        if (isResetData) {
            // A reset removes the widget and clears the flag so that it can be shown again.
            PlayerHelper.getInstance().destroyWidget(clTaskGroup)
            isShowWatchTask = false
        }
        // Skipped while the series choice is visible, or when the task is already shown.
        if (isShowWatchTask || mHelperIns.isSeriesChoiceVisible()) return@run this
        isShowWatchTask = true
        val (seriesId, seriesNo) =
            getMCurrentItem()?.let { it.series_id to it.series_no } ?: return@run this
        PlayerHelper.getInstance().showWatchTask(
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
        getMCurrentItem()?.let { video ->
            PlayerDialogManager.showCommentDialog(
                video.series_id, video.series_no, mHelperIns.getCommentId()
            )
        }

    }

    fun showEndRecommendWindow() {
        mRecommendEntity?.let { recommend ->
            getMPageView()?.showPlayEndRecommend(recommend)
        }
    }

}
