/*
 * Hands the product ID whose query failed to handleQueryProductFailed.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.queryProductFailed(productId: String) {
  handleQueryProductFailed(productId)
}
