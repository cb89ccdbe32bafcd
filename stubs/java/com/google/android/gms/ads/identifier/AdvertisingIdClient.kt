// Stand-in for the Google advertising-id client: one random id for the life of the process.
package com.google.android.gms.ads.identifier

import android.content.Context
import android.os.Looper
import java.util.UUID

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    private val info by lazy { Info(UUID.randomUUID().toString(), false) }

    /** Blocks in the real client, so like it this refuses the main thread. */
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Calling this from your main thread can lead to deadlock" }
        return info
    }
}
