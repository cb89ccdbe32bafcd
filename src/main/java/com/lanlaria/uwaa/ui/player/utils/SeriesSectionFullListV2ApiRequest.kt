/*
 * Runs the series section full-list V2 request. After a connectivity check, it calls
 * getSeriesSectionFullListV2Request on the IO dispatcher. The result, or any exception thrown, is
 * then passed on the Main dispatcher to the response handler or the failure handler, and those
 * handlers invoke the caller's callbacks.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// =======================================================================
// region [API 请求：系列合集 V2]
// =======================================================================

/**
 * 获取系列合集信息 (V2)
 *
 * 请求成功：onSuccess(data)
 * 请求失败：onError(code)
 */
suspend fun seriesSectionFullListV2ApiRequest(
    onError: (code: Int) -> Unit,
    map: Map<String, String>,
    onSuccess: (VideoDetailEntity) -> Unit
) {
    try {
        // When offline, no request is made, and onError(-2) runs on the caller's own dispatcher
        // rather than on Main.
        if (!NetworkMonitor.isNetworkConnected()) {
            onError(-2)
            BaseVM.reportError(-2, "net work failed to connect")
            return
        }

        val baseEntity = withContext(Dispatchers.IO) {
            getSeriesSectionFullListV2Request(map)
        }

        withContext(Dispatchers.Main) {
            handleSeriesSectionFullListV2Response(baseEntity, onSuccess, onError)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            handleSeriesSectionFullListV2Failure(e, onError)
        }
    }
}
