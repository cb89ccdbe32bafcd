package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun seriesShareInfoRequest(
    params: Map<String, Any>,
    onSuccess: (ShareInfoEntity) -> Unit
) {
    try {
        // Without a connection this returns silently, so onSuccess never runs and nothing is
        // reported.
        if (!NetworkMonitor.isConnectedNow()) return
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getSeriesShareInfo(params)
        }
        // onSuccess runs on the main thread, and only when code is 0 and data is non-null.
        withContext(Dispatchers.Main) {
            if (response.code == 0 && response.data != null) {
                val shareInfoData = response.data
                onSuccess(shareInfoData)
            } else {
                val errorCode = response.code
                val errorMsg = response.msg
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReporter.report(e)
            val err = e.message
        }
    }
}
