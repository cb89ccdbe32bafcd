/*
 * A single shared instance holds at most one loaded rewarded ad (adRef), one interstitial
 * (interstitialAd), the page's AdListenerAdapter and a weak reference to its activity. loadAd
 * picks a config with findConfig, builds the per-platform AdEventListener around it and starts the
 * SDK load, whose callbacks feed that listener; a loaded rewarded ad gets a ShowCallback as its
 * full-screen callback. The page then calls showRewardAd, showInterstitialAd or showFallbackAd
 * according to the type it was told, and each of these stamps lastShowTime. reset drops the loaded
 * ads and load flags, and release also drops the listener and activity.
 */
package com.lanlaria.uwaa.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lanlaria.uwaa.http.entity.AdConfigInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ads.AdListenerAdapter;
import kotlin.jvm.internal.Ref;

/**
 * Loads one ad for the first ad scene that has a config, through the Google Mobile Ads SDK, and
 * tells the page's AdListenerAdapter. A preload (preloadRequesting) only moves loadingState until a
 * page takes the loaded ad over.
 */
public final class RewardedAdManager {
    /**
     * Only resetLoadState, reset and the no-config preload branch of loadAd set it in this class;
     * every other move comes through setLoadingState.
     */
    public enum LoadingState { DEFAULT, LOADING, LOADING_COMPLETE, LOADING_FAILED, SHOWED }

    /** The events of one load and show; the platform's listener passes them to the page. */
    public interface AdEventListener {
        void onBeginLoad();

        /**
         * adType is the config's ad_type for H5 (10) and interstitial (2 or 4) loads, and 1 for
         * every rewarded load.
         */
        void onAdLoadComplete(int adType);

        void onError();

        void onAdShow(String instanceName, String formatLabel, String instanceId, double revenue, String ecpm, String testName);

        void onClick();

        void onAdDismissed();
    }

    /**
     * Eager singleton: all pages share this state, so a later loadAd overwrites the activity of an
     * earlier one, and also its ad once the new load succeeds.
     */
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();

    private LoadingState loadingState = LoadingState.DEFAULT;
    private boolean preloadRequesting;
    private long lastLoadTime;
    private long lastShowTime;
    /**
     * Set only by setLoadedAdType and cleared by reset; the loads here never write it.
     */
    private int pendingAction;
    /**
     * loadAd replaces it only with a non-null listener, so a preload passing null keeps the last
     * page's listener.
     */
    private AdListenerAdapter adListener;
    private AtomicReference<RewardedAd> adRef;
    private InterstitialAd interstitialAd;
    /**
     * Weak, so a closed page can be collected; showRewardAd then reports onError.
     */
    private WeakReference<Activity> activityRef;

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, List<Integer> sceneIds, AdListenerAdapter listener) {
        if (listener != null) adListener = listener;
        activityRef = new WeakReference<>(activity);
        AdConfigInfo config = findConfig(sceneIds);
        if (config == null) {
            // With no config, a preload just records LOADING_FAILED and tells nobody, while a page
            // load reports onError if a listener is set; both cases clear the preload flag.
            if (preloadRequesting) loadingState = LoadingState.LOADING_FAILED;
            else if (adListener != null) adListener.onError();
            preloadRequesting = false;
            return;
        }
        Ref.ObjectRef<AdConfigInfo> ref = new Ref.ObjectRef<>();
        ref.element = config;
        int platform = config.getAd_platform_type();
        // Platforms 1 and 10 get their own listener classes and any other value gets
        // PlainAdListener; the SDK call below is the same for all of them.
        AdEventListener l = platform == 1 ? new MaxAdListener(this, ref)
                : platform == 10 ? new TradPlusAdListener(this, ref) : new PlainAdListener(this, ref);
        // Fires before the SDK call, so a request is reported even when the load later fails.
        l.onBeginLoad();
        String unit = config.getAd_space_id() == null ? "" : config.getAd_space_id();
        int type = config.getAd_type();
        AdRequest request = new AdRequest.Builder().build();
        // Type 10 loads nothing and reports completion at once; the page then shows its own H5 ad
        // through showFallbackAd.
        if (type == 10) {
            l.onAdLoadComplete(type);
        } else if (type == 2 || type == 4) {
            // The ad is stored and given its show callbacks before onAdLoadComplete, so the page
            // may call showInterstitialAd from inside that event.
            InterstitialAd.load(activity, unit, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            l.onAdShow("", "", unit, 0.0, "", "");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Cleared on a failed show and on dismiss, so isReady turns false and
                            // a second show call reports onError.
                            interstitialAd = null;
                            l.onError();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAd = null;
                            l.onAdDismissed();
                        }

                        @Override
                        public void onAdClicked() {
                            l.onClick();
                        }
                    });
                    l.onAdLoadComplete(type);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    l.onError();
                }
            });
        } else {
            RewardedAd.load(activity, unit, request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    adRef = new AtomicReference<>(ad);
                    ad.setFullScreenContentCallback(new ShowCallback(RewardedAdManager.this, l, ad));
                    // Reports 1 whatever the config said; for example ad_type 3 falls to this
                    // branch and still reports 1.
                    l.onAdLoadComplete(1);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    l.onError();
                }
            });
        }
    }

    /**
     * Scene order wins over list order: for sceneIds [2, 1], a scene-2 config is returned even if
     * a scene-1 config comes first in the list. A null scene list, null configs, an empty list or
     * a null id give no match.
     */
    private static AdConfigInfo findConfig(List<Integer> sceneIds) {
        List<AdConfigInfo> configs = AdManager.INSTANCE.getAdConfigList();
        if (sceneIds == null || configs == null) return null;
        for (Integer id : sceneIds) {
            for (AdConfigInfo c : configs) {
                if (id != null && c.getAd_scene_id() == id) return c;
            }
        }
        return null;
    }

    /**
     * Needs a loaded rewarded ad and the activity of the last loadAd, else it reports onError. The
     * reward lambda reads adListener when the reward arrives, so it reaches whichever listener is
     * current at that moment.
     */
    public void showRewardAd() {
        RewardedAd ad = adRef == null ? null : adRef.get();
        Activity activity = activityRef == null ? null : activityRef.get();
        if (ad == null || activity == null) {
            if (adListener != null) adListener.onError();
            return;
        }
        lastShowTime = System.currentTimeMillis();
        ad.show(activity, reward -> {
            if (adListener != null) adListener.onRewarded();
        });
    }

    /**
     * Shows on the activity passed here, not the one stored by loadAd.
     */
    public void showInterstitialAd(Activity activity) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            if (adListener != null) adListener.onError();
            return;
        }
        lastShowTime = System.currentTimeMillis();
        ad.show(activity);
    }

    /** Type 10 is the app's own H5 ad, which the page shows. */
    public void showFallbackAd() {
        lastShowTime = System.currentTimeMillis();
        if (adListener != null) adListener.onH5AdShow();
    }

    /**
     * A type-10 load never makes this true, so AdManager.preload will start another load after
     * one.
     */
    public boolean isReady() {
        return (adRef != null && adRef.get() != null) || interstitialAd != null;
    }

    public void resetLoadState() {
        loadingState = LoadingState.DEFAULT;
    }

    /** Drops the loaded ad and every load state; the page's listener stays. */
    public void reset() {
        resetLoadState();
        preloadRequesting = false;
        pendingAction = 0;
        adRef = null;
        interstitialAd = null;
    }

    public void release() {
        reset();
        adListener = null;
        activityRef = null;
    }

    public LoadingState getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(LoadingState state) {
        loadingState = state;
    }

    public boolean isPreloadRequesting() {
        return preloadRequesting;
    }

    /**
     * Must be set before loadAd, as AdManager.preload does; loadAd reads the flag and clears it
     * when no config matches.
     */
    public void setPreloadRequesting(boolean value) {
        preloadRequesting = value;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void setLastLoadTime(long time) {
        lastLoadTime = time;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /** The type of the loaded ad (see AdListenerAdapter.onLoadComplete). */
    public int getPendingAction() {
        return pendingAction;
    }

    public void setLoadedAdType(int adType) {
        pendingAction = adType;
    }

    public AdListenerAdapter getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListenerAdapter listener) {
        adListener = listener;
    }

    public AtomicReference<RewardedAd> getAdRef() {
        return adRef;
    }

    public void setAdRef(AtomicReference<RewardedAd> ref) {
        adRef = ref;
    }
}
