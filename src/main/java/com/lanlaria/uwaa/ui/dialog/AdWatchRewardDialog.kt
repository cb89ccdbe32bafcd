/*
 * Shows a full-screen loading dialog while RewardedAdManager loads an ad, then shows the ad and
 * reports the outcome to a WatchRewardListener. initView reads the arguments and runs three steps
 * in order: initData starts the animations and a 7-second timeout, initAdConfig builds the ad
 * callback adapter, and playAD starts the load with that adapter. The adapter and the timeout
 * share isOnLoadComplete. The top animation's update listener and resumeAnimation share
 * isNeedStopAnim. A timeout, a load error or a reward each notifies the listener and then
 * dismisses the dialog, so setWatchRewardListener has to be called before those callbacks fire.
 */
package com.lanlaria.uwaa.ui.dialog

import ads.AdListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.lanlaria.uwaa.ad.RewardedAdManager
import com.lanlaria.uwaa.databinding.DialogAdWatchRewardBinding
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdSeriesDetailEntity
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.NumberUtils

// 看完激励广告的弹窗
class AdWatchRewardDialog : BaseDialog<DialogAdWatchRewardBinding>() {
    /**
     * These scene ids are passed unchanged to loadAd; the field stays null if the arguments lack
     * them.
     */
    private var mAdSceneId: ArrayList<Int>? = null
    private var mAdListenerAdapter: AdListenerAdapter? = null
    /**
     * Only onLoadComplete sets this; once it is true, the 7-second timeout in initData does
     * nothing.
     */
    private var isOnLoadComplete = false // 广告是否加载完成
    private var mWatchRewardListener: WatchRewardListener? = null // 广告奖励监听
    private var isPreload = false // 当前广告是否是预加载
    /**
     * Starts as true so the top animation freezes at its random pause point; resumeAnimation
     * clears it so later frames keep playing.
     */
    private var isNeedStopAnim = true // 是否需要暂停动画

    companion object { // 该方法用于创建实例
        private const val AD_SCENE_ID = "AD_SCENE_ID"
        private const val AD_RE_INIT_STATE = "AD_RE_INIT_STATE"
        private const val AD_PRELOAD = "AD_PRELOAD"

        /**
         * @param isReInitState true 表示重新加载
         */
        fun newInstance(adSceneId: ArrayList<Int>,
                               isReInitState: Boolean = false,
                               isPreload: Boolean = false): AdWatchRewardDialog {
            // The three values travel in the fragment arguments so they are still there if the
            // system recreates the fragment; initView reads them back.
            val args = Bundle()
            val fragment = AdWatchRewardDialog()
            args.putBoolean(AD_RE_INIT_STATE, isReInitState)
            args.putBoolean(AD_PRELOAD, isPreload)
            args.putIntegerArrayList(AD_SCENE_ID, adSceneId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViewBinding(): DialogAdWatchRewardBinding{
        return DialogAdWatchRewardBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        // The values passed in are ignored: the back key cancels the dialog, but a touch outside
        // does not.
        super.initCancelable(true, false)
    }

    override fun initWindowParams(width: Int, height: Int) {
        // The window always fills the screen in both directions, whatever size is passed in.
        super.initWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initView() {
        // With no arguments nothing is set up and no ad load starts.
        arguments?.let {
            mAdSceneId = it.getIntegerArrayList(AD_SCENE_ID)
            isPreload = it.getBoolean(AD_PRELOAD, isPreload)

            // 重置广告状态
            if (it.getBoolean(AD_RE_INIT_STATE, false)) {
                RewardedAdManager.getInstance().reset()
            }

            initData()
            // This must run before playAD, because playAD hands mAdListenerAdapter to loadAd and
            // would pass null otherwise.
            initAdConfig()
            playAD()
        }
    }

    // 初始化页面信息
    private fun initData() {
        mViewBinding?.run {
            // 底部动画
            LottieHelper.play(context, this.lottieAnimationViewBottom, "lottie/ad_load_bottom.json")
            // 生成一个50-80之间的随机值，暂停位置为该值
            val pauseProgress = NumberUtils.randomInRange(50, 80).toDouble() / 100
            // 顶部动画随机动画进度
            LottieHelper.play(context, this.lottieAnimationView, "lottie/ad_load_top.json", loop = false)
            // This runs on every animation frame and pauses playback once the fraction reaches
            // pauseProgress, as long as isNeedStopAnim is still true.
            val listener = ValueAnimator.AnimatorUpdateListener { animation ->
                val progress = animation.animatedFraction
                if (progress >= pauseProgress && isNeedStopAnim) { // 暂停动画
                    lottieAnimationView.pauseAnimation()
                }
            }
            // The listener is kept in a field so onDestroyView can remove it.
            animatorUpdateListener = listener
            lottieAnimationView.addAnimatorUpdateListener(listener)
            // If no load completion has arrived 7000 ms after this is posted, the listener gets
            // onTimeout and the dialog closes.
            adLoading.postDelayed({
                if (!isOnLoadComplete) {
                    mWatchRewardListener?.onTimeout()
                    dismissAllowingStateLoss()
                }
            }, 7000L)
        }
    }

    // 初始化广告配置
    private fun initAdConfig() {
        mAdListenerAdapter = object : AdListenerAdapter() {
            override fun onRewarded() {
                super.onRewarded()
                // The listener is told first and the dialog closes after, so each reward reaches
                // the listener exactly once per callback.
                mWatchRewardListener?.onRewarded()
                dismissAllowingStateLoss()
            }

            override fun onShow(adConfigInfo: AdConfigInfo) {
                super.onShow(adConfigInfo)
                // The loading view is hidden through runOnUiThread because this callback's thread
                // is not controlled here; if activity is null, the view stays visible.
                activity?.runOnUiThread {
                    mViewBinding?.let {
                        it.adLoading.visibility = View.GONE
                    }
                }
                // 广告展示上报
                val adRevenue = adConfigInfo.ad_revenue
                adConfigInfo.formatLabel
                // Null names and ids become empty strings, eCPM defaults to "0.00", and a revenue
                // of zero or less is sent as 0.0.
                val entity = AdSeriesDetailEntity(
                    adConfigInfo.source_name ?: "",
                    adConfigInfo.placement_id ?: "",
                    if (adRevenue > 0.0) NumberUtils.truncateToSixDecimals(adRevenue) else 0.0,
                    adConfigInfo.ad_ecpm ?: "0.00"
                )
                val adExtra = Gson().toJson(entity).toString()

                // This report matches the one in onBeginLoad except for the third argument, which
                // is 2 here and 1 there.
                ApiRequest.getInstance().reportAdData(adConfigInfo.ad_platform_type,
                    6,
                    2,
                    adConfigInfo.ad_scene_id.toString(),
                    adConfigInfo.ad_space_id ?: "",
                    adExtra,
                    adConfigInfo.test_name ?: "")
            }

            // 广告加载上报
            override fun onBeginLoad(adConfigInfo: AdConfigInfo) {
                // A default-constructed entity is sent, so the load report carries no revenue
                // fields.
                val entity = AdSeriesDetailEntity()
                val adExtra = Gson().toJson(entity).toString()

                ApiRequest.getInstance().reportAdData(adConfigInfo.ad_platform_type,
                    6,
                    1,
                    adConfigInfo.ad_scene_id.toString(),
                    adConfigInfo.ad_space_id ?: "",
                    adExtra,
                    adConfigInfo.test_name ?: "")
            }

            override fun onError() {
                handleLoadFailed()
            }

            override fun onLoadComplete(pendingAction: Int) {
                super.onLoadComplete(pendingAction)
                // This is set first so the timeout cannot dismiss the dialog while the delayed
                // show below is pending.
                isOnLoadComplete = true

                // 获取最后一次加载完成的时间
                val lastLoadTime = RewardedAdManager.getInstance().lastLoadTime

                // For example, if the last load finished 2500 ms ago, the animation resumes now
                // and the ad is shown 500 ms later. If it finished 800 ms ago, the code waits 2000
                // ms, resumes the animation, and shows the ad after another 500 ms.
                if (System.currentTimeMillis() - lastLoadTime > 2000) { // 间隔>2000ms进行动画恢复
                    resumeAnimation()
                    MainThreadUtils.mainHandler.postDelayed({
                        retryAdAction(pendingAction, this@AdWatchRewardDialog)
                    }, 500L)
                } else  {
                    MainThreadUtils.mainHandler.postDelayed({
                        resumeAndRetry(this@AdWatchRewardDialog, pendingAction)
                    }, 2000)
                }
            }
        }
    }

    /**
     * This is the delayed branch of onLoadComplete: it resumes the animation first and shows the
     * ad 500 ms later.
     */
    private fun resumeAndRetry(dialog: AdWatchRewardDialog, pendingAction: Int) {
        dialog.resumeAnimation()
        MainThreadUtils.mainHandler.postDelayed({
            retryAdLoad(pendingAction, dialog)
        }, 500L)
    }

    private fun retryAdLoad(pendingAction: Int, dialog: AdWatchRewardDialog) {
        // pendingAction chooses the show call: 1 shows a rewarded ad, 2 or 4 an interstitial, and
        // 10 the fallback; any other value shows nothing.
        when (pendingAction) {
            1 -> {
                RewardedAdManager.getInstance().showRewardAd()
            }
            2, 4 -> {
                try {
                    // The interstitial needs the host activity. These checks run before
                    // requireActivity, which throws when there is no host, and any exception is
                    // dropped.
                    if (dialog.context != null && dialog.isAdded && !dialog.isDetached && !dialog.isRemoving) {
                        RewardedAdManager.getInstance().showInterstitialAd(dialog.requireActivity())
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
            10 -> {
                RewardedAdManager.getInstance().showFallbackAd()
            }
        }
    }

    /**
     * This is the same dispatch as retryAdLoad, used by the branch where more than 2000 ms have
     * passed since the last load.
     */
    private fun retryAdAction(pendingAction: Int, dialog: AdWatchRewardDialog) {
        when (pendingAction) {
            1 -> {
                RewardedAdManager.getInstance().showRewardAd()
            }
            2, 4 -> {
                try {
                    if (dialog.context != null && dialog.isAdded && !dialog.isDetached && !dialog.isRemoving) {
                        RewardedAdManager.getInstance().showInterstitialAd(dialog.requireActivity())
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
            10 -> {
                RewardedAdManager.getInstance().showFallbackAd()
            }
        }
    }


    // 设置奖励监听
    fun setWatchRewardListener(listener: WatchRewardListener) {
        // There is a single slot, so a later call replaces the earlier listener.
        mWatchRewardListener = listener
    }

    /**
     * The dialog dismisses itself right after calling each of these.
     */
    interface WatchRewardListener {
        fun onTimeout()
        fun onLoadFailed()
        fun onRewarded()
    }

    // 顶部动画实时更新暂停
    private var animatorUpdateListener: ValueAnimator.AnimatorUpdateListener? = null

    // 恢复动画
    private fun resumeAnimation() {
        // If the binding is already gone, nothing resumes and isNeedStopAnim stays true.
        mViewBinding?.let {
            it.lottieAnimationView.resumeAnimation()
            isNeedStopAnim = false
        }
    }

    private fun handleLoadFailed() {
        mWatchRewardListener?.onLoadFailed()
        dismissAllowingStateLoss()
    }

    private fun playAD() {
        // Any exception in here is swallowed; if loading never completes, the timeout from
        // initData still closes the dialog.
        try {
            if (context == null || !isAdded || isDetached || isRemoving) return
            val activity = requireActivity()
            isPreload = false

            if (isPreload) {
                val controller = RewardedAdManager.getInstance()

                when (controller.loadingState) {
                    RewardedAdManager.LoadingState.DEFAULT, RewardedAdManager.LoadingState.LOADING_FAILED, RewardedAdManager.LoadingState.SHOWED -> {
                        controller.setPreloadRequesting(false)
                        controller.resetLoadState()
                        controller.loadAd(activity, mAdSceneId, mAdListenerAdapter)
                        return
                    }

                    RewardedAdManager.LoadingState.LOADING -> {
                        controller.setPreloadRequesting(false)
                        controller.resetLoadState()
                        return
                    }

                    RewardedAdManager.LoadingState.LOADING_COMPLETE -> {
                        controller.setAdListener(mAdListenerAdapter)
                        controller.setPreloadRequesting(false)
                        controller.resetLoadState()

                        resumeAnimation()
                        MainThreadUtils.mainHandler.postDelayed({
                            val pendingAction = controller.pendingAction
                            when (pendingAction) {
                                1 -> {
                                    controller.showRewardAd()
                                }
                                2, 4 -> {
                                    this@AdWatchRewardDialog.activity?.let {
                                        controller.showInterstitialAd(it)
                                    }
                                }
                                10 -> {
                                    controller.showFallbackAd()
                                }
                            }
                        }, 300)

                        return
                    }
                }
            }

            // 开始广告加载
            RewardedAdManager.getInstance().loadAd(activity, mAdSceneId, mAdListenerAdapter)
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除监听
        mViewBinding?.let {
            // This removes the update listener added in initData and stops both Lottie views; it
            // only runs if mViewBinding is still set after super.onDestroyView.
            animatorUpdateListener?.let { listener ->
                it.lottieAnimationView.removeUpdateListener(listener)
            }
            LottieHelper.stop(it.lottieAnimationView)
            LottieHelper.stop(it.loadingView)
        }
    }
}
