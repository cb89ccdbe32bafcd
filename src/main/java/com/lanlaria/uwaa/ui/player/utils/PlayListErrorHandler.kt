package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.PlayInfo
import reporting.ErrorReporter

/**
 * Every exception, whatever its type, ends as an empty list for onEmpty.
 */
fun handlePlayListError(e: Exception, onEmpty: (List<PlayInfo>) -> Unit) {
    // Error code and message are computed but not passed on; the caller only gets an empty list
    ErrorReporter.toErrorCode(e)
    e.message
    onEmpty(emptyList())
}
