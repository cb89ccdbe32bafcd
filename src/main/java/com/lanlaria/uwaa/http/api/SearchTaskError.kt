/*
 * Sends a failed search task's exception to the error reporter.
 */
package com.lanlaria.uwaa.http.api

import reporting.ErrorReporter

/**
 * 处理搜索任务错误
 */
fun reportSearchTaskError(e: Exception) {
    ErrorReporter.reportError(e)
    val message = e.message
}
