package com.lanlaria.uwaa.utils

import com.google.gson.Gson
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.OtherConfigEntity

/**
 * 在内存中缓存应用配置，并以 JSON 形式持久化
 */
class ConfigManager {
    private var config: ConfigEntity? = null;
    private var otherConfig: OtherConfigEntity? = null;

    fun getConfig(): ConfigEntity {
        if (config != null) {
            // recharge_display_style is forced to 2 on every read, cached or freshly loaded, so
            // any stored or server value for it is overridden.
            config!!.recharge_display_style = 2
            return config!!;
        }
        val value = loadConfigJson()
        // Empty stored JSON or a parse exception gives a default ConfigEntity, which is then
        // cached like a parsed one.
        config = if (value.isNotEmpty()) {
            try {
                getGson().fromJson(value, ConfigEntity::class.java)
            } catch (e: Exception) {
                ConfigEntity()
            }
        } else {
            ConfigEntity()
        }
        config!!.recharge_display_style = 2
        return config!!;
    }


    private fun loadConfigJson(): String {
        return SpUtils.getInstance().getString("app_config")
    }

    private fun getGson(): Gson {
        return GsonManager.getInstance().getGson();
    }

    fun getOtherConfig(): OtherConfigEntity {
        if (otherConfig != null) {
            return otherConfig!!;
        }
        val value = loadOtherConfigJson()
        otherConfig = if (value.isNotEmpty()) {
            try {
                getGson().fromJson(value, OtherConfigEntity::class.java)
            } catch (e: Exception) {
                OtherConfigEntity()
            }
        } else {
            OtherConfigEntity()
        }
        return otherConfig!!
    }


    private fun loadOtherConfigJson(): String {
        return SpUtils.getInstance().getString("app_other_config")
    }

    /**
     * Checks storage only, not the in-memory cache.
     */
    fun hasConfig(): Boolean {
        return loadConfigJson().isNotEmpty()
    }

    fun setOtherConfig(config: OtherConfigEntity) {
        this.otherConfig = config
        SpUtils.getInstance().put("app_other_config", getGson().toJson(config))
    }

    fun setConfig(newConfig: ConfigEntity) {
        this.config = newConfig
        SpUtils.getInstance().put("app_config", getGson().toJson(newConfig))
    }

    /**
     * Only "app_config" is blanked in storage; "app_other_config" stays, so the next
     * getOtherConfig reloads it from storage.
     */
    fun clear(){
        SpUtils.getInstance().put("app_config","")
        this.config = null;
        this.otherConfig = null;
    }

    companion object {

        /**
         * Kotlin lazy is synchronized by default, so all threads share one instance.
         */
        private val configLazy = lazy {
            createInstance()
        }


        fun getInstance() = configLazy.value

        private fun createInstance() = ConfigManager()
    }
}
