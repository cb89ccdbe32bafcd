/*
 * Runs a handler only when more than intervalMs has passed since the last accepted call, with one
 * timestamp shared by every caller.
 */
package com.lanlaria.uwaa.utils

object ClickDebounce {
    private var lastClickTime = 0L

    fun onClickDebounced(
        intervalMs: Long = 400L,
        func: () -> Unit
    ) {
        val currentTime = System.currentTimeMillis()
        // Rejected calls leave the timestamp unchanged. With 400 ms, clicks at 0, 300 and 450 ms
        // run only at 0 and 450.
        if (lastClickTime <= 0L || currentTime - lastClickTime > intervalMs) {
            lastClickTime = currentTime
            func()
        }
    }
}
