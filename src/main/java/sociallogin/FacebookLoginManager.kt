package sociallogin

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Facebook login for the login page. This build has no Facebook login SDK: login() logs in the
 * local test account at once and hands back its access token, which the local backend's
 * authRegister accepts.
 */
class FacebookLoginManager private constructor() {
    interface Callback {
        fun onSuccess(token: String?)
        fun onError(code: String)
    }

    private var callback: Callback? = null

    fun setCallback(cb: Callback?) {
        callback = cb
    }

    fun login(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            callback?.onSuccess(TEST_ACCOUNT_TOKEN)
        }
    }

    /** The result comes straight from login(), so no activity result is expected. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    /** The test account keeps no session here, so there is nothing to end. */
    fun logOut() = Unit

    fun release() {
        callback = null
    }

    companion object {
        private const val TEST_ACCOUNT_TOKEN = "local-test-account-facebook"
        private val shared by lazy { FacebookLoginManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
