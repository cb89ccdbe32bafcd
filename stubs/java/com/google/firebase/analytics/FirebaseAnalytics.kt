// Stand-in for Firebase Analytics: accepts the calls and sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun setAnalyticsCollectionEnabled(enabled: Boolean) = Unit

    fun setUserId(id: String?) = Unit

    fun logEvent(name: String, params: Bundle?) = Unit

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context) = shared
    }
}
