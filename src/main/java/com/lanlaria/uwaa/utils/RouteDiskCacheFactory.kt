/*
 * Builds a Glide disk cache that splits entries between two DiskLruCache stores under the app
 * cache directory: "glide_hot", capped at 100 MiB, and "glide_cold", capped at 500 MiB. put, get
 * and delete all route through selectCache, which looks only at key.toString(). The same key
 * therefore always lands in the same store, and get finds what put wrote. clear() empties both
 * stores.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import java.io.File

class RouteDiskCacheFactory(private val context: Context) : DiskCache.Factory {
    override fun build(): DiskCache {
        return object : DiskCache {
            // 热数据缓存（封面图）
            private val hotCache: DiskCache? = DiskLruCacheFactory({ File(context.cacheDir, "glide_hot") }, 100L * 1024 * 1024).build()

            // 冷数据缓存（横幅图及其他资源）
            private val coldCache: DiskCache? = DiskLruCacheFactory({ File(context.cacheDir, "glide_cold") }, 500L * 1024 * 1024).build()


            override fun put(key: Key, writer: DiskCache.Writer) {
                selectCache(key).put(key, writer)
            }

            override fun get(key: Key): File? {
                return selectCache(key).get(key)
            }

            override fun delete(key: Key) {
                selectCache(key).delete(key)
            }

            override fun clear() {
                // The safe calls skip a null store here, unlike routing, which uses !! and throws
                // NullPointerException if the chosen store is null.
                hotCache?.clear()
                coldCache?.clear()
            }

            private fun selectCache(key: Key): DiskCache {
                val str = key.toString()
                LogUtils.log("RouteDiskCacheFactory getCache{$str}")
                // Branch order decides overlaps: a key containing both "/cover/" and "/banner/"
                // goes to the hot store. Keys matching neither go to the cold store.
                return when {
                    // 热数据路由规则（路径包含/cover/）
                    str.contains("/cover/") -> {
                        hotCache!!
                    }
                    // 冷数据路由规则（路径包含/banner/）
                    str.contains("/banner/") -> {
                        coldCache!!
                    }
                    // 默认使用冷数据缓存
                    else -> {
                        coldCache!!
                    }
                }
            }
        }
    }
}
