/*
 * Keeps a process-wide stack of activities that callers push explicitly, and lets code look them
 * up by class or class name, read the top entry, finish one or all of them, or end the process.
 * Nothing here removes an activity on its own. removeActivity finishes an activity and drops it
 * from the stack, and finishAll repeats that from the top until the stack is empty. The shared
 * instance comes from a lazy companion value, so getInstance and instance return the same object.
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import android.os.Process
import java.util.ArrayList
import java.util.Stack
import kotlin.system.exitProcess

class ActivityStack {
    /**
     * The last element counts as the top, because pushActivity appends to the end and
     * getTopActivity reads lastElement.
     */
    var activities = Stack<Activity?>()

    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * 退出程序
     */
    fun exitApp() {
        try {
            finishAll()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } catch (e: Exception) {
            exitProcess(-1)
        }
    }

    /**
     * 结束Activity
     */
    fun finishActivity(cls: Class<*>?) {
        findActivity(cls)?.finish();
    }

    /**
     * 查找Activity
     */
    fun findActivity(cls: Class<*>?): Activity? {
        if (activities.isEmpty() || cls == null) return null;
        for (activity: Activity? in activities) {
            if (activity != null) {
                // The match is on the exact runtime class, so subclasses do not match, and the
                // oldest matching entry is returned first.
                if (activity::class.java == cls) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 查找Activity
     */
    fun findActivitiesByName(targetName: String): List<Activity?> {
        val foundActivities = ArrayList<Activity?>()

        for (activity in activities) {
            if (activity?.javaClass?.name == targetName) {
                foundActivities.add(activity)
            }
        }
        return foundActivities
    }

    /**
     * 获取最上层Activity
     */
    fun getTopActivity(): Activity? {
        if (!activities.isEmpty()) {
            return activities.lastElement()
        }
        return null
    }

    /**
     * 移除Activity
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            if (!activity.isFinishing) {
                activity.finish()
            }
            if (activities.contains(activity)) {
                activities.remove(activity)
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAll(): ActivityStack {
        while (!activities.isEmpty()) {
            // The break is needed because a null top entry is ignored by removeActivity and would
            // otherwise keep this loop running forever.
            val activity = getTopActivity() ?: break
            removeActivity(activity)
        }
        return getInstance()
    }

    companion object {
        private val stack: Lazy<ActivityStack> = lazy { ActivityStack() }

        fun getInstance(): ActivityStack = stack.value
        @get:JvmName("instanceValue") val instance get() = getInstance()
    }
}
