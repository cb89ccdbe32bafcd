// Stand-in for the TikTok OpenSDK PKCE helper: a random code verifier (RFC 7636, 64 characters).
package com.tiktok.open.sdk.auth.utils

import android.util.Base64
import java.security.SecureRandom

object PKCEUtils {
    @JvmStatic
    fun generateCodeVerifier(): String {
        val bytes = ByteArray(48).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
