package com.lanlaria.uwaa.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * 单例 CoroutineScope 管理
 */
object CoroutineScopeHolder {

    /**
     * 使用 lazy initialization 确保只有在调用 scope 时再初始化
     */
    private var scope: CoroutineScope? = null

    /**
     * 获取 CoroutineScope
     * 如果 CoroutineScope 尚未初始化，则初始化
     * @return CoroutineScope
     */
    val coroutineScope: CoroutineScope
        get() {
            // 如果 scope 还没有被初始化，执行初始化
            if (scope == null) {
                RechargeHelp.logMessage("init CoroutineScope")
                // The scope uses Dispatchers.Default, so work launched in it runs off the main
                // thread unless it switches context.
                scope = CoroutineScope(Dispatchers.Default)
            }
            return scope!!
        }

    /**
     * 取消 CoroutineScope
     */
    fun cancelScope() {
        RechargeHelp.logMessage("cancel CoroutineScope")
        // Anyone still holding the old scope keeps a cancelled one. Reading coroutineScope
        // afterwards gives a new scope.
        scope?.cancel() // 取消协程作用域，避免未完成的协程继续运行
        scope = null  // 设置为 null，以便以后可以重新初始化
    }
}
