// Stand-in for the TikTok OpenSDK login (as the app calls it, the response by its short names):
// authorize() signs in a local test account at once and delivers the redirect to the calling
// activity (onNewIntent), carrying an authorization code the local backend accepts.
package com.tiktok.open.sdk.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri

class AuthRequest(val clientKey: String, val scope: String, val redirectUri: String, val state: String)

/** a() is the authorization code, b() the state, c() the granted scopes, g() the error, if any. */
class AuthResponse(private val code: String, private val state: String?, private val scopes: String, private val error: String?) {
    fun a() = code
    fun b() = state
    fun c() = scopes
    fun g() = error
}

class AuthApi(private val activity: Activity) {
    enum class AuthMethod { ChromeTab }

    fun authorize(request: AuthRequest, method: AuthMethod): Boolean {
        val redirect = Uri.parse(request.redirectUri).buildUpon()
            .appendQueryParameter("code", TEST_ACCOUNT_CODE)
            .appendQueryParameter("state", request.state)
            .appendQueryParameter("scopes", request.scope)
            .build()
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, redirect, activity, activity.javaClass)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        return true
    }

    /** The response carried by a redirect to redirectUri, or null for any other intent. */
    fun getAuthResponseFromIntent(intent: Intent, redirectUri: String): AuthResponse? {
        val uri = intent.data ?: return null
        if (!uri.toString().startsWith(redirectUri)) return null
        return AuthResponse(uri.getQueryParameter("code") ?: "", uri.getQueryParameter("state"),
            uri.getQueryParameter("scopes") ?: "", uri.getQueryParameter("error"))
    }

    private companion object {
        const val TEST_ACCOUNT_CODE = "local-test-account-tiktok"
    }
}
