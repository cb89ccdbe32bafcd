package com.lanlaria.uwaa.ui.player.activity

import analytics.RewardsReporter
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.bytedance.playerkit.player.playback.PlayerPool
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.ext.fadeInDelayed
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.http.entity.VipRechargeLocation
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.CommonTipsDialog
import com.lanlaria.uwaa.ui.dialog.PlayPageMoreDialog
import com.lanlaria.uwaa.ui.dialog.RechargeDialog
import com.lanlaria.uwaa.ui.dialog.TaskRetainDialog
import com.lanlaria.uwaa.ui.main.home.ForYouFragment
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.ThrottleUtils
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ToastUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.UserSessionManager
import navigation.ActivityRouter

// This excerpt shows part of the BasePlayPageActivity class: the dialog openers, the rating
// and 19+ limit tip views, the section and share dialogs, and the for-you progress syncing.
// Members declared in other parts that this excerpt uses:
//   fun madeCallback(Int, Int, Int): Unit
//   fun playerEvent(String, String?, String?, String?, Boolean)  // all but the first have defaults
//   fun eventTrack(String, String, String, String?, ...)  // the seven trailing String? parameters have defaults
//   private val mBinding: ActivityVodPlayPageBinding?
//   private fun getSeriesShareInfo(curOrientation: VideoOrientation)
//   fun handleReportPlayerEvent(String, String?, String?, String?)  // all but the first have defaults
//   private fun requestRechargeData(isPreLoad: Boolean, isUpdate: Boolean, seriesId: Int, sectionId: Int)
//   fun showFeedbackDialog()
//   fun restoreOrder(Int)  // the order has a default
//   private fun onSectionChoiceItem(activity: BasePlayPageActivity<*, *>, index: Int)
//   private fun onSectionChoiceSelect(activity: BasePlayPageActivity<*, *>, seriesId: Int)
//   private fun onSectionChoiceDismiss(activity: BasePlayPageActivity<*, *>)
//   private fun onShareDismiss(activity: BasePlayPageActivity<*, *>, orientation: VideoOrientation)
//   private fun onLimitTipShown(view: ShortVideoPageView)
//   private fun onLimitTipClicked(view: View)
//   private fun onCancelClicked(activity: BasePlayPageActivity<*, *>, view: View)
//   private fun onWatchClicked(activity: BasePlayPageActivity<*, *>, binding: ViewVideoLimitTip19Binding, pageView: ShortVideoPageView, view: View)
//   private fun onRatingAnimDone(binding: ActivityVodPlayPageBinding)
//   fun dismissControlLayer()
//   val mCurrentItem: VideoItem?
//   val mCurrentPos: Int
//   val mDetail: VideoDetailInfo?
//   val mPageView: ShortVideoPageView?
//   val rechargeBloc: RechargeBloc?
//   fun isForYouPage(): Boolean
//   fun limitTouch(isLimit: Boolean)
//   fun loadAd(adUnlockType: String)
//   open fun onLeavePage(isHandle: Boolean): Boolean
//   fun resetProgressives()
//   fun setForYouBackground()
//   fun setLimitPip(isLimitPip: Boolean)
//   fun setPlayCasting(isPlayCasting: Boolean)
abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {
    private var mShareResultEntity: ShareResultEntity? = null
    private var isGetFeedbackInfo = false
    private val mHelperIns = PlayerHelper.instance
    private var isShowLimit19 = false

    fun showMoreDialog() {
        // Playback pauses while the more dialog is open.
        mPageView?.pause()
        PlayerDialogManager.fragmentManager?.let {
            PlayPageMoreDialog.newInstance().apply {
                setClickListener(object : PlayPageMoreDialog.PlayMoreListener {
                    override fun onClickCast() {
                        playerEvent("10013")
                    }

                    override fun onFeedback() {
                        // The flag is set only when the feedback dialog actually opens, which
                        // blocks later openings until it is cleared. Without a network it stays
                        // false, so the user can try again.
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
                        // The existing player activity is finished first, then the new one is
                        // launched with the current position and progress so playback continues
                        // there. Casting is flagged before the launch.
                        ActivityStack.instance.finishActivity(PlayerStateHolder::class.java)
                        PlayerDialogManager.dismissPlayMoreDialog()
                        setPlayCasting(true)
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
        val currentItem = mCurrentItem ?: return
        playerEvent("10011")
        // The progressive list is passed to the layer as a JSON string.
        mPageView?.showChoiceProgressivesLayer(
            GsonManager.instance.gson.toJson(
                currentItem.progressive
            )
        )
    }

    fun showRechargeDialog() {
        val manager = PlayerDialogManager
        manager.dismissAllDialogs()
        // All dialogs are dismissed first. If the recharge dialog still reports showing
        // afterwards, this call stops here.
        if(manager.isRechargeDialogShowing()) return
        val item = mCurrentItem ?: return
        restoreOrder()
        val rechargeList = rechargeBloc?.rechargeList
        // When there is no recharge list yet, this only requests the default data and returns. The
        // dialog is not shown on this call.
        if (rechargeList == null) {
            rechargeBloc?.requestRechargeDataDefault(
                RechargeLocation.PLAY.value,
                VipRechargeLocation.CHARGE_ALTER.value,
                item.series_id,
                item.id,
            )
            return
        }
        // A playable item needs no purchase, so nothing more happens.
        if (VideoPlayHelper.instance.isItemPlayable(item)) return
        // 弹出购买弹框
        val showType = mHelperIns.rechargeDisplayText
        val detail = mHelperIns.videoDetail
        val originUnitPrice = item.origin_unit_price
        // A per-section count of 0 is treated as 2 ads.
        val adsNum = if (item.unlock_ad_per_section_count == 0) 2 else item.unlock_ad_per_section_count
        manager.fragmentManager?.let {
            // The comment list is closed so it does not stay over the recharge dialog.
            manager.dismissDialogByTag("commentListBottomDialog")
            if (manager.fragmentManager?.findFragmentByTag("rechargeDialog") == null) {
                val currentTime = System.currentTimeMillis()
                // Throttle gate: the dialog opens when no time has been stored yet (value <= 0) or
                // at least 400 ms have passed since the last opening. For example, a second call
                // 300 ms after the first is dropped. The new time is stored before the dialog is
                // built.
                if (ThrottleUtils.instance.getSecondTime() <= 0
                    || (currentTime - ThrottleUtils.instance.getSecondTime()) >= 400) {
                    ThrottleUtils.instance.setSecondTime(currentTime)
                    val rechargeJson = manager.gson.toJson(rechargeList)
                    RechargeDialog.newInstance(
                        originUnitPrice,
                        rechargeJson,
                        detail?.detail?.has_ad_unlock_num ?: 0,
                        detail?.detail?.max_ad_unlock_num ?: 0,
                        adsNum,
                        detail?.list?.size ?: 0,
                    ).apply {
                        setListener(RechargeDialogListener(this@BasePlayPageActivity, item, showType, rechargeList, item, this@BasePlayPageActivity, this@BasePlayPageActivity, showType, this@BasePlayPageActivity))
                    }
                        .show(it, "rechargeDialog")
                }
            }
        }
        // These run even when the throttle or an existing "rechargeDialog" fragment stopped the
        // dialog from opening, so the event is logged and recharge data is refreshed on every call
        // that gets this far.
        playerEvent("10019", showType, mHelperIns.rechargeTemplateId)
        requestRechargeData(
            isPreLoad = false,
            isUpdate = true,
            item.series_id,
            item.id
        )
    }

    /*展示剧集选集弹框*/
    fun showSectionChoiceDialog(curOrientation: VideoOrientation) {
        // The player is marked inactive while the series dialog is open.
        PlayerStateHolder.setActive(false)
        val activity = this@BasePlayPageActivity
        PlayerDialogManager.showSeriesDialog(
            orientation = curOrientation,
            callback = { isLoadStat, errorId, newPageIndex ->
                madeCallback(isLoadStat, errorId, newPageIndex)
            },
            onItemClick = { index ->
                onSectionChoiceItem(activity, index)
            },
            onChoiceSeries = { seriesId ->
                onSectionChoiceSelect(activity, seriesId)
            },
            onDismiss = {
                onSectionChoiceDismiss(activity)
            }
        )
    }

    /*展示分享弹框*/
    fun showShareDialog(curOrientation: VideoOrientation) {
        // Share info is cached. When it is missing, this call only fetches it and shows no dialog.
        val info = mShareResultEntity
        if (info != null) {
            mPageView?.pause()
            val activity = this@BasePlayPageActivity
            PlayerDialogManager.showShareDialog(
                curOrientation,
                info,
            ) {
                onShareDismiss(activity, curOrientation)
            }
        } else {
            getSeriesShareInfo(curOrientation)
        }
    }

    //弹出倍速弹框
    fun showSpeedsDialog() {
        dismissControlLayer()
        mCurrentItem ?: return
        mPageView?.showChoiceSpeedLayer()
    }

    fun showTaskRetainDialog() {
        val manager = PlayerDialogManager.fragmentManager
        if (manager != null) {
            val dialog = TaskRetainDialog.newInstance() // 创建对话框实例
            dialog.setListener(object : TaskRetainDialog.TaskRetainListener {
                override fun onGo2TaskClick() {
                    // PiP is limited before opening the task page.
                    setLimitPip(true)
                    /*任务底导打点*/
                    RewardsReporter.setBottomNavTask("player_guide_popup")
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
            // Records that the retain dialog was shown on the play page.
            SpUtils.instance.put("show_play_page_task_retain", true)
            //打点
            PlayerHeartbeat.reportEvent(
                "tr_task_ratain_show",
                "user_group",
                UserSessionManager.getInstance().getUserGroup()
            )
        } else {
            // Without a fragment manager no dialog can show, so the page is left directly.
            onLeavePage(false)
        }
    }

    fun showVideo19LimitTip(){
        // This is a one-shot: the flag is cleared before the tip is shown, so later calls do
        // nothing. It is skipped entirely when the page was opened by a link.
        if (!isShowLimit19 || mHelperIns.isJumpByLink) return
        isShowLimit19 = false
        mPageView?.let { pageView ->
            pageView.postDelayed({
                onLimitTipShown(pageView)
            }, 300)
            pageView.dismissPlayPageLayer()
            mBinding?.viewVideoLimitTips?.let {
                mHelperIns.setReady(true)
                it.root.isVisible = true
                // Invisible rather than gone, so the task group keeps its layout space while the
                // tip covers it.
                mBinding?.clTaskGroup?.isInvisible = true
                it.clRoot.setOnClickListener{ view ->
                    onLimitTipClicked(view)
                }
                val activity = this@BasePlayPageActivity
                it.tvCancel.setOnClickListener {view ->
                    onCancelClicked(activity, view)
                }
                it.tvWatch.setOnClickListener { view ->
                    onWatchClicked(activity, it, pageView, view)
                }
            }
        }
    }

    //播放页顶部评分条
    fun startRatingAnim() : ActivityVodPlayPageBinding? {
        mBinding?.let {
            val finalView = it.clRating
            // The bar fades in after 1000 ms. The done callback fires at 3000 ms. Returns null
            // when there is no binding.
            finalView.fadeInDelayed(1000)
            it.clRating.postDelayed({
                onRatingAnimDone(it)
            }, 3000)
            return it
        }
        return null
    }

    fun syncProgressForYou(isSyncData : Boolean) {
        // This only applies on the for-you page, and needs both a binding and a current for-you
        // item.
        if(!isForYouPage()) return
        val binding = mBinding ?: return
        val item = ForYouFragment.getCurrent() ?: return
        if (!isSyncData) {
            if (item.is_auto_play_next) {
                // The pooled player for this source is released. Any exception is logged and
                // swallowed so the sync does not abort.
                item.mediaSource?.run {
                    try{
                        PlayerPool.DEFAULT.get(this)?.release()
                        mHelperIns.logMessage("release player seriesId{${item.series_id}} seriesNo{${item.series_no}}")
                    } catch (e : Exception){
                        e.printStackTrace()
                        mHelperIns.logMessage("release player seriesId{${item.series_id}} seriesNo{${item.series_no}} error{${e.message}}")
                    }
                }
            } else {
                // Loading is hidden and the page is reset to just the for-you item.
                binding.viewLoading.root.isVisible = false
                LottieHelper.stop(binding.viewLoading.laLoading)
                mPageView?.setItems(mutableListOf(item))
            }
        } else {
            val currentItem = mCurrentItem
            if(currentItem != null){
                //重置之前的选集数据
                resetProgressives()
                VideoItem.syncForYouData(item, currentItem)
                mPageView?.syncData()
                setForYouBackground()
                playerEvent("10001", null, null, null, true)
                PlayerHeartbeat.reportAct(2)
            }
        }
    }

    fun syncProgressPlayer(){
        if(isForYouPage()){
            // The current item is handed back to the for-you page and the player is unbound from
            // this page. The pending reset flag is cleared on every call.
            val other = VideoItem.getExt(mCurrentItem)?.other
            other?.setShowPlayPageLayer(true)
            ForYouFragment.setCurrentItem(mCurrentItem)
            mPageView?.unbindPlayer()
        }
        ForYouFragment.setPendingReset(false)
    }

    fun unlockByAd(adUnlockType: String) {
        /*解锁弹框广告*/
        if(mDetail?.has_ad_unlock_num ?: 0 < mDetail?.max_ad_unlock_num ?: 0){
            if (VideoPlayHelper.instance.canAdUnlock(mCurrentItem)) {
                limitTouch(true)
                // The timestamp is in seconds.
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

}
