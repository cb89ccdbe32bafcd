package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity

internal suspend fun RechargeBloc.applyRechargeListResponse(
    response: BaseEntity<RechargeListEntity>,
    isPreLoad: Boolean,
) {
    val data = response.data
    if (response.code == 0 && data != null) {
        // The first load caches the whole entity; later loads overwrite only these four fields and
        // keep the rest.
        if (getRechargeListStatic() == null) {
            setRechargeList(data)
        } else {
            getRechargeListStatic()!!.vipList = data.vipList
            getRechargeListStatic()!!.bannerLevelList = data.bannerLevelList
            getRechargeListStatic()!!.normalLevelList = data.normalLevelList
            getRechargeListStatic()!!.retain_way = data.retain_way
        }
        // This is reset on every successful load, before fetchDataWrap sees the entity.
        getRechargeListStatic()!!.isVipRequest = false
        fetchDataWrap(getRechargeListStatic()!!, isPreLoad)
    } else {
        // failure: code and message are read but not reported
        response.code
        response.msg.length
    }
}
