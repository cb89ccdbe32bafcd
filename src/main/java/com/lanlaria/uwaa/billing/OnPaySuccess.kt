/*
 * Passes the successful payment's purchase straight to handlePaySuccess.
 */
package com.lanlaria.uwaa.billing

import com.android.billingclient.api.Purchase

internal suspend fun RechargeBloc.onPaySuccess(purchase: Purchase) {
  handlePaySuccess(purchase)
}
