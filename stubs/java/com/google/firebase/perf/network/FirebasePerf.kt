// Stand-in for Firebase Performance network tracing: measures nothing, and hands the connection
// or call on untouched (enqueue really enqueues the OkHttp call).
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
}
