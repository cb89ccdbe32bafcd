/*
 * Runs Google, Facebook and TikTok sign-in from a host Activity and shows failures as toasts. Each
 * login method stores a provider code in loginType before starting its flow. The callbacks from
 * registerLoginCallbacks and the routing in onActivityResult then read that code, so callbacks
 * must be registered before a Google or Facebook login, and the host must forward its activity
 * results here. On success the token and account type go into the user session, the last login
 * type is saved, and onRequest receives the type and token.
 */
package com.lanlaria.uwaa.ui.login

import android.app.Activity
import android.content.Intent
import com.tiktok.open.sdk.auth.AuthApi
import com.tiktok.open.sdk.auth.AuthRequest
import com.tiktok.open.sdk.auth.utils.PKCEUtils
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import sociallogin.FacebookLoginManager
import sociallogin.GoogleLoginManager
import sociallogin.TikTokLoginManager

/**
 * 第三方登录助手类
 */
class SocialLoginHelper(var activity: Activity?) {
    /**
     * Provider code of the current attempt: "3" is Google, "5" is Facebook, "6" is TikTok, and it
     * is empty when none is active. It picks both the manager that receives activity results and
     * the failure text.
     */
    var loginType: String = ""
        private set
    /**
     * 登录注册回调
     */
    fun registerLoginCallbacks(
        onRequest: (type: String, accessToken: String) -> Unit,
    ) {
        // Google
        GoogleLoginManager.getInstance().callback = object : GoogleLoginManager.Callback {
            // The session and last_login_type are written before the token is checked, so a null
            // token is stored as an empty string. Only a non-empty token reaches onRequest;
            // otherwise the error shows code -2.
            override fun onSuccess(accessToken: String?) {
                UserSessionManager.getInstance().apply {
                    setAccessToken(accessToken ?: "")
                    setAccountType(loginType)
                }

                SpUtils.getInstance().put("last_login_type", loginType)
                if (!accessToken.isNullOrEmpty()) {
                    onRequest(loginType, accessToken)
                } else {
                    showLoginError("-2")
                }
            }

            override fun onError(code: Int) {
                showLoginError(code.toString())
            }
        }
        // Facebook
        FacebookLoginManager.getInstance()
            .setCallback(object : FacebookLoginManager.Callback {
                // Same flow as the Google callback; Facebook error codes arrive as strings and are
                // shown unchanged.
                override fun onSuccess(token: String?) {
                    UserSessionManager.getInstance().apply {
                        setAccessToken(token ?: "")
                        setAccountType(loginType)
                    }

                    SpUtils.getInstance().put("last_login_type", loginType)
                    if (!token.isNullOrEmpty()) {
                        onRequest(loginType, token)
                    } else {
                        showLoginError("-2")
                    }
                }

                override fun onError(code: String) {
                    showLoginError(code)
                }
            })
    }

    /**
     * 第三方登录 - Facebook
     */
    fun loginWithFacebook() {
        activity?.let {
            FacebookLoginManager.getInstance().logOut()
            // Set before login starts, so the callback and onActivityResult see "5" when the
            // result comes back.
            loginType = "5"
            FacebookLoginManager.getInstance().login(it)
        }
    }

    /**
     * 第三方登录 - Google
     */
    fun loginWithGoogle() {
        activity?.let {
            GoogleLoginManager.getInstance().signOut(it)
            loginType = "3"
            GoogleLoginManager.getInstance().login(it)
        }
    }

    /**
     * 第三方登录 - TikTok
     */
    fun loginWithTikTok() {
        activity?.let {
            loginType = "6"
            // Every TikTok attempt gets a fresh code verifier and an AuthApi bound to the current
            // activity, both stored on the shared manager.
            val tiktokManager = TikTokLoginManager.getInstance().apply {
                setDebug(true)
                authApi = AuthApi(it)
                codeVerifier = PKCEUtils.generateCodeVerifier()
            }
            val request = AuthRequest(
                "YOUR_TIKTOK_CLIENT_KEY",
                "user.info.basic",
                tiktokManager.getRedirectUri(),
                tiktokManager.getState()
            )
            // If authorization cannot start, the TikTok failure text is shown with no code
            // appended.
            try {
                tiktokManager.getAuthApi()?.authorize(request, AuthApi.AuthMethod.ChromeTab)
            } catch (e: Exception) {
                showLoginError()
            }
        }
    }


    /**
     * 清楚第三方登录信息
     */
    fun reset() {
        // All three managers are released whichever one was used. With activity null, later login
        // calls and error toasts do nothing.
        GoogleLoginManager.getInstance().release()
        FacebookLoginManager.getInstance().release()
        TikTokLoginManager.getInstance().release()
        loginType = ""
        activity = null
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        try {
            // Only Google and Facebook results are forwarded; for TikTok or an empty loginType the
            // result is ignored. Any exception is printed, not rethrown.
            if (loginType == "3") {
                GoogleLoginManager.getInstance().onActivityResult(requestCode, data)
            } else if (loginType == "5") {
                FacebookLoginManager.getInstance().onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 错误提示
     */
    fun showLoginError(errorCode: String = "", errorMsg: String = "") {
        activity?.let {
            // Example: loginType "5" with errorCode "-2" shows the Facebook failure text followed
            // by "(-2)", while an empty code adds nothing.
            val typeMsg = when (loginType) {
                "3" -> it.getString(R.string.common_login_google_failed_msg)
                "5" -> it.getString(R.string.common_login_facebook_failed_msg)
                "6" -> it.getString(R.string.common_login_tiktok_failed_msg)
                else -> it.getString(R.string.login_title_login_failure)
            }
            val desc = if (errorCode.isEmpty()) "" else "($errorCode)"
            val msg = typeMsg + desc
            SnackToast.showToast(msg)
        }
    }

}
