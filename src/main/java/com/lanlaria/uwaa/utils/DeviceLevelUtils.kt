/*
 * Sorts the device into a tier using total RAM in MB and the CPU core count; both must meet a
 * tier's limits.
 */
package com.lanlaria.uwaa.utils

import android.app.ActivityManager
import android.content.Context

object DeviceLevelUtils {

    /** 0 low, 1 mid, 2 high end, from the total memory and the CPU cores. */
    fun getDeviceLevel(context: Context): Int {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Example: a device with 6144 MB and 8 cores gives 2; with 6 cores it gives 1.
        val memoryMb = info.totalMem / (1024 * 1024)
        val cores = Runtime.getRuntime().availableProcessors()
        return when {
            memoryMb >= 5000 && cores >= 8 -> 2
            memoryMb >= 2500 && cores >= 4 -> 1
            else -> 0
        }
    }
}
