package com.lanlaria.uwaa.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.lanlaria.uwaa.event.AfDeepLinkEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.http.entity.DeepLinkEntity

/**
 * Ties AppsFlyer's data to the signed-in user's uid (UMPTool starts the SDK once consent is known).
 */
class AppsFlyerManager private constructor(private val uid: Int) {
    fun initAppsFlyer(context: Context) {
        AppsFlyerLib.getInstance().setCustomerUserId(uid.toString())
        // A link AppsFlyer resolves (tapped, or deferred past the install) carries the app link in
        // its deep_link_value; MainActivity reports and opens it.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            val link = result.deepLink
            if (result.status != DeepLinkResult.Status.FOUND || link == null) return@subscribeForDeepLink
            DeepLinkManager.parseClipboardText(link.deepLinkValue.orEmpty())?.let {
                it.linkSource = "oneLink"
                it.deeplink_source = if (link.isDeferred == true) DeepLinkEntity.SOURCE_TYPE_AF_DDL else DeepLinkEntity.SOURCE_TYPE_AF_UDL
                EventBus.getInstance().postAfDeepLink(AfDeepLinkEvent(it))
            }
        }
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
