/*
 * Drops any call made within one second of the last accepted call; because the timestamp lives in
 * one shared object, all callers throttle together.
 */
package com.lanlaria.uwaa.ui.player.utils

object ThrottleUtils {
    var startTime = 0L
    var endTime = 0L
    var lastInvokeTime = 0L

    fun throttle(
        onInvoke: () -> Unit
    ) {
        val currentTime = System.currentTimeMillis()
        // 1秒内的重复调用直接忽略
        if (lastInvokeTime > 0 && (currentTime - lastInvokeTime) < 1000L) {
            return
        }
        // The time is stored before onInvoke runs, so a call that throws still blocks repeats for
        // one second.
        lastInvokeTime = currentTime
        onInvoke()
    }
}
