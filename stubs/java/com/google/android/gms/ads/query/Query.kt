// Stand-in for the Google Mobile Ads query info (ad signals): hands back an opaque, random query.
package com.google.android.gms.ads.query

import android.content.Context
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.postMain
import java.util.UUID

abstract class QueryInfoGenerationCallback {
    open fun onSuccess(queryInfo: QueryInfo) {}
    open fun onFailure(error: String) {}
}

class QueryInfo private constructor(val query: String) {
    companion object {
        @JvmStatic
        fun generate(context: Context, format: AdFormat, request: AdRequest, callback: QueryInfoGenerationCallback) = postMain {
            callback.onSuccess(QueryInfo(UUID.randomUUID().toString()))
        }
    }
}
