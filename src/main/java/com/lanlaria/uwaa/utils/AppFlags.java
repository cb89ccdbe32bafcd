/*
 * Holds process-wide boolean flags in static fields, all false until set. Every flag has a static
 * getter, but only needRefresh, showGuide, splashDone and tokenValid have setters; the others
 * change only through their public fields. The INSTANCE object carries no state of its own.
 */
package com.lanlaria.uwaa.utils;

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

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static boolean getNetworkOk() {
        return networkOk;
    }

    public static boolean getFirstRun() {
        return firstRun;
    }

    public static boolean getShowGuide() {
        return showGuide;
    }

    public static boolean getNeedRefresh() {
        return needRefresh;
    }

    public static void setNeedRefresh(boolean r) {
        needRefresh = r;
    }

    public static boolean getTokenValid() {
        return tokenValid;
    }

    public static boolean getSplashDone() {
        return splashDone;
    }
    public static boolean getAdReady() {
        return adReady;
    }

    public static void setShowGuide(boolean v) {
        showGuide = v;
    }
    public static void setSplashDone(boolean done) {
        splashDone = done;
    }
    public static void setTokenValid(boolean valid) {
        tokenValid = valid;
    }
}
