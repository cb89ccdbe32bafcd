// Small working replacement for MMKV (its native library does not load on the JVM): a key-value
// store kept in a properties file under the app's files dir, loaded at initialize and written on
// each encode. Only the members the app calls.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val props = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    @Synchronized
    private fun put(key: String, value: Any): Boolean {
        props.setProperty(key, value.toString())
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().use { props.store(it, null) }
        return tmp.renameTo(file)
    }

    @Synchronized
    private fun get(key: String): String? = props.getProperty(key)

    fun encode(key: String, value: String) = put(key, value)
    fun encode(key: String, value: Int) = put(key, value)
    fun encode(key: String, value: Boolean) = put(key, value)
    fun encode(key: String, value: Long) = put(key, value)
    fun encode(key: String, value: Float) = put(key, value)

    fun decodeString(key: String): String? = get(key)
    fun decodeInt(key: String, defaultValue: Int) = get(key)?.toIntOrNull() ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long) = get(key)?.toLongOrNull() ?: defaultValue
    fun decodeBool(key: String, defaultValue: Boolean) = get(key)?.toBooleanStrictOrNull() ?: defaultValue

    companion object {
        private var root: File? = null
        private var default: MMKV? = null

        /** Returns the root folder, like the library. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv").apply { mkdirs() }
            root = dir
            return dir.path
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val dir = checkNotNull(root) { "You should Call MMKV.initialize() first." }
            return default ?: MMKV(File(dir, "mmkv.default")).also { default = it }
        }
    }
}
