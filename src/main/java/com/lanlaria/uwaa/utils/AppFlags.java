package com.lanlaria.uwaa.utils;

/**
 * Process-wide flags kept in static fields, all false at start. The instance getters read the same
 * statics, so every caller shares one state.
 */
public final class AppFlags {
    public static final AppFlags INSTANCE = new AppFlags();
    public static boolean firstRun;
    public static boolean splashDone;
    public static boolean adReady;
    public static boolean tokenValid;
    public static boolean debugMode;
    public static boolean showGuide;
    public static boolean needRefresh;
    public static boolean networkOk;

    public final boolean getDebugMode() {
        return debugMode;
    }

    public final boolean getNetworkOk() {
        return networkOk;
    }

    public final boolean getFirstRun() {
        return firstRun;
    }

    public final boolean getShowGuide() {
        return showGuide;
    }

    public final boolean getNeedRefresh() {
        return needRefresh;
    }

    public final void setNeedRefresh(boolean r) {
        needRefresh = r;
    }

    public final boolean getTokenValid() {
        return tokenValid;
    }

    public final boolean getSplashDone() {
        return splashDone;
    }
    public final boolean getAdReady() {
        return adReady;
    }

    public final void setShowGuide(boolean v) {
        showGuide = v;
    }
    public final void setSplashDone(boolean done) {
        splashDone = done;
    }
}
