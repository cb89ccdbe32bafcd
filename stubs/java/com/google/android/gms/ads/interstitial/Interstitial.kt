// Stand-in for the Google Mobile Ads interstitial ad: loads at once; show() reports shown and closed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.noUnit
import com.google.android.gms.ads.postMain
import com.google.android.gms.ads.showFullScreen

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The activity is ignored and nothing opens over it, unlike the real SDK; no paid event is
     * ever sent.
     */
    fun show(activity: Activity) = showFullScreen({ fullScreenContentCallback }, { null }, null)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) = postMain {
            if (adUnitId.isBlank()) callback.onAdFailedToLoad(noUnit()) else callback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}
