package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import analytics.StatsReporter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.dialog.RechargeDialog
import com.lanlaria.uwaa.ui.main.home.ForYouFragment
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import router.ActivityRouter
import java.lang.ref.WeakReference

abstract class BasePlayPageActivity<VB : ViewBinding, VM : BaseVM> : BaseActivity<VB, VM>() {
    private class DefinitionFallbackListener(
        private val currentItem: VideoItem,
        private val activity: BasePlayPageActivity<*, *>,
        private val resolution: String,
    ) : IVideoDetector.ResultListener {

        override fun onResult(detectResult: IVideoDetector.DetectResult?) {
            val currentUrl = detectResult?.detectUrl ?: ""

            // Runs on Main through lifecycleScope, so the switch is dropped if the activity is
            // destroyed before the detector answers. A null result falls back to an empty URL.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.choiceProgressives(resolution, currentUrl)
                // The event always reports "Auto", whatever resolution detection picked.
                activity.fbProgressivesEvent("sr_switch_resolution", "Auto")
            }
        }
    }

    /**
     * Consumes the expired flag once: the first call after expiry jumps to the last playable
     * episode (0 when the detail is missing) and returns true, and later calls return false until
     * the flag is set again.
     */
    fun isVipExpired2UnlockSeriesNo(): Boolean {
        if (isVipExpired) {
            isVipExpired = false
            val setSeriesNo = mDetail?.max_can_play_series_no ?: 0
            mPageView?.setCurrentItem(setSeriesNo, false)
            mHelperIns.logMessage("VipExpired setCurrentItem{$setSeriesNo}")
            return true
        }
        return false
    }

    internal var mRecommendEntity: RecommendEntity? = null
    fun jumpEndRecommend(isAutoPlay: Boolean) {
        // Does nothing when no recommendation is loaded.
        mRecommendEntity?.let { entity ->
            val eventId = if (isAutoPlay) "10007" else "10006"
            StatsReporter.reportEventWithValues(
                eventId, mCurrentItem?.series_id ?: -1, mCurrentItem?.series_no ?: -1, entity.series_id
            )
            val fromAction = if (isAutoPlay) "end_dramas_auto" else "end_dramas_click"
            StatsReporter.setPageSource("player", fromAction, "${mCurrentItem?.series_id}")
            // Set before opening the next series, so leaving this page for it is not treated as a
            // picture-in-picture trigger.
            isLimitPip = true
            ActivityRouter.openSeries(
                activity = mContextPef?.get(),
                seriesId = entity.series_id,
                seriesNo = entity.series_no,
                from = if (isAutoPlay) "32" else "31"
            )
            playerEvent("10003", "${entity.series_id}")
            // Marked non-cancellable before teardown so onDestroyBefore does not cancel the player
            // API's work.
            PlayerApi.getInstance().setCancellable(false)
            onDestroyBefore()
        }
    }

    var isVipExpired = false
    var isShowWatchTask = false
    
    var isShowLimit19 = false
    var isNoRecommendSeries = false
    var isLimitPip = false
    var isPlayCasting = false
    var isHandleRenderingStart = false

    override fun initListener() {
        super.initListener()
        rechargeBloc?.let {
            it.listener =
                object : RechargeBloc.RechargeBlocListener {
                    override fun onRechargeListLoaded(requestSource: Int, rechargeData: RechargeListEntity, isHandleLowerRight:Boolean) {
                        runOnUiThread {
                            rechargeData.run {
                                // Responses to a VIP request are ignored here. Source 1 completes
                                // the recharge query, 2 the VIP query, and any other source
                                // completes both.
                                if (!isVipRequest()) {
                                    when (requestSource) {
                                        1 -> isQueryFinishRecharge = true

                                        2 -> isQueryFinishVip = true

                                        else -> {
                                            isQueryFinishRecharge = true
                                            isQueryFinishVip = true
                                        }
                                    }

                                    // Waits until both queries have finished, so one dialog is
                                    // built from complete data.
                                    if (isQueryFinishRecharge && isQueryFinishVip) {
                                        if(isHandleLowerRight){
                                            rechargeBloc?.requestVipData(RechargeLocation.RESOLUTION_VIP_ALTER.value)
                                        }else{
                                            // The recharge dialog is shown only if the current
                                            // episode is still locked.
                                            if (!VideoPlayHelper.isItemPlayable(mCurrentItem)) {
                                                showRechargeDialog()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onRechargeListUpdated(requestSource: Int, rechargeData: RechargeListEntity, isHandleLowerRight:Boolean) {
                        runOnUiThread {
                            rechargeData.run {
                                if (!isVipRequest()) {
                                    // Unlike the load callback, any source other than 2 marks only
                                    // the recharge query as done.
                                    when (requestSource) {
                                        2 -> isQueryFinishVip = true

                                        else -> isQueryFinishRecharge = true
                                    }

                                    if (isQueryFinishRecharge && isQueryFinishVip) {
                                        if(isHandleLowerRight){
                                            rechargeBloc?.requestVipData(RechargeLocation.RESOLUTION_VIP_ALTER.value)
                                        }else{
                                            // When an update is pending, an open dialog is
                                            // refreshed in place instead of a second one being
                                            // shown. The flag is cleared even if no dialog with
                                            // that tag is found.
                                            if (!isUpdateRechargeData) {
                                                showRechargeDialog()
                                            } else {
                                                isUpdateRechargeData = false
                                                val dialog = PlayerDialogManager
                                                    .getFragmentManager()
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

                    override fun onPaySuccess(data: VerifyOrderEntity, isLowerRight: Boolean) {
                        runOnUiThread {
                            handlePaySuccessResult(data, isLowerRight, false)
                        }
                    }
                }
        }
    }


    private val mHandler: Handler = MainThreadUtils.getMainHandler()
    private lateinit var mAutoDismissRunnable: Runnable
    fun onActionResetAutoDismiss(isStartAuto: Boolean = false) {
        // Always removed first, so at most one auto-dismiss is pending. Calling this before
        // mAutoDismissRunnable is assigned throws, because it is lateinit.
        mHandler.removeCallbacks(mAutoDismissRunnable)
        val isPause = mPageView?.isPause() ?: false
        // Re-armed only on request and while playing. With mDelayMillis still 0, it is posted with
        // no delay.
        if (isStartAuto && !isPause) {
            mHandler.postDelayed(mAutoDismissRunnable, mDelayMillis)
        }
    }

    private var mContextPef: WeakReference<Activity>? = null
    private var mDelayMillis: Long = 0L
    var isQueryFinishRecharge = false
    var isQueryFinishVip = false
    var isUpdateRechargeData = false
    val mHelperIns = PlayerHelper.getInstance()
    private var showVipRetainDialogByUnlock = true
    fun onActionSetProgressives(
        title: String, videoUrl: String, isVipMode: Boolean,
    ) {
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
                                // In landscape, the screen is rotated to portrait before the
                                // dialog, with 300 ms pauses on either side of the rotation.
                                delay(300)
                                onActionChangeOrientation(true, VideoOrientation.PORTRAIT)
                                delay(300)
                                showVipRetainDialog(dataList, 2)
                            }
                        }
                    }
            } else {
                // "Auto" is resolved asynchronously through the detector, and other titles switch
                // immediately.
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


    /**
     * Returns the current item even when no VIP item is selected, and null only without a current
     * item. isShow wins over isClick.
     */
    fun onActionBuyVip(isShow: Boolean, isClick: Boolean): VideoItem? {
        return mCurrentItem?.let { currentItem ->
            rechargeBloc?.selectedVipItem?.let { selectedItem ->
                if (isShow) {
                    playerEvent("10303", mHelperIns.getRechargeDisplayText())
                } else if (isClick) {
                    playerEvent("10304")
                    rechargeBloc?.createOrder(
                        item = selectedItem,
                        chargeSource = 2,
                        seriesId = currentItem.series_id,
                        playSource = 2,
                        orderSource = 19
                    )
                }
            }
            currentItem
        }
    }

    fun onActionChangeOrientation(
        needAllocate: Boolean, newOrientation: VideoOrientation,
    ) {
        // With needAllocate the orientation is applied only if it differs from the current one.
        // Otherwise the current orientation is toggled.
        if (needAllocate) {
            if (mHelperIns.getOrientation() != newOrientation) {
                mHelperIns.setOrientation(newOrientation)
                if (mHelperIns.getOrientation() == VideoOrientation.LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    hideBar()
                    mBinding?.clBackPor?.visibility = View.GONE
                    // Called without arguments, this cancels any pending auto-dismiss and does not
                    // re-arm it.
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
            mHelperIns.setOrientation(if (mHelperIns.isPortrait()) VideoOrientation.LANDSCAPE else VideoOrientation.PORTRAIT)
            if (mHelperIns.getOrientation() == VideoOrientation.LANDSCAPE) {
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
        mBinding?.limitTouchLayout?.visibility = if (isLimit) View.VISIBLE else View.GONE
    }

  
    override fun isUseImmersive() = true
    override fun isNetWatch() = true

    fun isForYouPage() = ForYouFragment.isForYouTab()

    override fun initView() {
        super.initView()
        this.handleWindow(true)
        mBinding?.run {
            safeTopArea(vTop)
            setBarTheme(R.color.black, R.color.black, false)
            svSceneView.setRefreshEnabled(false)
            svSceneView.setLoadMoreEnabled(false)
        }
        // The intent is parsed before the factory check, so its data is available even when setup
        // stops early.
        mHelperIns.parseIntent(intent)
        playerEvent("10225")
        // On failure, the lifecycle and activity are never bound to the player.
        if (!checkPlayerFactory()) return
        mPageView?.setLifeCycle(lifecycle)
        mHelperIns.bindActivity(this, supportFragmentManager)
    }

   
    fun loadAd(adUnlockType: String) {
        val adConfig = AdManager.getInstance().getAdConfigList()
        // With no cached ad config, the list is fetched instead of starting an unlock.
        if (adConfig.isNullOrEmpty()) {
            getAdvertisingList(
            )
        } else {
            handleAdUnlockEngine(adConfig, adUnlockType)
        }
    }
}
