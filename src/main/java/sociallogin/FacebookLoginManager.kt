package sociallogin

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook login for the login page: login() starts Facebook's login for a result, and
 * onActivityResult() hands it to the callback manager, whose callback passes on the access token,
 * "-1" for a cancelled login or the error's message.
 */
class FacebookLoginManager private constructor() {
    interface Callback {
        fun onSuccess(token: String?)
        fun onError(code: String)
    }

    private var callback: Callback? = null
    private val callbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                callback?.onSuccess(result.accessToken.token)
            }

            override fun onCancel() {
                callback?.onError("-1")
            }

            override fun onError(error: FacebookException) {
                callback?.onError(error.message ?: "")
            }
        })
    }

    fun setCallback(cb: Callback?) {
        callback = cb
    }

    fun login(activity: Activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun logOut() {
        LoginManager.getInstance().logOut()
    }

    fun release() {
        callback = null
    }

    companion object {
        private val shared by lazy { FacebookLoginManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
