/*
 * Turns login intents into network requests and publishes each result as a new LoginState.
 * handleIntent sends Init to the login-alert switch fetch and AuthRegister to the account check.
 * Both run through launchState, and their callbacks replace dataState via setState and copy.
 * Because dataState holds one value, whichever request finishes last decides what the screen sees.
 */
package com.lanlaria.uwaa.ui.login

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.base.MVIViewModel
import com.lanlaria.uwaa.utils.AppSourceHelper

class LoginVM : MVIViewModel<LoginIntent, LoginState>() {

    override fun handleIntent(intent: LoginIntent) {
        when (intent) {
            is LoginIntent.AuthRegister -> {
                // The arguments follow authRegister's parameter order, which puts idToken first,
                // unlike the intent's field order.
                authRegister(
                    intent.idToken,
                    intent.accountType,
                    intent.authorizationCode,
                    intent.redirectUri
                )
            }

            LoginIntent.Init -> {
                init()
            }
        }
    }

    /**
     * The screen starts at LoginDataState.Idle until a request reports back.
     */
    override fun initialState(): LoginState {
        return LoginState()
    }

    /**
     *  验证登录账号
     */
    private fun authRegister(
        idToken: String,
        accountType: String,
        authorizationCode: String,
        redirectUri: String
    ) {
        // The map is built inside block, so first_app_source is read when the request runs,
        // not when the intent was created.
        launchState(
            block = {
                val reqMap = mapOf(
                    "id_token" to idToken,
                    "account_type" to accountType,
                    "authorization_code" to authorizationCode,
                    "redirect_uri" to redirectUri,
                    "first_app_source" to AppSourceHelper.getFirstAppSource()
                )
                RetrofitClient.api.authRegister(reqMap)
            },
            onSuccess = {
                this.setState {
                    // Replaces any earlier dataState, including a login-alert result, with the
                    // returned user info.
                    copy(
                        dataState = LoginDataState.AuthRegisterSuccess(it)
                    )
                }
            },
            onError = {
                this.setState {
                    // The failure's errorMessage is stored as errorMsg, so the screen gets an
                    // error state instead of an exception.
                    copy(
                        dataState = LoginDataState.AuthRegisterError(
                            errorCode = it.errorCode,
                            errorMsg = it.errorMessage
                        )
                    )
                }
            }
        )
    }

    private fun init() {
        // Init only fetches the login-alert switch; no account data is loaded here.
        isShowLoginAlert()
    }

    /**
     * 登录提示 - 开关
     */
    private fun isShowLoginAlert() {
        // onError is empty, so a failed request leaves dataState as it was.
        launchState(
            block = {
                RetrofitClient.api.isShowLoginAlert()
            },
            onSuccess = {
                this.setState {
                    copy(
                        dataState = LoginDataState.IsShowLoginAlertData(it)
                    )
                }
            },
            onError = {}
        )
    }


}
