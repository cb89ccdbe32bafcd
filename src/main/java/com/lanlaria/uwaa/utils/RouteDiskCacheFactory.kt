package com.lanlaria.uwaa.utils

import a0.b_2
import android.content.Context
import c0.a_2
import c0.d
import java.io.File

/**
 * Routes each key by its toString. Keys containing "/cover/" go to the 100 MB glide_hot directory;
 * everything else, "/banner/" included, goes to the 500 MB glide_cold directory.
 */
class RouteDiskCacheFactory(private val context: Context) : a_2.a_3 {
    override fun build(): a_2 {
        return object : a_2 {
            // 热数据缓存（封面图）
            private val hotCache: a_2? = d({ File(context.cacheDir, "glide_hot") }, 100L * 1024 * 1024).build()

            // 冷数据缓存（横幅图及其他资源）
            private val coldCache: a_2? = d({ File(context.cacheDir, "glide_cold") }, 500L * 1024 * 1024).build()


            override fun a(key: b_2, writer: a_2.b_2) {
                selectCache(key).a(key, writer)
            }

            override fun b(key: b_2): File? {
                return selectCache(key).b(key)
            }

            /**
             * Clears both directories, since an entry may be in either one.
             */
            override fun clear() {
                hotCache?.clear()
                coldCache?.clear()
            }

            private fun selectCache(key: b_2): a_2 {
                val str = key.toString()
                LogUtils.log("RouteDiskCacheFactory getCache{$str}")
                // "/cover/" is tested first, so a key containing both substrings lands in
                // hotCache.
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
