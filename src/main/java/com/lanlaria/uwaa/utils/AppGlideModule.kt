/*
 * Configures Glide for the whole app: it turns off manifest module parsing and sets debug logging,
 * custom memory and disk caches, and a bitmap pool sized from the heap limit.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        LogUtils.log("override fun applyOptions")

        builder.setLogLevel(Log.DEBUG)
        builder.setMemoryCache(MemoryCacheWrapper())
        // With a 256 MB maximum heap, the bitmap pool below gets 32 MB.
        builder.setDiskCache(RouteDiskCacheFactory(context))
        // 1/8 of maximum memory available to the application.
        builder.setBitmapPool(
            LruBitmapPool(
                Runtime.getRuntime().maxMemory() / 8
            )
        )
    }
}
