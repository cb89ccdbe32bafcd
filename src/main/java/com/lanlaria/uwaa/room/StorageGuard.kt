/*
 * Decides whether the app may keep writing to SQLite by checking free disk space and the database
 * file size. isStorageSufficient caches its answer for 30 seconds. Both checks must pass, and any
 * exception gives false. The last check time and result are shared across calls, so one caller's
 * check serves all others inside the window.
 */
package com.lanlaria.uwaa.room

import android.content.Context
import android.os.StatFs
import com.lanlaria.uwaa.utils.DebugLog

object StorageGuard {
    /**
     * 104,857,600 bytes.
     */
    private const val SQLITE_FILE_SIZE_LIMIT = 100 * 1024 * 1024// 超過該值後停止寫入SQLite
    /**
     * 20,971,520 bytes.
     */
    private const val SAFE_STORAGE_SPACE_BYTES = 20 * 1024 * 1024// 儲存空間小於此值後停止寫入SQLite
    private const val CHECK_INSTANCE_MILLIS = 30 * 1000L  // 每次检查的间隔，30s检查一次就好
    private var lastCheckTime: Long = 0
    /**
     * Starts true, and lastCheckTime starts at 0, so the first call always runs a real check.
     */
    private var lastResult: Boolean = true
    private const val TAG = "SQLiteSafeWriter"

    /**
     * SQLite是否安全可用
     * @return true 安全，false 不安全
     */
    fun isStorageSufficient(context: Context?): Boolean {
        // A null context returns false without touching the cached result.
        if (null == context) return false
        val currentTime = System.currentTimeMillis()
        // Example: checked at t=0, a call at t=10s returns the cached value, one at t=31s checks
        // again.
        if (currentTime - lastCheckTime < CHECK_INSTANCE_MILLIS) {
            return lastResult
        }
        lastCheckTime = currentTime
        val allSpace: Boolean = try {
            hasEnoughSpace(context) && isDatabaseSmall(context)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        lastResult = allSpace
        return allSpace
    }

    /**
     * 檢查現存空間是否小於20M
     * @return true 大於20M, false 小於20M
     */
    private fun hasEnoughSpace(context: Context): Boolean {
        try {
            val stat = StatFs(context.filesDir.absolutePath)
            // Counts only blocks available to the app, which can be fewer than the free blocks.
            val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
            logMessage("检查磁盘空间: $availableBytes")
            return availableBytes > SAFE_STORAGE_SPACE_BYTES
        } catch (e: Exception) {
            logMessage("检查磁盘空间失败: ${e.message}")
            return false
        }
    }

    /**
     * 檢查數據庫大小
     * @return true 小於100M, false 大於100M
     */
    private fun isDatabaseSmall(context: Context): Boolean {
        return try {
            val file = context.getDatabasePath(FlexDataBase.DB_NAME)
            // File.length() returns 0 for a missing file, so a database not yet created counts as
            // small.
            val size = file.length()
            logMessage("获取数据库大小成功: $size")
            size < SQLITE_FILE_SIZE_LIMIT
        } catch (e: Exception) {
            logMessage("获取数据库大小失败: ${e.message}")
            // A failure here counts as small, unlike the disk check, which returns false on error.
            true
        }
    }

    private fun logMessage(msg: String) {
        DebugLog.logWithTag(TAG, msg)
    }
}
