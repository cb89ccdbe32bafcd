/*
 * Reports a successful product query by calling handleQueryProductSuccess with no arguments.
 */
package com.lanlaria.uwaa.billing

internal suspend fun RechargeBloc.queryProductSuccess() {
  handleQueryProductSuccess()
}
