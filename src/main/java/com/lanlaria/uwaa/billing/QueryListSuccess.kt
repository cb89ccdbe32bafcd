/*
 * Forwards the new charge items to handleQueryListSuccess, always with 1 as the first argument.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.entity.ChargeItemEntity

internal suspend fun RechargeBloc.queryListSuccess(newList: MutableList<ChargeItemEntity>, isPreLoad: Boolean) {
  handleQueryListSuccess(1, newList, isPreLoad)
}
