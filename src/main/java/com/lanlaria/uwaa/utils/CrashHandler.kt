/*
 * Handles any exception that no thread catches, once install has made it the process-wide default.
 * A crash judged to come from WorkManager closes the app at once with no report. Every other crash
 * is reported through PaymentEventReporter and turned into a text report. That report is logged,
 * passed to RestartActivity and handed to the previous default handler, and then the app exits.
 */
package com.lanlaria.uwaa.utils

import analytics.PaymentEventReporter
import android.app.Application
import com.lanlaria.uwaa.ui.main.RestartActivity
import java.io.PrintWriter
import java.io.StringWriter

class CrashHandler(val application: Application) : Thread.UncaughtExceptionHandler {

    private val enabled = true
    /**
     * This is read when the handler is built. install builds it before setting it, so this holds
     * the previous default handler, not this one.
     */
    private var defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private fun stackTraceToString(e: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.close()
        return sw.toString()
    }

    /**
     * The restart screen is started before the earlier handler receives the crash, and exitApp
     * runs last. WorkManager crashes skip all three.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        // 检查是否是WorkManager相关的崩溃
        if (isWorkManagerCrash(e)) {
            ActivityStack.getInstance().exitApp()
            return
        }else{
            PaymentEventReporter.reportScene("crash-close", e.toString())

        }
        val rs = buildReport(e)
        log("========$rs")

        RestartActivity.start(application, rs)
        defaultHandler?.uncaughtException(t, e)
        // 退出程序
        ActivityStack.getInstance().exitApp()
    }

    /**
     * Returns true only for an IllegalStateException whose message contains both phrases. It is
     * also true when any stack frame's class contains androidx.work or WorkManager, or its method
     * contains ForceStopRunnable. Any other exception type returns false without further checks.
     */
    private fun isWorkManagerCrash(e: Throwable): Boolean {
        if (e is IllegalStateException) {
            val messageLower: String = (e.message ?: "").toString()

            // 根据实际错误信息添加检测条件
            if (messageLower.contains("file system on the device is in a bad state")
                && messageLower.contains("WorkManager cannot access the app's internal data store")
            ) {
                return true
            }

            // 检查堆栈跟踪
            for (element in e.stackTrace) {
                if (element.className != null && element.className.contains("androidx.work")) {
                    return true
                }
                if (element.className != null && element.className.contains("WorkManager")) {
                    return true
                }
                // 检查特定的方法名
                if (element.methodName != null && element.methodName.contains("ForceStopRunnable")) {

                    return true
                }
            }
        }
        return false
    }

    private fun buildReport(e: Throwable): String {
        val stackStr = stackTraceToString(e)
        // printStackTrace starts each frame on a new line with a tab. So piece 0 is the exception
        // line and the following pieces are the top frames, and the title uses up to three of
        // them.
        val stackStrings: List<String> = stackStr.split("\n\t")
        // 取堆栈前三段作为标题
        val title = when {
            stackStrings.size >= 3 ->
                stackStrings[0] + " \n\t " + stackStrings[1] + " \n\t " + stackStrings[2]

            stackStrings.size == 2 ->
                stackStrings[0] + " \n\t " + stackStrings[1]

            stackStrings.size == 1 ->
                stackStrings[0] + " \n\t"

            else -> ""
        }
        // The title is cut to 255 characters. The full trace and then the message follow it, and a
        // null message appends the text null.
        var aa =
            if (title.length > 255) {
                title.substring(0, 255) + "\n\t"
            } else {
                "$title\n\t"
            }
        aa += stackStr
        aa += "\n\n" + e.message
        return aa
    }

    companion object {
        fun log(msg: String) {
            DebugLog.logWithTag("CrashHandle", msg)
        }

        fun install(application: Application) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(application))
        }
    }
}
