/*
 * Snaps raw sensor angles from OrientationEventListener to 0, 90 or 270 degrees and reports each
 * change to a callback with the old and new value. The activity is held weakly, and events are
 * ignored once it is gone or finishing. The orientation field starts at -1, so the first snapped
 * angle is reported with -1 as the old value.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.bytedance.playerkit.utils.L;

import java.lang.ref.WeakReference;

public class ScreenOrientationListener extends OrientationEventListener {
    public final WeakReference<Activity> activityRef;
    public final OnRotationListener callback;
    public boolean enabled;
    /**
     * Degrees either side of a target angle that still count as that orientation. A raw 80 is
     * landscape because |90 - 80| = 10, but a raw 70 is not.
     */
    public int tolerance = 15;
    @SuppressWarnings("WeakerAccess")
    public int orientation = -1;

    public ScreenOrientationListener(Activity activity, OnRotationListener callback) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isAutoRotationEnabled(Context context) {
        int screenOrientation = 0;
        try {
            screenOrientation = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A value of 1 means auto-rotate is on. If the setting is missing, the default 0 makes
        // this return false.
        return screenOrientation == 1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final boolean isReverseLandscape(int orientation) {
        return Math.abs(270 - orientation) <= tolerance;
    }

    public final boolean isPortrait(int orientation) {
        // Both ends are checked because the sensor wraps at 360, so 0–15 and 345–360 both count as
        // portrait.
        return Math.abs(0 - orientation) <= tolerance
                || Math.abs(360 - orientation) <= tolerance;
    }

    public final boolean isLandscape(int orientation) {
        return Math.abs(90 - orientation) <= tolerance;
    }

    @Override
    public void disable() {
        super.disable();
        if (enabled) {
            enabled = false;
            L.v(this, "toggle", enabled);
        }
    }

    @Override
    public void enable() {
        super.enable();
        if (!enabled) {
            enabled = true;
            L.v(this, "toggle", enabled);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        int oldOrientation = this.orientation;
        // -1 is the framework's unknown value, sent when the device is close to flat, and it
        // leaves the state untouched.
        if (orientation == -1) {
            return;
        }
        // Angles outside every tolerance band, including upside-down near 180, keep the previous
        // orientation, so no callback fires.
        if (isPortrait(orientation) && this.orientation != 0) {
            this.orientation = 0;
        } else if (isLandscape(orientation) && this.orientation != 90) {
            this.orientation = 90;
        } else if (isReverseLandscape(orientation) && this.orientation != 270) {
            this.orientation = 270;
        }
        if (callback != null) {
            int currentOrientation = this.orientation;
            if (currentOrientation != -1 && oldOrientation != currentOrientation) {
                callback.onRotationChanged(oldOrientation, currentOrientation);
            }
        }
    }

    public interface OnRotationListener {
        void onRotationChanged(int oldOrientation, int newOrientation);
    }
}
