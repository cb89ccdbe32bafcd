/*
 * Tracks whether the whole app process is in the foreground by observing the process lifecycle,
 * and passes each start and stop on to the registered listeners. init must run once before
 * isForeground can report anything but false.
 */
package com.lanlaria.uwaa.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

object AppLifecycleTracker : DefaultLifecycleObserver {

    private val iListeners = mutableSetOf<Listener>()

    private var isAppInForeground = false

    fun addListener(listener: Listener) {
        iListeners.add(listener)
    }

    fun init() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun isForeground() = isAppInForeground

    override fun onStart(owner: LifecycleOwner) {
        isAppInForeground = true
        // Iterating over a copy lets a listener add or remove listeners during dispatch without
        // breaking the loop.
        iListeners.toList().forEach {
            it.onForeground()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        isAppInForeground = false
        iListeners.toList().forEach {
            it.onBackground()
        }
    }

    fun removeListener(listener: Listener) {
        iListeners.remove(listener)
    }

    interface Listener {
        fun onForeground()

        fun onBackground()
    }
}
