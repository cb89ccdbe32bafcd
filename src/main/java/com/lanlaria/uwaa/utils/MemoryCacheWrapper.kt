/*
 * Adapts Glide's MemoryCache interface to a BitmapLruCache. put stores the object unwrapped from
 * the Resource under Glide's key, and remove and clearMemory evict from that cache. Reported sizes
 * are the cache's own figures scaled by 1024. Size multipliers, trim levels and the removal
 * listener are only logged, and put and remove always return null to Glide.
 */
package com.lanlaria.uwaa.utils

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.engine.Resource

class MemoryCacheWrapper : MemoryCache {
    val memoryCache = BitmapLruCache()
    /**
     * With memoryCache.size() at 200, Glide sees 204800. Max size is scaled the same way.
     */
    override fun getCurrentSize() = memoryCache.size() * 1024L
    override fun getMaxSize() = memoryCache.maxSize() * 1024L
    override fun setSizeMultiplier(multiplier: Float) {
        LogUtils.log("setSizeMultiplier{$multiplier}")
    }
    override fun trimMemory(level: Int) {
        LogUtils.log("trimMemory{$level}")
    }

    override fun clearMemory() {
        LogUtils.log("clearMemory")
        memoryCache.evictAll()
    }

    override fun put(
        key: Key,
        resource: Resource<*>?
    ): Resource<*>? {
        // A null Resource or a null get() result stores nothing.
        val anyObj = resource?.get();
        LogUtils.log("put{$key} anyObj{$anyObj}");
        if (anyObj != null) {
            memoryCache.put(key, anyObj)
        }
        return null
    }

    override fun setResourceRemovedListener(listener: MemoryCache.ResourceRemovedListener) {
        LogUtils.log("setResourceRemovedListener")
    }


    override fun remove(key: Key): Resource<*>? {
        memoryCache.remove(key)
        LogUtils.log("remove{$key}")
        return null
    }

}
