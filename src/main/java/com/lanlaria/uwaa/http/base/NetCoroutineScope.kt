/*
 * Runs network requests as coroutines and reports each outcome through callbacks on the main
 * thread. Both apiRequest variants follow the same path: a connectivity check, then the request
 * block on the IO dispatcher, then a success or error callback on Main. The top-level variant
 * launches in one shared supervised scope and returns nothing. The CoroutineScope extension
 * launches in the caller's scope and returns the Job so the caller can cancel it.
 */
package com.lanlaria.uwaa.http.base

import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A SupervisorJob keeps one failed request from cancelling the other requests launched in this
 * shared scope.
 */
val defaultCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/**
 * Java callers see this getter as defaultScope().
 */
@JvmName("defaultScope")
fun getDefaultCoroutineScope() = defaultCoroutineScope

/**
 * 统一的网络请求入口函数
 *
 * 该函数使用协程来处理网络请求，并在请求成功或失败时执行相应的回调函数
 * @param block 请求主体，一个挂起函数，返回一个BaseEntity<T>对象
 * @param success 成功回调，接收一个类型为T的参数
 * @param error 错误回调，接收一个错误码和一个错误信息的字符串
 */
fun <T : Any> apiRequest(
    block: suspend () -> BaseEntity<T>,
    success: (T) -> Unit = {},
    error: (code: Int, message: String) -> Unit = { _, _ -> }
) {
    defaultCoroutineScope.launch {
        try {
            // 检查网络是否可用
            if (!NetworkMonitor.isNetworkAvailable()) {
                // This runs on Main, like the other callbacks.
                withContext(Dispatchers.Main) { error(-2, "net work failed to connect") }
                // Returning here means the request block never runs while offline, and the error
                // callback is the only callback invoked.
                return@launch
            }

            // 在IO线程执行请求主体
            val response = withContext(Dispatchers.IO) {
                block()
            }
            // 在主线程处理请求结果
            withContext(Dispatchers.Main) {
                // 请求成功且数据不为空时调用success回调，否则调用error回调
                if (response.code == 0 && response.data != null) {
                    success(response.data)
                } else {
                    // A non-zero code or null data both go to error; for example, code 0 with null
                    // data and an empty msg yields error(0, "data is null").
                    error(response.code, response.msg.takeIf { it.isNotEmpty() }
                        ?: "data is null")
                }
            }
        } catch (e: Exception) {
            // 在主线程处理异常
            withContext(Dispatchers.Main) {
                // The value returned by ErrorReporter.reportError becomes the error code, and a
                // null exception message becomes an empty string.
                error(ErrorReporter.reportError(e), e.message ?: "")
            }
        }
    }
}

/**
 * 扩展函数：在当前协程作用域中发送API请求
 * 该方法异步执行块中的请求，并根据请求结果调用成功或错误的回调
 *
 * @param block 要执行的请求块，返回一个BaseEntity<T>对象
 * @param success 请求成功时执行的操作，接受T类型的参数
 * @param error 请求失败时执行的操作，接受错误代码和错误信息的参数
 */
fun <T : Any> CoroutineScope.apiRequest(
    block: suspend () -> BaseEntity<T>,
    success: (T) -> Unit = {},
    error: (code: Int, message: String) -> Unit = { _, _ -> }
): Job {
    // The returned Job belongs to the receiver scope, so cancelling that scope also cancels the
    // pending request and its callbacks.
    return  this.launch {
        try {
            // 检查网络是否可用
            if (!NetworkMonitor.isNetworkAvailable()) {
                // This runs on Main, like the other callbacks.
                withContext(Dispatchers.Main) { error(-2, "net work failed to connect") }
                return@launch
            }

            // 在IO线程执行请求主体
            val response = withContext(Dispatchers.IO) {
                block()
            }
            // 在主线程处理请求结果
            withContext(Dispatchers.Main) {
                // 请求成功且数据不为空时调用success回调，否则调用error回调
                if (response.code == 0 && response.data != null) {
                    success(response.data)
                } else {
                    error(response.code, response.msg.takeIf { it.isNotEmpty() }
                        ?: "data is null")
                }
            }
        } catch (e: Exception) {
            // 在主线程处理异常
            withContext(Dispatchers.Main) {
                error(ErrorReporter.reportError(e), e.message ?: "")
            }
        }
    }
}
