/*
 * Offers an enable switch and a lifecycle hook whose bodies are empty, so calls compile and return
 * without any effect.
 */
package com.lanlaria.uwaa.utils

import androidx.lifecycle.LifecycleOwner

object LifecycleHelper {
    // 空实现
    fun setEnabled(enabled: Boolean) {
    }

    // 空实现，不注册任何观察者
    fun observeLifecycle(owner: LifecycleOwner, int: Int, observer: () -> Unit) {
    }
}
