/*
 * Adapts Google Mobile Ads full-screen callbacks for a RewardedAd into the manager's
 * AdEventListener events, clearing the manager's ad reference when showing fails or the ad is
 * dismissed.
 */
package com.lanlaria.uwaa.ad

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * 广告显示回调
 */
internal class ShowCallback(
    private val manager: RewardedAdManager,
    private val listener: RewardedAdManager.AdEventListener?,
    private val ad: RewardedAd
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        // Registers the paid-event handler only once the ad is on screen, and returns early if the
        // manager holds no ad.
        val currentAd = manager.getAdRef()?.get() ?: return
        currentAd.setOnPaidEventListener { adValue -> reportPaidEvent(ad, listener, adValue) }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.setAdRef(null)
        listener?.onError()
    }

    override fun onAdDismissedFullScreenContent() {
        manager.setAdRef(null)
        listener?.onAdDismissed()
    }

    override fun onAdClicked() {
        listener?.onClick()
    }

    companion object {
        /**
         * Example: valueMicros 2,500,000 gives revenue 2.5; format label, ecpm and test name are
         * sent empty.
         */
        fun reportPaidEvent(ad: RewardedAd, listener: RewardedAdManager.AdEventListener?, adValue: AdValue) {
            // 收益以微单位给出，换算为货币单位
            val revenue = adValue.valueMicros.toDouble() / 1_000_000
            val placeId = ad.adUnitId
            val sourceName = ad.responseInfo.loadedAdapterResponseInfo?.adSourceInstanceName ?: ""
            listener?.onAdShow(sourceName, "", placeId, revenue, "", "")
        }
    }
}
