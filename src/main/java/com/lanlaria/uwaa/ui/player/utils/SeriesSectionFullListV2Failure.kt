/*
 * Maps a caught request exception to an error code, passes that code to onError and reports it
 * through BaseVM.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import reporting.ErrorReporter

/**
 * 处理系列合集 V2 请求异常
 */
fun handleSeriesSectionFullListV2Failure(
    e: Exception,
    onError: (code: Int) -> Unit
) {
    val errCode = ErrorReporter.getErrorCode(e)
    // A null message becomes empty text, so the report always gets a string.
    val errMsg = e.message ?: ""
    onError(errCode)
    BaseVM.reportError(errCode, errMsg)
    // Only code -3 is also recorded, together with the endpoint URL.
    if (errCode == -3) {
        ReportApiErrorUseCase.recordApiError(
            System.currentTimeMillis(),
            -11,
            "code{$errCode}-$errMsg",
            RetrofitClient.BASE_URL + "getSeriesSectionFullListV2"
        )
    }
}
