// Stand-in for the AppsFlyer SDK: accepts the calls and sends nothing; its UID is made once per
// install and kept in the app's preferences, like the SDK's own. It keeps the deep-link listener
// and, once started, tells it that no link was found.
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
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

    private var deepLinkListener: DeepLinkListener? = null

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    fun start(context: Context, devKey: String, listener: AppsFlyerRequestListener?) {
        getAppsFlyerUID(context)
        Handler(Looper.getMainLooper()).post {
            listener?.onSuccess()
            deepLinkListener?.onDeepLinking(DeepLinkResult(null, DeepLinkResult.Status.NOT_FOUND))
        }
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
