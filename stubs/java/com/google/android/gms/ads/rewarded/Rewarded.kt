// Stand-in for the Google Mobile Ads rewarded ad: loads at once; show() reports a watched ad.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.noUnit
import com.google.android.gms.ads.postMain
import com.google.android.gms.ads.showFullScreen

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class RewardedAd private constructor(val adUnitId: String) {
    val responseInfo = ResponseInfo()
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(l: OnPaidEventListener?) {
        paidListener = l
    }

    /**
     * Unlike the real SDK, the activity is ignored and the reward is always 1 of type "reward",
     * not the amount and type set for the ad unit.
     */
    fun show(activity: Activity, l: OnUserEarnedRewardListener) =
        showFullScreen({ fullScreenContentCallback }, { paidListener }) { l.onUserEarnedReward(RewardItem(1, "reward")) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) = postMain {
            if (adUnitId.isBlank()) callback.onAdFailedToLoad(noUnit()) else callback.onAdLoaded(RewardedAd(adUnitId))
        }
    }
}
