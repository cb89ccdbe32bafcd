// Stand-in for the Unity Ads SCAR adapter's common classes, under the short names the app's
// adapter code uses: j_2 the adapter base, e the adapter interface, c_2 the error handler, a_2 the
// signals listener, f / g_2 / h_2 the banner / interstitial / rewarded load listeners, k_2 the
// main-thread runner.
@file:Suppress("ClassName")

package com.unity3d.scar.adapter.common

import admodel.AdMetadata
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import java.util.concurrent.ConcurrentHashMap

interface c_2 {
    fun handleError(message: String)
}

interface a_2 {
    fun onSignalsCollected(signals: String)
    fun onSignalsCollectionFailed(error: String)
}

interface f {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
}

interface g_2 {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
}

interface h_2 {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
}

interface e {
    fun d(context: Context, bannerView: RelativeLayout, metadata: AdMetadata, width: Int, height: Int, listener: f)
    fun f(context: Context, metadata: AdMetadata, callback: g_2)
    fun g(context: Context, metadata: AdMetadata, callback: h_2)
}

/** a: the signal collector; b: loaded ads by placement id; d: the error handler. */
abstract class j_2(@JvmField val d: c_2) {
    @JvmField
    var a: Any? = null

    @JvmField
    val b: MutableMap<String, Any> = ConcurrentHashMap()
}

object k_2 {
    @JvmStatic
    fun a(r: Runnable) {
        Handler(Looper.getMainLooper()).post(r)
    }
}
