/*
 * Keeps two app configuration objects in memory and saves each one as JSON through SpUtils, under
 * "app_config" and "app_other_config". Each getter loads its object on first use: it reads the
 * stored string and parses it with the shared Gson. An empty string or a parse error gives a
 * default instance instead. Each setter updates the cached object and writes its JSON at the same
 * time. clear() blanks only the stored "app_config" but drops both cached objects, so the next
 * getOtherConfig() parses the other config from storage again.
 */
package com.lanlaria.uwaa.utils

import com.google.gson.Gson
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.OtherConfigEntity

/**
 * 在内存中缓存应用配置，并以 JSON 形式持久化
 */
class ConfigManager {
    private var mConfig: ConfigEntity? = null;
    private var mOtherConfig: OtherConfigEntity? = null;
    /**
     * JvmName is needed because the default JVM accessors for these properties would clash with
     * the explicitly declared getConfig/setConfig methods.
     */
    var config: ConfigEntity @JvmName("configValue") get() = getConfig(); @JvmName("configValue") set(v) = setConfig(v)
    var otherConfig: OtherConfigEntity @JvmName("otherConfigValue") get() = getOtherConfig(); @JvmName("otherConfigValue") set(v) = setOtherConfig(v)

    fun getConfig(): ConfigEntity {
        if (mConfig != null) {
            // The cached object is mutated on every read, so any stored or set value of
            // recharge_display_style is replaced by 2 in what callers get back.
            mConfig!!.recharge_display_style = 2
            return mConfig!!;
        }
        val value = loadConfigJson()
        mConfig = if (value.isNotEmpty()) {
            try {
                getGson().fromJson(value, ConfigEntity::class.java)
            } catch (e: Exception) {
                ConfigEntity()
            }
        } else {
            ConfigEntity()
        }
        mConfig!!.recharge_display_style = 2
        return mConfig!!;
    }


    private fun loadConfigJson(): String {
        return SpUtils.getInstance().getString("app_config")
    }

    private fun getGson(): Gson {
        return GsonManager.getInstance().getGson();
    }

    fun getOtherConfig(): OtherConfigEntity {
        if (mOtherConfig != null) {
            return mOtherConfig!!;
        }
        val value = loadOtherConfigJson()
        mOtherConfig = if (value.isNotEmpty()) {
            try {
                getGson().fromJson(value, OtherConfigEntity::class.java)
            } catch (e: Exception) {
                OtherConfigEntity()
            }
        } else {
            OtherConfigEntity()
        }
        return mOtherConfig!!
    }


    private fun loadOtherConfigJson(): String {
        return SpUtils.getInstance().getString("app_other_config")
    }

    /**
     * This checks persisted JSON only, so it stays false after a clear() even if an object is
     * still referenced elsewhere.
     */
    fun hasConfig(): Boolean {
        return loadConfigJson().isNotEmpty()
    }

    fun setOtherConfig(config: OtherConfigEntity) {
        mOtherConfig = config
        SpUtils.getInstance().put("app_other_config", getGson().toJson(config))
    }

    fun setConfig(newConfig: ConfigEntity) {
        mConfig = newConfig
        SpUtils.getInstance().put("app_config", getGson().toJson(newConfig))
    }

    /**
     * "app_other_config" stays in storage, so only the main config falls back to defaults on the
     * next read.
     */
    fun clear(){
        SpUtils.getInstance().put("app_config","")
        mConfig = null;
        mOtherConfig = null;
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so all threads share one instance.
         */
        private val configLazy = lazy {
            createInstance()
        }


        fun getInstance() = configLazy.value
        @get:JvmName("instanceValue") val instance get() = getInstance()

        private fun createInstance() = ConfigManager()
    }
}
