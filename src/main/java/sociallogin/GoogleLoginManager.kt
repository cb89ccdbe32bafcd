/*
 * Signs in with Google through one shared instance. login() builds a GoogleSignInClient whose
 * options ask for an id token for SERVER_CLIENT_ID and for the email, keeps the client for
 * signOut(), and starts its sign-in intent with REQUEST_CODE. The host activity must pass its
 * result to onActivityResult(), which answers callback with the account's id token or with an
 * ApiException's status code. A result that arrives while callback is null, as after release(), is
 * dropped.
 */
package sociallogin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for the login page: login() starts Google's sign-in for a result, and
 * onActivityResult() hands back the account's id token, or the sign-in's status code.
 */
class GoogleLoginManager private constructor() {
    interface Callback {
        fun onSuccess(accessToken: String?)
        fun onError(code: Int)
    }

    var callback: Callback? = null
    private var client: GoogleSignInClient? = null
    private val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(SERVER_CLIENT_ID)
        .requestEmail()
        .build()

    fun login(activity: Activity) {
        val signIn = GoogleSignIn.getClient(activity.applicationContext, options).also { client = it }
        activity.startActivityForResult(signIn.signInIntent, REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Results of the activity's other requests are left to their own handlers.
        if (requestCode != REQUEST_CODE) return
        try {
            // getResult throws the task's ApiException when the sign-in did not succeed, which
            // routes to onError.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            callback?.onSuccess(account?.idToken)
        } catch (e: ApiException) {
            callback?.onError(e.statusCode)
        }
    }

    /** Ends Google's signed-in session, one of an earlier process too. */
    fun signOut(activity: Activity) {
        (client ?: GoogleSignIn.getClient(activity.applicationContext, options)).signOut()
    }

    fun release() {
        callback = null
    }

    companion object {
        private const val REQUEST_CODE = 9001
        private const val SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID"
        private val shared by lazy { GoogleLoginManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
