package com.lanlaria.uwaa.utils

import a0.b_2
import c0.h_2
import com.bumptech.glide.load.engine.Resource

class MemoryCacheWrapper : h_2 {
    val memoryCache = BitmapLruCache()
    /**
     * The trim level is only logged; nothing is evicted here.
     */
    override fun a(level: Int) {
        LogUtils.log("trimMemory{$level}")
    }

    override fun b() {
        LogUtils.log("clearMemory")
        memoryCache.evictAll()
    }

    override fun c(
        key: b_2,
        resource: Resource<*>?
    ): Resource<*>? {
        val anyObj = resource?.get();
        LogUtils.log("put{$key} anyObj{$anyObj}");
        if (anyObj != null) {
            memoryCache.put(key, anyObj)
        }
        // Always returns null; only the unwrapped object, not the Resource, is kept in
        // memoryCache.
        return null
    }

    override fun d(listener: h_2.a_2) {
        LogUtils.log("setResourceRemovedListener")
    }


    override fun e(key: b_2): Resource<*>? {
        memoryCache.remove(key)
        LogUtils.log("remove{$key}")
        return null
    }

}
