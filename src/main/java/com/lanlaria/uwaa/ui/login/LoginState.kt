/*
 * Single screen state held by LoginVM; it starts at Idle.
 */
package com.lanlaria.uwaa.ui.login

import com.lanlaria.uwaa.ui.base.BaseTag

data class LoginState(
    val dataState: LoginDataState = LoginDataState.Idle,
): BaseTag
