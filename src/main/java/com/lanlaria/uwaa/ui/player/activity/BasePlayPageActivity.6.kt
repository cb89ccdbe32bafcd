package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.databinding.ViewVideoLimitTip19Binding
import com.lanlaria.uwaa.ext.fadeOut
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.BuyVipPlayerDialog
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoPageView
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MainHandler
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ToastUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {

    private var isDismissByTimeOut: Boolean = false
    private var isGetSeriesShareInfo: Boolean = false
    private var isShowLimit19: Boolean = false
    private var mAdUnlockRecordMap: MutableMap<Int, AdUnlockRecordEntity>? = null

    private var mContextPef: WeakReference<Activity>? =
        null // weak ref ,to avoid mem leak .

    private var mLastPlayPageLayerVisible: Boolean = false
    private var mQuitRecommendList: MutableList<QuitRecommendListEntity>? = null
    private var mShareResultEntity: ShareResultEntity? = null
    private val mHandler: Handler = MainHandler.mainHandler

    private val mHelperIns: PlayerHelper = PlayerHelper.getInstance()

    private var showVipRetainDialogByUnlock: Boolean = true
    private val mAutoDismissRunnable: Runnable

    /**
     * Returns early once the unlock prompt has been dismissed by timeout, so a late call cannot
     * bring the layout back.
     */
    private fun showH5AdUnlock() {
        if (isDismissByTimeOut) return
        // The layout is hidden first and shown again only while the weakly held activity is still
        // alive.
        mPageView?.toggleUnlockLayout(false)

        val activity = mContextPef?.get()
        val current = mCurrentItem
        if (activity != null) {
            mPageView?.toggleUnlockLayout(true)
            limitTouch(false)
            if (PlayerDialogManager.fragmentManager != null) {
                current?.series_id
                current?.series_no
            }
        }
    }

    /**
     * The unlock request runs at most once at a time per item, guarded by isRequestUnlockVideo.
     */
    private fun unlockVideo(
        videoItem: VideoItem?,
        position: Int? = -1,
        isUnlockNext: Boolean = false,
        isPipUnlockNext: Boolean = false,
        onSuccess: (VideoItem) -> Unit = { },
    ) {
        // skip while a request for this item is still running
        if (videoItem == null || videoItem.isRequestUnlockVideo) return
        mHelperIns.logDebug("request unlockVideo", "seriesNo{${videoItem.series_no}}")
        // The flag is set before the request starts so that a repeated tap is ignored, and it is
        // cleared whatever the result.
        videoItem.isRequestUnlockVideo = true
        handleReportPlayerEvent("unlock")

        // A null position means the first item and -1 means look the item up, so with -1 and the
        // item at index 4, pos is 4.
        val pos = when (position) {
            null -> 0
            -1 -> getItemPos(videoItem)
            else -> position
        }

        val api = PlayerApi.getInstance()
        val map = mapOf("section_id" to videoItem.id.toString())
        api.scope?.launch {
            val result = api.requestUnlockVideo(map)
            videoItem.isRequestUnlockVideo = false
            if (result != null) {
                onSuccess(videoItem)
                // The next episode's play info is preloaded only for a "next" unlock that is not
                // in picture-in-picture.
                if (isUnlockNext && !isPipUnlockNext) {
                    preloadPlayInfo(pos)
                }
            }
        }
    }

    private fun unlockVideoByAd(isH5Ad: Boolean = false) {

        // An empty record map is not written back, so the stored record is rewritten only when
        // there is an entry to drop.
        adUnlockRecord.let { record ->
            if (record.isEmpty()) return@let
            // Drops the current series' ad-unlock record and saves the rest as JSON under
            // "ad_unlock_record".
            record.remove(mHelperIns.getSeriesId())
            SpUtils.getInstance().put(
                "ad_unlock_record",
                GsonManager.getInstance().gson.toJson(record).toString()
            )
        }
        adUnlockIsSuccess(mCurrentItem, mCurrentPos, isH5Ad)

        // track
        val timeStr = (System.currentTimeMillis() / 1000).toString()
        eventTrack("unlock_incentive_ad", "complete", timeStr, "1")

        // report
        handleReportPlayerEvent("unlock", result = "1")

    }

    /**
     * delete 1 means unfollow and any other value means follow. is_follow changes only when the
     * request returns non-null.
     */
    fun changeSeriesFollow(delete: Int, isAuto: Boolean) {
        mDetail?.let { item ->
            val api = PlayerApi.getInstance()
            val map = mapOf(
                "series_id" to item.series_id.toString(),
                "is_delete" to delete.toString()
            )
            api.scope?.launch {
                val result = api.requestChangeSeriesFollow(map)
                if (result != null) {
                    item.is_follow = if (delete == 1) 0 else 1
                }
            }
        }
    }

    /**
     * Nothing is shown when no fragment manager is set, and no events are sent then.
     */
    private fun showVipRetainDialog(list: List<ChargeItemEntity>, openSource: Int = 1) {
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
                // The tracking code depends on whether the dialog came from an unlock or from a
                // resolution choice.
                playerEvent(if (showVipRetainDialogByUnlock) "10021" else "10024")
                handleReportPlayerEvent(if (showVipRetainDialogByUnlock) "vip_retain" else "resolution_vip")
            }
        }
    }


    /**
     * Returns null when the binding is gone. The loading view is hidden and its animation
     * cancelled together.
     */
    internal fun viewNoFound(isVisible: Boolean): Unit? = mBinding?.run {
        viewNoFound.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        limitTouch(false)
        ivMore.visibility = View.GONE
        viewLoading.root.visibility = View.GONE
        LottieHelper.cancelAnimation(viewLoading.laLoading)
    }

    private fun startRatingAnimFade(binding: ActivityVodPlayPageBinding) {
        with(binding) {
            clRating.fadeOut(1000L)
        }
    }

    // while the no-network view shows, keep the back bar visible and pause playback
    fun checkNetUi() {
        mBinding?.let { binding ->
            if (binding.viewNoWifi.visibility == View.VISIBLE) {
                // Cancels the pending auto-hide so the back bar stays on screen while offline.
                mHandler.removeCallbacks(mAutoDismissRunnable)
                binding.clBackPor.visibility = View.VISIBLE
                mPageView?.pause()
            }
        }
    }

    /**
     * Without a player factory nothing can play, so the not-found view is shown instead.
     */
    fun checkPlayerFactory(): Boolean {
        if (mPageView?.playerFactory() == null) {
            viewNoFound(true)
            return false
        }
        return true
    }

    fun choiceProgressives(title: String, videoUrl: String) {
        runOnUiThread {
            mHelperIns.logDebug("choiceProgressives", "url{$videoUrl} title{$title}")
        }
    }

    /**
     * Exceptions thrown while clearing are swallowed, so a failure leaves the remaining fields as
     * they were.
     */
    fun clearData() {
        try {
            mAdUnlockRecordMap?.clear()
            mAdUnlockRecordMap = null
            mShareResultEntity = null
            mQuitRecommendList?.clear()
            mQuitRecommendList = null
        } catch (ignore: Exception) {

        }
    }

    fun dismissControlLayer() {
        mPageView?.dismissPlayPageLayer()
        mPageView?.dismissPlayPageLanLayer()
        mBinding?.clBackPor?.visibility = View.GONE
        mLastPlayPageLayerVisible = false
        // Cancels any pending auto-hide so it cannot fire again after the layer is already gone.
        mHandler.removeCallbacks(mAutoDismissRunnable)
        PlayerDialogManager.dismissPlayMoreDialog()
    }


    // swallow all touches while the touch-limit layer is shown
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mBinding?.limitTouchLayout?.visibility == View.VISIBLE) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The toast shows only when needShow is set and the server returns a non-empty tip.
     */
    fun completeTask(
        taskId: Int,
        activityType: Int,
        seriesId: Int,
        seriesNo: Int,
        needShow: Boolean,
    ) {
        val api = PlayerApi.getInstance()
        val map = mapOf(
            "task_id" to taskId.toString(),
            "series_id" to seriesId.toString(),
            "series_no" to seriesNo.toString(),
            "activity_type" to activityType.toString()
        )
        api.scope?.launch {
            val tip = api.requestCompleteTask(map)
            if (needShow && !tip.isNullOrEmpty()) {
                ToastUtils.showToast(tip)
            }
        }
    }

    companion object {

        private fun <VB : ViewBinding, VM : BaseVM> showRechargeDialogRestoreOrder(
            activity: BasePlayPageActivity<VB, VM>,
            source: Int = 1) {
            // Order restore needs Google Play services. Without them, only a toast is shown.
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
            activity.changeSeriesFollow(state, false)
        }


        /**
         * episode to play when selected from the section dialog
         */
        private fun showSectionChoiceDialogScroll(activity: BasePlayPageActivity<*, *>,
            posScroll: Int) {
            activity.apply {
                // Only a neighbouring episode scrolls smoothly. From 3 to 4 it animates, and from
                // 3 to 6 it jumps.
                val isSmoothScroll = Math.abs(mCurrentPos - posScroll) <= 1
                mHelperIns.logDebug("onScrollTo{$posScroll} isSmoothScroll{$isSmoothScroll}")
                // The title takes a 1-based episode number, so position 0 shows episode 1.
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
                mPageView?.play()
                // Clears the flag so share info can be fetched again on the next share.
                isGetSeriesShareInfo = false

                if (orientation == VideoOrientation.LANDSCAPE) {
                    // In landscape the bars are hidden again once playback resumes.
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
                mBinding?.clTaskGroup?.visibility = View.VISIBLE
                // Clears the 19+ limit state before hiding its tip and resuming playback.
                isShowLimit19 = false
                video19LimitTipLayout.root.visibility = View.GONE
                startRatingAnim()
                mPageView.play()
            }

        }

    }
}
