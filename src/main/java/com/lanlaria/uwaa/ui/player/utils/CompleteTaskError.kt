package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

/**
 * 报告完成任务错误
 * 
 * @param exception 异常对象
 */
fun reportCompleteTaskError(exception: Exception) {
    // This only reports the exception, the same way as the series-follow error.
    ErrorReporter.report(exception)
}
