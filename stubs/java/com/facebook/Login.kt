// Stand-in for the Facebook SDK's login types (facebook-core; the login service can't be reached
// here): the access token, the callback manager that routes activity results to the login manager,
// the callback and its exception, and the login screen, which logs in the local test account at
// once and finishes with its access token as the result; the local backend's authRegister accepts it.
package com.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class AccessToken(val token: String)

interface CallbackManager {
    /** True when the result belonged to a callback registered with this manager. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}

internal class CallbackManagerImpl : CallbackManager {
    val callbacks = mutableMapOf<Int, (resultCode: Int, data: Intent?) -> Unit>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: return false
        callback(resultCode, data)
        return true
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)

class FacebookActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TOKEN, TEST_ACCOUNT_TOKEN))
        finish()
    }

    internal companion object {
        const val EXTRA_TOKEN = "access_token"
        const val TEST_ACCOUNT_TOKEN = "local-test-account-facebook"
    }
}
