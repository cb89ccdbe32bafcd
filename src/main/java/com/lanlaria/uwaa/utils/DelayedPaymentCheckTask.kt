/*
 * A Runnable whose holders payCode and payMsg are read only inside run, so what is logged and
 * handed to onFailed is whatever they contain at that moment, not at construction.
 */
package com.lanlaria.uwaa.utils

import kotlin.jvm.internal.Ref

/**
 * 延迟执行：输出校验失败日志并回调 onFailed
 */
class DelayedPaymentCheckTask(
    private val delayed: Long,
    private val msg: String,
    private val payCode: Ref.ObjectRef<Any>,
    private val payMsg: Ref.ObjectRef<String>,
    private val onFailed: (String) -> Unit
) : Runnable {
    override fun run() {
        ThirdPayUtils.printLog("$delayed/ms延迟回到UI界面")
        ThirdPayUtils.printLog("校验失败or取消：payCode{${payCode.element}},payMsg{${payMsg.element}}")
        onFailed(payMsg.element)
    }
}
