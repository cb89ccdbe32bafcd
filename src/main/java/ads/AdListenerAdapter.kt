package ads

import com.lanlaria.uwaa.http.entity.AdConfigInfo

/**
 * What RewardedAdManager tells a page about the ad it loads and shows. A page overrides only what
 * it needs.
 */
open class AdListenerAdapter {
    /** A load started for this config (reported to the backend as a request). */
    open fun onBeginLoad(adConfigInfo: AdConfigInfo) {}

    /** Loaded: 1 shows with showRewardAd, 2 or 4 with showInterstitialAd, 10 with showFallbackAd. */
    open fun onLoadComplete(adType: Int) {}

    open fun onError() {}

    /** On screen; the config now carries the source, placement and revenue of this show. */
    open fun onShow(adConfigInfo: AdConfigInfo) {}

    open fun onClick() {}

    open fun onDismissed() {}

    /** The user watched the rewarded ad to the end. */
    open fun onRewarded() {}

    /** The loaded "ad" is the app's own H5 ad: the page shows it. */
    open fun onH5AdShow() {}
}
