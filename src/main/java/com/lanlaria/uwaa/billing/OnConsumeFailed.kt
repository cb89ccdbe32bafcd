/*
 * Passes the purchase whose consumption failed straight to handleConsumeFailed.
 */
package com.lanlaria.uwaa.billing

import com.android.billingclient.api.Purchase

internal suspend fun RechargeBloc.onConsumeFailed(purchase: Purchase) {
  handleConsumeFailed(purchase)
}
