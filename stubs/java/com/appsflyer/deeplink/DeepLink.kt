// Stand-in for the AppsFlyer SDK's deep-link types (its Unified Deep Linking): the listener the
// app subscribes and the result it is handed. Here no link is ever found.
package com.appsflyer.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}

class DeepLinkResult(val deepLink: DeepLink?, val status: Status) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}

class DeepLink(val deepLinkValue: String?, val isDeferred: Boolean?)
