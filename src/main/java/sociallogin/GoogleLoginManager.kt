package sociallogin

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Google sign-in for the login page. This build has no Google sign-in SDK: login() signs in the
 * local test account at once and hands back its id token, which the local backend's authRegister
 * accepts.
 */
class GoogleLoginManager private constructor() {
    interface Callback {
        fun onSuccess(accessToken: String?)
        fun onError(code: Int)
    }

    var callback: Callback? = null

    fun login(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            callback?.onSuccess(TEST_ACCOUNT_TOKEN)
        }
    }

    /** The result comes straight from login(), so no activity result is expected. */
    fun onActivityResult(requestCode: Int, data: Intent?) = Unit

    /** The test account keeps no session here, so there is nothing to end. */
    fun signOut() = Unit

    fun release() {
        callback = null
    }

    companion object {
        private const val TEST_ACCOUNT_TOKEN = "local-test-account-google"
        private val shared by lazy { GoogleLoginManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
