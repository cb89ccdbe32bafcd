/*
 * Derives an error code and a message from a caught share-info exception.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

/** 处理系列分享信息请求异常 */
private fun handleSeriesShareInfoFailure(e: Exception) {
    val errCode = ErrorReporter.getErrorCode(e)
    val errMsg = e.message
}
