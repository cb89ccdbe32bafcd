/*
 * Reports a feedback submission exception and hands its message, or an empty string when there is
 * none, to onFailed.
 */
package com.lanlaria.uwaa.http.api

import reporting.ErrorReporter

/**
 * 处理反馈错误
 */
fun reportSubmitFeedbackError(e: Exception, onFailed: (String) -> Unit) {
    ErrorReporter.reportError(e)
    val errorMessage = e.message ?: ""
    onFailed(errorMessage)
}
