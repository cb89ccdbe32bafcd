/*
 * Provides a main-looper Handler and runOnMainThread, which runs a block inline when it is already
 * on the main thread and posts it otherwise. MainThreadUtils and its MainHandler alias expose the
 * same lazily created handler.
 */
package com.lanlaria.uwaa.utils

import android.os.Build
import android.os.Handler
import android.os.Looper

// 🔥 缓存主线程引用
private val mainLooper = Looper.getMainLooper()
/**
 * The thread is cached once, so each runOnMainThread check is just a reference comparison.
 */
private val mainThread = mainLooper.thread

/**
 * 🚀 主线程Handler创建 - 考虑版本差异
 *
 * Android 9+ (API 28+) 支持异步Handler
 */
fun createHandler(async: Boolean = false): Handler {
    // Asking for async below API 28 returns an ordinary handler without any error.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && async) {
        // API 28+ 可以创建异步Handler
        Handler.createAsync(mainLooper)
    } else {
        // 兼容旧版本，使用传统方式
        Handler(mainLooper)
    }
}

/**
 * 🔥 懒加载的主线程Handler实例
 */
val mainHandler: Handler by lazy { createHandler(false) }

/**
 * 🎯 主线程切换
 *
 * 如果已经在主线程，直接执行；否则投递到主线程Handler执行
 */
fun runOnMainThread(function: () -> Unit) {
    if (mainThread === Thread.currentThread()) {
        function()  // 直接执行
    } else {
        // A posted block runs later, so the caller cannot rely on it having run when this returns.
        mainHandler.post { function() }
    }
}

object MainThreadUtils {
    @get:JvmName("mainHandlerValue") val mainHandler get() = getMainHandler()
    fun getMainHandler() = com.lanlaria.uwaa.utils.mainHandler
}

typealias MainHandler = MainThreadUtils
