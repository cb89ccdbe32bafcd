/*
 * Routes rewarded-ad events into RewardedAdManager with the same preload-versus-direct split as
 * the mediation listeners, but without logging. During a preload request, load, error and show
 * events only move the manager's loading state; otherwise they reach the app listener. onAdShow
 * copies every show value, including ecpm and test name, into the shared AdConfigInfo before
 * calling onShow.
 */
package com.lanlaria.uwaa.ad

import com.lanlaria.uwaa.http.entity.AdConfigInfo
import kotlin.jvm.internal.Ref

/**
 * 简化广告监听器
 */
internal class PlainAdListener(
    private val manager: RewardedAdManager,
    private val configRef: Ref.ObjectRef<AdConfigInfo>
) : RewardedAdManager.AdEventListener {
    
    override fun onBeginLoad() {
        // Records on the manager when loading began, before routing the event.
        manager.setLastLoadTime(System.currentTimeMillis())
        if (manager.isPreloadRequesting()) {
            manager.setLoadingState(RewardedAdManager.LoadingState.LOADING)
        } else {
            manager.getAdListener()?.onBeginLoad(configRef.element)
        }
    }

    /**
     * The ad type is saved in both branches; the preload flag is cleared only after the branch has
     * used it.
     */
    override fun onAdLoadComplete(adType: Int) {
        manager.setLoadedAdType(adType)
        if (manager.isPreloadRequesting()) {
            manager.setLoadingState(RewardedAdManager.LoadingState.LOADING_COMPLETE)
        } else {
            manager.getAdListener()?.onLoadComplete(adType)
        }
        manager.setPreloadRequesting(false)
    }

    /**
     * A failed preload becomes LOADING_FAILED rather than an app-level error.
     */
    override fun onError() {
        if (manager.isPreloadRequesting()) {
            manager.setLoadingState(RewardedAdManager.LoadingState.LOADING_FAILED)
        } else {
            manager.getAdListener()?.onError()
        }
        manager.setPreloadRequesting(false)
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
            manager.setLoadingState(RewardedAdManager.LoadingState.SHOWED)
        } else {
            configRef.element.source_name = instanceName
            configRef.element.placement_id = instanceId
            configRef.element.ad_revenue = revenue
            configRef.element.formatLabel = formatLabel
            configRef.element.ad_ecpm = ecpm
            configRef.element.test_name = testName
            manager.getAdListener()?.onShow(configRef.element)
        }
    }

    override fun onClick() {
        manager.setPreloadRequesting(false)
        if (!manager.isPreloadRequesting()) {
            manager.getAdListener()?.onClick()
        }
    }

    override fun onAdDismissed() {
        manager.setPreloadRequesting(false)
        if (!manager.isPreloadRequesting()) {
            manager.getAdListener()?.onDismissed()
        }
    }
}
