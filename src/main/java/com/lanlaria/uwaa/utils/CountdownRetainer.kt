/*
 * Keeps a countdown running across screen visits by storing its start time in MmkvStore under a
 * key, then drives one-second CountDownTimers from whatever time is left. retainTimeRemaining is
 * the shared step. startRetainCountdown uses it for one keyed timer with its own callbacks.
 * registerTickListener uses it for one shared timer that passes each tick to every registered tag.
 * Each tick is turned into whole seconds and split through DateUtils before it reaches a callback.
 */
package com.lanlaria.uwaa.utils

import android.os.CountDownTimer
import callback.TickCallback

/**
 * 跨页面保留的倒计时管理器
 */
class CountdownRetainer {
    /**
     * Listeners of the shared timer, keyed by tag; registering an existing tag replaces its
     * callback.
     */
    private val callbacks = mutableMapOf<String, TickCallback>()
    /**
     * Shared timer; it is cancelled only by clearTag with an empty tag, which AllTickTimer also
     * calls when it finishes.
     */
    private var globalTimer: CountDownTimer? = null
    /**
     * Timer started by startRetainCountdown; only one exists at a time, because each start cancels
     * the previous one.
     */
    private var keyTimer: CountDownTimer? = null

    /**
     * by lazy is synchronized by default, so one instance is created even on first access from
     * several threads; the JvmName lets Java see the getter as instanceValue(), which avoids a
     * clash with getInstance().
     */
    companion object {
        // 线程安全的懒加载单例
        @get:JvmName("instanceValue")
        val instance: CountdownRetainer by lazy {
            CountdownRetainer()
        }
        fun getInstance() = instance
    }

    /**
     * 管理倒计时保留参数
     *
     * @param retainKey 保存时间的键
     * @param defaultDurationMillis 首次进入时的总时长
     * @return 才执行倒计时的剩余时间
     */
    fun retainTimeRemaining(retainKey: String, defaultDurationMillis: Long): Long {
        // A stored 0 means no countdown is running for this key; RetainTickTimer writes 0 when it
        // finishes.
        val beforeTime = MmkvStore.instance().getLong(retainKey)
        val nowTime = System.currentTimeMillis()
        // Example with a duration of 60000: stored 1000000 and now 1030000 returns 30000. At now
        // 1070000 the period has passed, so now is stored and the full 60000 is returned.
        return when {
            //首次进入时开始计时
            beforeTime == 0L -> {
                MmkvStore.instance().put(retainKey, nowTime)
                defaultDurationMillis
            }
            //未到时间的进入，返回
            (beforeTime + defaultDurationMillis) > nowTime -> {
                (beforeTime + defaultDurationMillis) - nowTime
            }
            //到达时间后，重新开始计时
            else -> {
                MmkvStore.instance().put(retainKey, nowTime)
                defaultDurationMillis
            }
        }
    }

    /**
     * 管理倒计时的真实流程
     */
    fun startRetainCountdown(onTick: TickCallback, onFinished: (() -> Unit), retainKey: String, timeOfSeconds: Long) {
        val startMillis = retainTimeRemaining(retainKey, timeOfSeconds)
        // Cancelling first means a repeated call never leaves two keyed timers ticking.
        cancelKeyTimer()
        // The timer counts down only what remains of the stored period, so re-entering a screen
        // continues the countdown instead of restarting it.
        keyTimer = RetainTickTimer(startMillis, onTick, retainKey, onFinished).start()
    }

    /**
     * 在倒计时中注册所需的监听
     *
     * @param onTick 倒计时回调
     * @param defaultTimeDurationMillis 默认的倒计时时间
     * @param tag 回调的标识
     *
     */
    fun registerTickListener(onTick: TickCallback, defaultTimeDurationMillis: Long, tag: String) {
        callbacks[tag] = onTick
        // Only the first registered tag starts the timer; later tags join the running one.
        // Re-registering the only tag keeps the size at 1, so the timer restarts from the stored
        // time.
        if (callbacks.size > 1)
            return
        // A fixed key, so every shared listener follows the same persisted start time whatever its
        // tag.
        val millis = retainTimeRemaining("recharge_retain_open_time_millis_new", defaultTimeDurationMillis)
        globalTimer?.cancel()
        globalTimer = AllTickTimer(millis).start()
    }

    fun cancelAll() {
        cancelKeyTimer()
        clearTag()
    }

    fun cancelKeyTimer() {
        keyTimer?.cancel()
        keyTimer = null
    }

    /**
     * An empty tag clears every listener and stops the shared timer. A named tag removes only that
     * listener, and the timer keeps running even with no listener left.
     */
    fun clearTag(tag: String = "") {
        if (tag.isEmpty()) {
            callbacks.clear()
            globalTimer?.cancel()
            globalTimer = null
        } else {
            callbacks.remove(tag)
        }
    }

    private class RetainTickTimer(
        millis: Long,
        private val tickCallback: TickCallback,
        private val retainKey: String,
        private val onFinished: () -> Unit
    ) : CountDownTimer(millis, 1000L) {
        override fun onFinish() {
            // Resetting to 0 makes the next retainTimeRemaining call begin a fresh full period.
            MmkvStore.instance().put(retainKey, 0)
            onFinished.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            DateUtils.Instance.run {
                tickCallback.invoke(
                    getHours(millisUntilFinished / 1000),
                    getMinutes(millisUntilFinished / 1000),
                    getSeconds(millisUntilFinished / 1000)
                )
            }
        }
    }

    /**
     * Inner class so it can read the outer callbacks map.
     */
    private inner class AllTickTimer(millis: Long) : CountDownTimer(millis, 1000L) {
        override fun onFinish() {
            // Empty strings tell each listener the countdown has ended, just before clearTag drops
            // them all.
            callbacks.forEach { (_, listener) -> listener.invoke("", "", "") }
            clearTag()
        }

        /**
         * millisUntilFinished is cut to whole seconds before splitting, e.g. 3725400 ms becomes
         * 3725 s.
         */
        override fun onTick(millisUntilFinished: Long) {
            callbacks.forEach { (_, listener) ->
                listener.invoke(
                    DateUtils.Instance.getHours(millisUntilFinished / 1000),
                    DateUtils.Instance.getMinutes(millisUntilFinished / 1000),
                    DateUtils.Instance.getSeconds(millisUntilFinished / 1000)
                )
            }

        }
    }
}
