/*
 * Models what the login screen shows as one of four cases: idle, a successful or failed account
 * check, and the login-alert switch result. LoginVM keeps exactly one of them in LoginState, and
 * each new result replaces the previous one.
 */
package com.lanlaria.uwaa.ui.login

import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity
import com.lanlaria.uwaa.http.entity.UserInfo

sealed class LoginDataState {

    object Idle : LoginDataState()

    /**
     * 登录验证返回结果
     */
    data class AuthRegisterSuccess(val data: UserInfo) : LoginDataState() {
        override fun toString(): String {
            return "AuthRegisterSuccess(data=$data)"
        }
    }

    data class AuthRegisterError(
        val errorCode: Int,
        val errorMsg: String
    ) : LoginDataState()

    data class IsShowLoginAlertData(val data: ShowLoginAlertEntity) : LoginDataState() {
        override fun toString(): String {
            return "IsShowLoginAlertData(data=$data)"
        }
    }

}
