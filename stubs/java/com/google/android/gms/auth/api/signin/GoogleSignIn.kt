// Stand-in for Google Sign-In (play-services-auth; its sign-in needs the Google Play services app,
// which isn't here): the client's sign-in intent opens the stand-in sign-in screen, whose result
// carries the local test account. GoogleSignInAccount, GoogleSignInOptions, Task and ApiException
// are the real classes of play-services-base, -basement and -tasks.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** The result's extra that holds the signed-in account. */
    internal const val EXTRA_ACCOUNT = "googleSignInAccount"
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    /** The account of a sign-in result; without one (the screen was left), a cancelled sign-in. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = data?.getParcelableExtra<GoogleSignInAccount>(EXTRA_ACCOUNT)
            ?: return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        return Tasks.forResult(account)
    }
}

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java).putExtra(SignInHubActivity.EXTRA_OPTIONS, options)

    /** The test account is kept on no device, so there is no stored account to clear. */
    fun signOut(): Task<Void> = Tasks.forResult(null)
}
