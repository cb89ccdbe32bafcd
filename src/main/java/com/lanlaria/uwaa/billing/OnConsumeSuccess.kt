/*
 * Forwards a consumed purchase and both flags to handleConsumeSuccess, with "0" as the final
 * argument.
 */
package com.lanlaria.uwaa.billing

import com.android.billingclient.api.Purchase

internal suspend fun RechargeBloc.onConsumeSuccess(
    purchase: Purchase,
    isNormalBuy: Boolean,
    isAutoRestore: Boolean
) {
  handleConsumeSuccess(purchase, isNormalBuy, isAutoRestore, "0")
}
