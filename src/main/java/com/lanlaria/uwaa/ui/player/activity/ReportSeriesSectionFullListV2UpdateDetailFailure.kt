/*
 * Reports a failed section-list update by turning the exception into a code and logging it with
 * its message, which is empty when the message is null.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import reporting.ErrorReporter

internal fun reportSeriesSectionFullListV2UpdateDetailFailure(exception: Exception) {
    val code = ErrorReporter.codeOf(exception)
    val message = exception.message ?: ""
    BaseVM.reportError(code, message)
    // Only code -3 is also written to the API error tracker, tagged with the endpoint URL.
    if (code == -3) {
        ReportApiErrorUseCase.recordApiError(
            System.currentTimeMillis(),
            -11,
            "code{$code}-$message",
            RetrofitClient.BASE_URL + "getSeriesSectionFullListV2",
        )
    }
}
