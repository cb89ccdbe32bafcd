package config

import com.lanlaria.uwaa.utils.MmkvStore

/** Player feature switches (debug layers, render view, quality options), kept in the key-value store. */
object FeatureConfig {

    @JvmStatic
    fun getBoolean(key: String) = MmkvStore.getInstance().getBoolean(key)

    @JvmStatic
    fun getInt(key: String) = MmkvStore.getInstance().getInt(key)
}
