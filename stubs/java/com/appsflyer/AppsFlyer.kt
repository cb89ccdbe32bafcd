// Stand-in for the AppsFlyer SDK: accepts the calls and sends nothing; its UID is made once per
// install and kept in the app's preferences, like the SDK's own.
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.util.UUID

class AppsFlyerConsent private constructor() {
    companion object {
        @JvmStatic
        fun forGDPRUser(dataUsage: Boolean, adsPersonalization: Boolean) = AppsFlyerConsent()
    }
}

class AppsFlyerLib private constructor() {
    fun setConsentData(c: AppsFlyerConsent) = Unit
    fun setCustomerUserId(id: String?) = Unit
    fun unregisterConversionListener() = Unit

    fun start(context: Context, devKey: String, listener: AppsFlyerRequestListener?) {
        getAppsFlyerUID(context)
        Handler(Looper.getMainLooper()).post { listener?.onSuccess() }
    }

    fun getAppsFlyerUID(context: Context): String {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return prefs.getString("uid", null) ?: "${System.currentTimeMillis()}-${UUID.randomUUID().mostSignificantBits.toULong()}"
            .also { prefs.edit().putString("uid", it).apply() }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
