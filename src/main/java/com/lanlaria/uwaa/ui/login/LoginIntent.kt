/*
 * Actions the login screen sends to LoginVM; only AuthRegister.idToken is required, and its other
 * fields default to empty strings.
 */
package com.lanlaria.uwaa.ui.login

import com.lanlaria.uwaa.ui.base.BaseMarker

sealed class LoginIntent : BaseMarker {

    object Init : LoginIntent()

    data class AuthRegister(
        val accountType: String = "",
        val idToken: String,
        val authorizationCode: String = "",
        val redirectUri: String = ""
    ) : LoginIntent()

}
