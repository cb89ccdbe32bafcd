/*
 * Fetches the VIP subscription list for a recharge location on the IO dispatcher, then on the main
 * dispatcher stores it in the bloc's shared rechargeList and passes that object to fetchData.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * 加载会员数据
 */
suspend fun RechargeBloc.requestVipData(rechargeLocation: String) {
    try {
        // Without a network connection the function returns before any request or state change.
        if (!NetworkMonitor.isConnected()) return
        val resp = withContext(Dispatchers.IO) {
            RetrofitClient.api.getVipList(
                mapOf(
                    "recharge_location" to rechargeLocation
                )
            )
        }
        withContext(Dispatchers.Main) {
            if (resp.code == 0 && resp.data != null) {
                 val list = resp.data!!
                 // The list object is created lazily; an existing one keeps its other fields and
                 // only gains the VIP list and flag.
                 if(rechargeList == null){
                     rechargeList = RechargeListEntity()
                 }
                 rechargeList!!.subscribeVipList = list
                 rechargeList!!.isVipRequest = true
                 fetchData(rechargeList!!)
            } else {
                // failed response: code and message are read but not acted on
                resp.code
                resp.msg.length
            }
        }

    } catch (e: Exception) {
        // Exceptions from the connectivity check, the request or the update are reported on the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            e.message
        }
    }
}
