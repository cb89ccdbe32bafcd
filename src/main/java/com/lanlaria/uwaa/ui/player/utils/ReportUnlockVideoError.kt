/*
 * Turns a caught exception into an ErrorReporter code and a message for onError, using an empty
 * message when the exception has none.
 */
package com.lanlaria.uwaa.ui.player.utils

import reporting.ErrorReporter

// 错误上报逻辑
internal fun reportUnlockVideoError(e: Exception, onError: (Int, CharSequence) -> Unit) {
    val code = ErrorReporter.getErrorCode(e)
    onError(code, e.message ?: "")
}
