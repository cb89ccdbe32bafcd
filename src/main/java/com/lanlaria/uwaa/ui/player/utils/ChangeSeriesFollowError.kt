/*
 * Passes a failed follow-change exception straight to ErrorReporter.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

/**
 * 报告变更剧集关注状态错误
 * 
 * @param exception 异常对象
 */
fun reportChangeSeriesFollowError(exception: Exception) {
    ErrorReporter.report(exception)
}
