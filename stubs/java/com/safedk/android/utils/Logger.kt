// Stand-in for SafeDK's logger (injected by the AppLovin SafeDK plugin): writes to the debug log.
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(msg: String) {
        Log.d("SafeDK", msg)
    }
}
