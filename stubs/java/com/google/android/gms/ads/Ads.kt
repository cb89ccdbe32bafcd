// Stand-in for the Google Mobile Ads SDK (the members the app calls): every ad loads at once and
// is "shown" without any window; a shown rewarded ad reports that it was watched. Earns nothing.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message, "com.google.android.gms.ads")

enum class AdFormat { BANNER, INTERSTITIAL, REWARDED }

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdValue(val valueMicros: Long, val currencyCode: String, val precisionType: Int)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdClicked() {}
}

class AdapterResponseInfo(val adSourceInstanceName: String)

/** No mediation adapter loads these ads, so there is no loaded adapter to name. */
class ResponseInfo {
    val loadedAdapterResponseInfo: AdapterResponseInfo? = null
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

object MobileAds {
    /** Accepted; the stand-in needs no setup. */
    @JvmStatic
    fun initialize(context: Context) = Unit
}

class AdSize(val width: Int, val height: Int)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/** A banner that loads at once and draws nothing. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = postMain {
        val l = adListener ?: return@postMain
        if (adUnitId.isBlank()) l.onAdFailedToLoad(noUnit()) else l.onAdLoaded()
    }

    /** A destroyed banner reports no more loads. */
    fun destroy() {
        adListener = null
    }
}

internal fun noUnit() = LoadAdError(1, "Invalid request: no ad unit id")

internal fun postMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** Shows a full-screen ad: shown, paid (nothing earned), rewarded if asked, then closed. */
internal fun showFullScreen(cb: () -> FullScreenContentCallback?, paid: () -> OnPaidEventListener?, reward: (() -> Unit)?) = postMain {
    cb()?.onAdShowedFullScreenContent()
    paid()?.onPaidEvent(AdValue(0, "USD", 0))
    reward?.invoke()
    cb()?.onAdDismissedFullScreenContent()
}
