/*
 * Calls the same handleConsumeSuccess as onConsumeSuccess, differing only by passing "1" last.
 */
package com.lanlaria.uwaa.billing

import com.android.billingclient.api.Purchase

internal suspend fun RechargeBloc.onPurchaseSuccess(purchase: Purchase, isNormalBuy: Boolean, isAutoRestore: Boolean) {
  handleConsumeSuccess(purchase, isNormalBuy, isAutoRestore, "1")
}
