package com.lanlaria.uwaa.utils

import com.google.gson.Gson

/**
 * 全局 Gson 单例管理器
 * 
 * 提供全局共享的 Gson 实例，避免重复创建
 * 
 * 使用方式：
 * ```
 * val json = GsonManager.getInstance().gson.toJson(object)
 * val obj = GsonManager.getInstance().gson.fromJson(json, MyClass::class.java)
 * ```
 * 
 */
class GsonManager {
 
    
    companion object {
        @Volatile
        private var sInstance: GsonManager? = null
        @get:JvmName("instanceValue") val instance get() = getInstance()

        /**
         * 获取单例实例（线程安全）
         * @return GsonManager 实例
         */
        fun getInstance(): GsonManager {
            // Double-checked locking. @Volatile makes the published instance visible to other
            // threads.
            return sInstance ?: synchronized(this) {
                sInstance ?: GsonManager().also { sInstance = it }
            }
        }
    }

     /**
      * Gson instances are thread-safe, so this one instance serves all callers.
      */
     @get:JvmName("gsonValue") val gson: Gson = Gson()
     fun getGson() = gson
    
}
