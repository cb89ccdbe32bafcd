package com.lanlaria.uwaa.utils;

import android.content.Context;
import android.content.res.Resources;

import com.lanlaria.uwaa.IApplication;

public final class DensityUtils {
    public static final DensityUtils INSTANCE = new DensityUtils();

    public final Context getContext() {
        return IApplication.Companion.INSTANCE.getContext();
    }

    public final float getDensity() {
            return this.getContext().getResources().getDisplayMetrics().density;
        }

    public final float getScaledDensity() {
        return this.getDensity() * this.getContext().getResources().getConfiguration().fontScale;
    }

    /**
     * Read from system resources, not from the app context.
     */
    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public final int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public final int dpToPxInt(int dpValue) {
        // Adding 0.5 rounds positive results to the nearest pixel. At density 2.75, 10 dp gives 28
        // px.
        return (int)((float)dpValue * this.getDensity() + 0.5F);
    }

    public final float dpToPx(float dpValue) {
        return (float)dpValue * this.getDensity() + 0.5F;
    }

    public final int pxToDp(int pxValue) {
        // At density 2.75, 28 px gives round(10.18) = 10 dp.
        return (int) ((float)pxValue / this.getDensity() + 0.5F);
    }

    public final int spToPx(int spValue) {
        return (int) ((float)spValue * this.getScaledDensity() + 0.5F);
    }
}
