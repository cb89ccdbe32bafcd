/*
 * Resolves the install source from the "AF_STORE" manifest meta-data and records the first source
 * ever seen in MmkvStore under "first_app_source", so a later value does not replace it. Both
 * values are cached in memory after the first lookup.
 */
package com.lanlaria.uwaa.utils

import android.content.pm.PackageManager
import com.lanlaria.uwaa.IApplication

object AppSourceHelper {
    private var appSource: String = ""
    private var firstAppSource: String = ""

    fun getAppSource(): String {
        if (appSource.isEmpty()) {
            val context = IApplication.instance
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.applicationContext.packageName, PackageManager.GET_META_DATA
            )
            // A missing key gives "none", so appSource is never empty after this line.
            appSource = applicationInfo.metaData.getString("AF_STORE") ?: "none"
            firstAppSource = MmkvStore.getInstance().getString("first_app_source")
            // Only the first run seeds the store. If the first run reports "a" and a later one
            // reports "b", appSource becomes "b" while firstAppSource stays "a".
            if (firstAppSource.isEmpty()) {
                MmkvStore.getInstance().put("first_app_source", appSource)
                firstAppSource = appSource
            }
            "getAppSource{$appSource} getFirstAppSource{$firstAppSource}".logFive()
        }
        return appSource.ifEmpty { "none" }
    }

    fun getFirstAppSource(): String {
        if (firstAppSource.isEmpty()) {
            val storedSource = MmkvStore.getInstance().getString("first_app_source")
            if (storedSource.isNotEmpty()) {
                firstAppSource = storedSource
            } else {
                // When nothing is stored yet, getAppSource fills both fields and seeds the store.
                getAppSource()
            }
        }
        "getFirstAppSource{$firstAppSource}".logFive()
        return firstAppSource.ifEmpty { "none" }
    }
}
