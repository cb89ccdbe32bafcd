/*
 * Loads recharge data: returns early without network, requests on the IO dispatcher, and on Main
 * merges the response into the bloc or reports an exception.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RechargeBloc.requestRechargeDataInlined(
    rechargeLocation: String,
    vipRechargeLocation: String,
    ext: String,
    isPreLoad: Boolean
) {
    try {
        // 检查网络连接
        if (!ConnectivityChecker.isNetworkAvailable()) {
            return
        }

        val response = withContext(Dispatchers.IO) {
            fetchRechargeListResponse(rechargeLocation, vipRechargeLocation, ext)
        }

        // This way rechargeList is written and fetchData is called on the main dispatcher, not IO.
        withContext(Dispatchers.Main) {
            applyRechargeListResponse(response, isPreLoad)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            reportRechargeListError(e)
        }
    }
}
