/*
 * Creates banner, interstitial and rewarded ad objects from a configuration built around a game
 * id. Each ad is constructed immediately, and its load is wrapped in a Runnable passed to k_2.a.
 * Interstitial and rewarded ads are recorded only after their load succeeds. They are stored in
 * the inherited map b, keyed by placement id. Both static accessors return that same map, so a
 * later successful load for a placement id replaces whatever ad was stored under it.
 */
package unityads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.e;
import com.unity3d.scar.adapter.common.f;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;

import adinfo.GameMetadata;
import admodel.AdLoadListener;
import admodel.AdMetadata;
import adrequest.AdConfig;
import app.ads.query.QueryInfoGenerator;
import scarads.UnityBannerAd;
import scarads.UnityInterstitialAd;
import scarads.UnityRewardedAd;

import java.util.Map;

public class ScarAdsAdapter extends j_2 implements e {
    /**
     * Built once from the game id and passed to the query generator and to every ad this adapter
     * creates.
     */
    public AdConfig adConfig;

    public ScarAdsAdapter(c_2 errorHandler, String gameId) {
        super(errorHandler);
        adConfig = new AdConfig(new GameMetadata(gameId));
        // The generator receives the same AdConfig instance, so it sees the same game metadata as
        // the ads.
        a = new QueryInfoGenerator(adConfig);
    }

    /**
     * Returns the inherited map b; getRewardedAds returns the very same map.
     */
    public static Map getInterstitialAds(ScarAdsAdapter adapter) {
        return adapter.b;
    }

    public static Map getRewardedAds(ScarAdsAdapter adapter) {
        return adapter.b;
    }

    @Override
    public void d(final Context context,
                  final RelativeLayout bannerView,
                  final AdMetadata scarAdMetadata,
                  final int width,
                  final int height,
                  final f customEventBanner) {
        // The banner gets the inherited d and the caller's customEventBanner. It loads with a null
        // listener, so banners are never put into map b.
        final UnityBannerAd unityBanner =
                new UnityBannerAd(
                        context, bannerView, adConfig, scarAdMetadata, width, height, d, customEventBanner);
        k_2.a(
                new Runnable() {
                    @Override
                    public void run() {
                        unityBanner.loadAd(null);
                    }
                });
    }


    @Override
    public void f(
            final Context context,
            final AdMetadata scarAdMetadata,
            final g_2 adLoadCallback) {
        // Constructed eagerly on the calling thread; only loadAd runs inside the Runnable handed
        // to k_2.a.
        final UnityInterstitialAd unityInterstitialAd =
                new UnityInterstitialAd(context, adConfig, scarAdMetadata, d, adLoadCallback);

        k_2.a(
                new Runnable() {
                    @Override
                    public void run() {
                        unityInterstitialAd.loadAd(
                                new AdLoadListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Runs only on a successful load, storing the ad under its
                                        // placement id and replacing any earlier entry.
                                        getInterstitialAds(ScarAdsAdapter.this).put(scarAdMetadata.getPlacementId(), unityInterstitialAd);
                                    }
                                });
                    }
                });
    }

    @Override
    public void g(
            final Context context,
            final AdMetadata scarAdMetadata,
            final h_2 adLoadCallback
    ) {
        // Follows the same path as the interstitial method but builds a UnityRewardedAd with the
        // h_2 callback. It is stored in the same map b once its load succeeds.
        final UnityRewardedAd unityRewardedAd =
                new UnityRewardedAd(context, adConfig, scarAdMetadata, d, adLoadCallback);

        k_2.a(
                new Runnable() {
                    @Override
                    public void run() {
                        unityRewardedAd.loadAd(
                                new AdLoadListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        getRewardedAds(ScarAdsAdapter.this).put(scarAdMetadata.getPlacementId(), unityRewardedAd);
                                    }
                                });
                    }
                });
    }
}
