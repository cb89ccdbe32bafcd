/*
 * Builds the recharge-list request and calls the shared Retrofit API; the two location strings and
 * ext are sent unchanged under fixed snake_case keys.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.RechargeListEntity

internal suspend fun fetchRechargeListResponse(
    rechargeLocation: String,
    vipRechargeLocation: String,
    ext: String,
): BaseEntity<RechargeListEntity> {
    val payload = mapOf(
        "recharge_location" to rechargeLocation,
        "vip_recharge_location" to vipRechargeLocation,
        "ext" to ext,
    )
    return RetrofitClient.api.getRechargeListV5(payload)
}
