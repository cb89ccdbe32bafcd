/*
 * Loads Google Mobile Ads banner, interstitial and rewarded ads for the ad unit in
 * AdMetadata.placementId, each with the request that AdConfig.buildAdRequest() builds. Every
 * loadAd reports a load first to the callback or listener given to the constructor, then to the
 * optional AdLoadListener. A failure's message goes to errorHandler.handleError, then its code and
 * message go to that callback, and the AdLoadListener is not called. The banner goes into the
 * caller's RelativeLayout before it loads, while the full-screen ads are kept in `ad` only once
 * loaded.
 */
package scarads

import admodel.AdLoadListener
import admodel.AdMetadata
import adrequest.AdConfig
import android.content.Context
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.scar.adapter.common.f
import com.unity3d.scar.adapter.common.g_2
import com.unity3d.scar.adapter.common.h_2

/** The Google ads the SCAR adapter loads for a Unity placement (its ad unit). */

class UnityBannerAd(
    private val context: Context,
    private val bannerView: RelativeLayout,
    private val config: AdConfig,
    private val metadata: AdMetadata,
    private val width: Int,
    private val height: Int,
    private val errorHandler: c_2,
    private val listener: f,
) {
    /**
     * Each call builds a new AdView, so a second call replaces the shown banner rather than
     * reloading it.
     */
    fun loadAd(loadListener: AdLoadListener?) {
        val view = AdView(context)
        view.adUnitId = metadata.placementId
        view.adSize = AdSize(width, height)
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener.onAdLoaded()
                loadListener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                errorHandler.handleError(error.message)
                listener.onAdFailedToLoad(error.code, error.message)
            }
        }
        // removeAllViews only detaches views, so any AdView left from an earlier call is destroyed
        // first; children of other types are just removed.
        for (i in 0 until bannerView.childCount) (bannerView.getChildAt(i) as? AdView)?.destroy()
        bannerView.removeAllViews()
        bannerView.addView(view)
        // The listener is set before the request starts, so no callback of this load is missed.
        view.loadAd(config.buildAdRequest())
    }
}

class UnityInterstitialAd(
    private val context: Context,
    private val config: AdConfig,
    private val metadata: AdMetadata,
    private val errorHandler: c_2,
    private val callback: g_2,
) {
    /**
     * Stays null until a load succeeds; only onAdLoaded writes it, so a later failed load keeps
     * the earlier ad.
     */
    var ad: InterstitialAd? = null
        private set

    fun loadAd(loadListener: AdLoadListener?) {
        InterstitialAd.load(context, metadata.placementId, config.buildAdRequest(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The qualified this is needed because the parameter ad shadows this property.
                this@UnityInterstitialAd.ad = ad
                callback.onAdLoaded()
                loadListener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                errorHandler.handleError(error.message)
                callback.onAdFailedToLoad(error.code, error.message)
            }
        })
    }
}

class UnityRewardedAd(
    private val context: Context,
    private val config: AdConfig,
    private val metadata: AdMetadata,
    private val errorHandler: c_2,
    private val callback: h_2,
) {
    var ad: RewardedAd? = null
        private set

    fun loadAd(loadListener: AdLoadListener?) {
        RewardedAd.load(context, metadata.placementId, config.buildAdRequest(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                this@UnityRewardedAd.ad = ad
                callback.onAdLoaded()
                loadListener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                errorHandler.handleError(error.message)
                callback.onAdFailedToLoad(error.code, error.message)
            }
        })
    }
}
