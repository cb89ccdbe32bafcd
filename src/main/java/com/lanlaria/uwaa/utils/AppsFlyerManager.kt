package com.lanlaria.uwaa.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * Ties AppsFlyer's data to the signed-in user's uid (UMPTool starts the SDK once consent is known).
 */
class AppsFlyerManager private constructor(private val uid: Int) {
    fun initAppsFlyer(context: Context) {
        AppsFlyerLib.getInstance().setCustomerUserId(uid.toString())
    }

    fun unregisterListener() = AppsFlyerLib.getInstance().unregisterConversionListener()

    companion object {
        @Volatile
        private var instance: AppsFlyerManager? = null

        /** The manager for uid; without a uid, the current one (uid 0 before any). */
        @Synchronized
        fun getOrCreate(uid: Int? = null): AppsFlyerManager {
            val current = instance
            if (current != null && (uid == null || current.uid == uid)) return current
            return AppsFlyerManager(uid ?: 0).also { instance = it }
        }
    }
}
