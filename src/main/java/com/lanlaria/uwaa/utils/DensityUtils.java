/*
 * Converts between dp, sp and pixels using the application context's display density, with sp also
 * multiplied by the font-scale setting. Screen width and height come from the system resources
 * instead.
 */
package com.lanlaria.uwaa.utils;

import android.content.Context;
import android.content.res.Resources;

import com.lanlaria.uwaa.IApplication;

public final class DensityUtils {
    public static final DensityUtils INSTANCE = new DensityUtils();

    public static Context getContext() {
        return IApplication.Companion.INSTANCE.getContext();
    }

    public static float getDensity() {
            return getContext().getResources().getDisplayMetrics().density;
        }

    public static float getScaledDensity() {
        return getDensity() * getContext().getResources().getConfiguration().fontScale;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPxInt(int dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, giving 28 px.
        return (int)((float)dpValue * getDensity() + 0.5F);
    }

    public static int dpToPx(int dpValue) {
        return dpToPxInt(dpValue);
    }

    public static float dpToPx(float dpValue) {
        // This adds the same 0.5 but does not truncate, so 10 dp at density 2.75 gives 28.0.
        return dpValue * getDensity() + 0.5F;
    }

    public static int pxToDp(int pxValue) {
        return (int) ((float)pxValue / getDensity() + 0.5F);
    }

    public static int spToPx(int spValue) {
        return (int) ((float)spValue * getScaledDensity() + 0.5F);
    }
}
