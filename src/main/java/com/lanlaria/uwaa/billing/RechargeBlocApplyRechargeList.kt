/*
 * Merges a successful recharge-list response into the bloc's cached rechargeList, then hands it to
 * fetchData; a non-zero code or null data leaves the cache unchanged.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity

internal suspend fun RechargeBloc.applyRechargeListResponse(
    response: BaseEntity<RechargeListEntity>,
    isPreLoad: Boolean,
) {
    val data = response.data
    if (response.code == 0 && data != null) {
        if (rechargeList == null) {
            rechargeList = data
        } else {
            // The existing cache object is reused: only these four fields change, and any other
            // fields keep their earlier values.
            rechargeList!!.vipList = data.vipList
            rechargeList!!.bannerLevelList = data.bannerLevelList
            rechargeList!!.normalLevelList = data.normalLevelList
            rechargeList!!.retain_way = data.retain_way
        }
        rechargeList!!.isVipRequest = false
        fetchData(rechargeList!!, isPreLoad)
    } else {
        // failure: code and message are read but not reported
        response.code
        response.msg.length
    }
}
