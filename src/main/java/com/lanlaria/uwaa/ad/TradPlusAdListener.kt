/*
 * Bridges load, show and interaction events from the TradPlus mediation path into
 * RewardedAdManager. While a preload request is in progress, load, error and show events only
 * update the manager's loading state; otherwise they go to the app-facing listener. The shared
 * configRef carries the AdConfigInfo that onAdShow fills with source, placement, revenue, ecpm and
 * format label before calling onShow, without touching the test name. Load completion and errors
 * clear the preload flag after routing, and every callback logs under the playRewardAdMix tag.
 */
package com.lanlaria.uwaa.ad

import com.lanlaria.uwaa.http.entity.AdConfigInfo
import common.AdLogger
import kotlin.jvm.internal.Ref

/**
 * TradPlus 聚合广告监听器
 */
internal class TradPlusAdListener(
    private val manager: RewardedAdManager,
    private val configRef: Ref.ObjectRef<AdConfigInfo>
) : RewardedAdManager.AdEventListener {

    /**
     * Saves the load start time first, then marks a preload as LOADING or tells the app listener
     * which config began loading.
     */
    override fun onBeginLoad() {
        manager.setLastLoadTime(System.currentTimeMillis())
        if (manager.isPreloadRequesting()) {
            manager.setLoadingState(RewardedAdManager.LoadingState.LOADING)
        } else {
            manager.getAdListener()?.onBeginLoad(configRef.element)
        }
        AdLogger.d(TAG, "tradplus聚合-onBeginLoad ---> ad_space_id=${configRef.element.ad_space_id},isPreloadRequesting=${manager.isPreloadRequesting()}")
    }

    /**
     * The ad type is stored ahead of the branch so both preload and direct loads record it.
     */
    override fun onAdLoadComplete(adType: Int) {
        manager.setLoadedAdType(adType)

        if (manager.isPreloadRequesting()) {
            manager.setLoadingState(RewardedAdManager.LoadingState.LOADING_COMPLETE)
        } else {
            manager.getAdListener()?.onLoadComplete(adType)
        }
        // Cleared after the branch, since the branch itself depends on the flag still being set.
        manager.setPreloadRequesting(false)

        AdLogger.d(TAG, "tradplus聚合-onAdLoadComplete ---> adType=$adType,isPreloadRequesting=${manager.isPreloadRequesting()}")
    }

    /**
     * Errors during a preload only set LOADING_FAILED; the app listener sees errors only for
     * direct loads.
     */
    override fun onError() {
        if (manager.isPreloadRequesting()) {
            manager.setLoadingState(RewardedAdManager.LoadingState.LOADING_FAILED)
        } else {
            manager.getAdListener()?.onError()
        }
        manager.setPreloadRequesting(false)
        AdLogger.d(TAG, "tradplus聚合-onError ---> isPreloadRequesting=${manager.isPreloadRequesting()}")
    }

    override fun onAdShow(
        instanceName: String,
        formatLabel: String,
        instanceId: String,
        revenue: Double,
        ecpm: String,
        testName: String
    ) {
        if (manager.isPreloadRequesting()) {
            // 预缓存流程，只更新状态，不触发统计
            manager.setLoadingState(RewardedAdManager.LoadingState.SHOWED)
        } else {
            // These writes change the shared config object itself, so the values stay in it after
            // onShow returns.
            configRef.element.source_name = instanceName
            configRef.element.placement_id = instanceId
            configRef.element.ad_revenue = revenue
            configRef.element.ad_ecpm = ecpm
            configRef.element.formatLabel = formatLabel
            manager.getAdListener()?.onShow(configRef.element)
        }
        AdLogger.d(TAG, "tradplus聚合-onAdShow ---> adConfigInfo=${configRef.element},isPreloadRequesting=${manager.isPreloadRequesting()}")
    }

    override fun onClick() {
        manager.setPreloadRequesting(false)
        if (!manager.isPreloadRequesting()) {
            manager.getAdListener()?.onClick()
        }
        AdLogger.d(TAG, "tradplus聚合-onClick ---> isPreloadRequesting=${manager.isPreloadRequesting()}")
    }

    /**
     * Dismiss, like click, clears the preload flag before checking it and forwarding.
     */
    override fun onAdDismissed() {
        manager.setPreloadRequesting(false)
        if (!manager.isPreloadRequesting()) {
            manager.getAdListener()?.onDismissed()
        }
        AdLogger.d(TAG, "tradplus聚合-onAdDismiss ---> isPreloadRequesting=${manager.isPreloadRequesting()}")
    }

    companion object {
        private const val TAG = "playRewardAdMix"
    }
}
