/*
 * Requests the VIP charge-item list for one recharge location through the shared Retrofit API;
 * being suspend, thrown exceptions reach the caller.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ChargeItemEntity

suspend fun fetchFullVipList(rechargeLocation: String): BaseEntity<List<ChargeItemEntity>> {
    return RetrofitClient.api.getVipList(mapOf("recharge_location" to rechargeLocation))
}
