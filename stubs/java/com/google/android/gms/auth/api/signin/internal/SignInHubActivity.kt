// Stand-in for Google Sign-In's sign-in screen (play-services-auth): signs in the local test account
// at once and finishes with it as the result, with an id token when the options asked for one; the
// local backend's authRegister accepts that token.
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = intent.getParcelableExtra<GoogleSignInOptions>(EXTRA_OPTIONS) ?: GoogleSignInOptions.DEFAULT_SIGN_IN
        // zaa is the real class's factory (id, id token, email, display, given and family name,
        // photo, expiry in seconds, obfuscated id, granted scopes).
        val account = GoogleSignInAccount.zaa(TEST_ACCOUNT_ID, TEST_ACCOUNT_TOKEN.takeIf { options.isIdTokenRequested },
            TEST_ACCOUNT_EMAIL, "Test Account", "Test", "Account", null,
            System.currentTimeMillis() / 1000 + 3600, TEST_ACCOUNT_ID, options.scopes.toSet())
        setResult(RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account))
        finish()
    }

    internal companion object {
        const val EXTRA_OPTIONS = "config"
        const val TEST_ACCOUNT_ID = "local-test-account"
        const val TEST_ACCOUNT_TOKEN = "local-test-account-google"
        const val TEST_ACCOUNT_EMAIL = "test-account@local.example"
    }
}
