// Stand-in for the Facebook core SDK: accepts the setup calls and does nothing with them.
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmStatic fun sdkInitialize(context: Context) = Unit
    @JvmStatic fun fullyInitialize() = Unit
    @JvmStatic fun setAutoInitEnabled(v: Boolean) = Unit
    @JvmStatic fun setAdvertiserIDCollectionEnabled(v: Boolean) = Unit
    @JvmStatic fun setAutoLogAppEventsEnabled(v: Boolean) = Unit
}
