/*
 * Clears the buying state, then dismisses the loading indicator, when the billing service
 * connection fails.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.connectToBillingServiceFailed() {
    setBuyingState(false)
    dismissLoading()
}
