/*
 * Debug-only logging entry point whose body currently discards every message.
 */
package com.lanlaria.uwaa.utils

import com.lanlaria.uwaa.BuildConfig

object LogUtils {

    fun log(msg: String) {
        if (BuildConfig.DEBUG) {
            // 日志输出当前已关闭
        }
    }
}
