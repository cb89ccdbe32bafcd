/*
 * Shows the not-found view for a failed section-list request and reports its code and message.
 * Code -0x3 also records an API error with the time and endpoint URL.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import reporting.ErrorReporter

internal fun BasePlayPageActivity<*, *>.handleSeriesSectionFullListError(e: Exception) {
    val code = ErrorReporter.codeOf(e)
    val msg = e.message ?: ""
    viewNoFound(isForYouPage().not())
    BaseVM.reportError(code, msg)
    if (code == -0x3) {
        ReportApiErrorUseCase.instance.recordApiError(
            System.currentTimeMillis(),
            -0xb,
            "code{$code}-$msg",
            RetrofitClient.BASE_URL + "getSeriesSectionFullListV2"
        )
    }
}
