/*
 * Forwards the payment failure's error code and message to handlePayFailed unchanged.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.onPayFailed(errorCode: Int, errorMsg: String) {
  handlePayFailed(errorCode, errorMsg)
}
