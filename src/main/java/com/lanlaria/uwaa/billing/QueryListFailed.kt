/*
 * Forwards the caller's type and preload flag to handleQueryListFailed unchanged.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.queryListFailed(type: Int, isPreLoad: Boolean) {
  handleQueryListFailed(type, isPreLoad)
}
