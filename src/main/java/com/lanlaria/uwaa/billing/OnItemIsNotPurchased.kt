/*
 * Hands the trade number of the unpurchased item to handleItemIsNotPurchased.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.onItemIsNotPurchased(tradeNo: String) {
  handleItemIsNotPurchased(tradeNo)
}
