/*
 * Wraps one MMKV key-value store as an app-wide singleton, reached through getInstance or its
 * aliases. init must run first: it starts the MMKV library, marks the store ready and opens the
 * default instance. Until then, and whenever the store is missing or throws, every read returns
 * the caller's default and put does nothing.
 */
package com.lanlaria.uwaa.utils

import android.app.Application
import com.tencent.mmkv.MMKV

class MmkvStore private constructor(){//用户缓存
    private var mmkv: MMKV? = null
    /**
     * Set only by init and checked before every read and write.
     */
    private var isInit = false

    fun put(key: String, value: Any){
        if (!isInit) return
        try {
            mmkv?.apply {
                // Only String, Int, Boolean, Long and Float are stored. Any other type is dropped
                // with no error.
                when (value) {
                    is String -> encode(key, value)
                    is Int -> encode(key, value)
                    is Boolean -> encode(key, value)
                    is Long -> encode(key, value)
                    is Float -> encode(key, value)
                }
            }
        } catch (_: Exception) { }
    }


    fun getString(key: String, default: String = ""): String {
        if (!isInit) return default
        return try {
            // A missing key decodes to null here, so the default is returned.
            mmkv?.decodeString(key) ?: default
        } catch (_: Exception) {
            default
        }
    }

    fun getInt(key: String, default: Int = 0): Int {
        if (!isInit) return default
        return try {
            mmkv?.decodeInt(key, default) ?: default
        } catch (_: Exception) {
            default
        }
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        if (!isInit) return default
        return try {
            mmkv?.decodeBool(key, default) ?: default
        } catch (_: Exception) {
            default
        }
    }

    fun getLong(key: String, default: Long = 0): Long {
        if (!isInit) return default
        return try {
            mmkv?.decodeLong(key, default) ?: default
        } catch (_: Exception) {
            default
        }
    }

    fun initMmkv() {
        // Repeat calls keep the instance that is already open.
        if (mmkv != null) return;
        mmkv = MMKV.defaultMMKV()
    }

    fun setInit(value: Boolean) {
        isInit = value
    }

    companion object {
        /**
         * lazy uses its default synchronized mode, so the first call builds the single instance
         * and every alias returns that same object.
         */
        private val store: Lazy<MmkvStore> = lazy {MmkvStore()}

        fun getInstance(): MmkvStore {
            return store.value
        }
        @get:JvmName("lazyInstanceValue") val lazyInstance get() = getInstance()
        @get:JvmName("instanceValue") val instance get() = getInstance()
        fun instance() = getInstance()
        fun get() = getInstance()
        fun getLazyInstance() = getInstance()

        /**
         * If MMKV.initialize throws, the flag stays false and the store keeps returning defaults.
         */
        fun init(application: Application){
            try {
                MMKV.initialize(application)
                getInstance().setInit(true)
                getInstance().initMmkv()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Other names for the same class, so code written against them reaches this store.
 */
typealias SpUtils = MmkvStore
typealias SpHelper = MmkvStore
typealias SpHelperCompanion = MmkvStore
