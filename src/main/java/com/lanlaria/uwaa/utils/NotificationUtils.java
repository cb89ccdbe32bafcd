package com.lanlaria.uwaa.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Method;

public class NotificationUtils {
    /**
     * Queries the notification service's private methods by reflection. On any failure along the way
     * the public API is asked where available; otherwise it counts as enabled.
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Get application info
        ApplicationInfo appInfo = context.getApplicationInfo();

        // Get the package name
        String pkg = context.getApplicationContext().getPackageName();

        int uid = appInfo.uid;
        try {
            // Ask the system notification service through reflection
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            final Object iNotiMngObj = getService.invoke(notificationManager);
            Method areNotificationsEnabledForPackage = iNotiMngObj.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            areNotificationsEnabledForPackage.setAccessible(true);
            boolean isOpen = (Boolean) areNotificationsEnabledForPackage.invoke(iNotiMngObj, pkg, uid);
            return isOpen;
        } catch (Exception e) {
            // Method lookup, access, invocation or a null result all land here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                return nm == null || nm.areNotificationsEnabled();
            }
            return true;
        }
    }
    public static boolean isNotificationAllowed(Context context) {
        // The reflection check runs only when this first check says false.
        if(PermissionLauncher.INSTANCE.areNotificationsEnabled2(context)){
            return true;
        }
        return areNotificationsEnabled(context);
    }
}
