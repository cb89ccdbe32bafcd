package common

import com.lanlaria.uwaa.utils.DebugLog

/** Ad logging, through the app's debug log. */
object AdLogger {
    fun d(tag: String, msg: String) = DebugLog.logWithTag(tag, msg)
}
