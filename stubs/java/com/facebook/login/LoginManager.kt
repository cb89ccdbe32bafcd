// Stand-in for the Facebook SDK's login manager (facebook-common): logInWithReadPermissions opens
// the stand-in login screen for a result; the callback manager hands that result to the registered
// callback as a LoginResult.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        (callbackManager as CallbackManagerImpl).callbacks[LOGIN_REQUEST_CODE] = { resultCode, data ->
            val token = data?.getStringExtra(FacebookActivity.EXTRA_TOKEN)
            when {
                resultCode == Activity.RESULT_CANCELED -> callback?.onCancel()
                token == null -> callback?.onError(FacebookException("Login attempt failed."))
                else -> callback?.onSuccess(LoginResult(AccessToken(token)))
            }
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        activity.startActivityForResult(Intent(activity, FacebookActivity::class.java), LOGIN_REQUEST_CODE)
    }

    /** The test account's token is kept on no device, so there is no stored token to clear. */
    fun logOut() = Unit

    companion object {
        private const val LOGIN_REQUEST_CODE = 0xface
        private val shared by lazy { LoginManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
