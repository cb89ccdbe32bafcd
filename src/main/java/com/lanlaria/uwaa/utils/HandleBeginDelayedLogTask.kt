/*
 * A Runnable that, when run, logs only the given delay in milliseconds.
 */
package com.lanlaria.uwaa.utils

class HandleBeginDelayedLogTask(
    private val delayed: Long,
    private val msg: String
) : Runnable {
    override fun run() {
        ThirdPayUtils.printLog("$delayed/ms延迟回到UI界面")
    }
}
