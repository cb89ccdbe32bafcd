/*
 * Forwards the no-repair-order result and its auto-restore flag to handleNoRepairOrder unchanged.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.noRepairOrderFromGoogle(isAutoRestore: Boolean) {
  handleNoRepairOrder(isAutoRestore)
}
