/*
 * Caches decoded images under Glide keys in an LruCache that counts both its capacity and its
 * entry sizes in kilobytes. sizeOf weights each entry by its type and pixel size, so large images
 * push other entries out sooner.
 */
package com.lanlaria.uwaa.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import com.bumptech.glide.load.Key as CacheKey
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * Capacity is maxMemory/1024/6 KB, so a 256 MB heap gives 262144/6 = 43690 KB.
 */
class BitmapLruCache : LruCache<CacheKey, Any>((Runtime.getRuntime().maxMemory() / 1024 / 6).toInt()) {

    override fun sizeOf(key: CacheKey, value: Any): Int {

        return calculateSizeKb(key, value)
    }

    /**
     * Bytes are divided by 1024 before scaling, so a 1000x800 bitmap of 3,200,000 bytes weighs
     * 3125 × 2.0 = 6250 KB, and any other type counts as a flat 100.
     */
    private fun calculateSizeKb(key: CacheKey, value: Any): Int {
        val sizeKb =
            when (value) {
                is Bitmap -> {

                    ((value.byteCount / 1024) * getDensityFactor(value)).toInt()

                }

                is BitmapDrawable -> {

                    val bitmap = value.bitmap

                    // These limits are strict and the middle tier tests height, so a 400x300
                    // drawable gets 1.0 here, while getDensityFactor gives 1.5 for the same size.
                    val ds = if (bitmap.width > 900 || bitmap.height > 900) {
                        2.0
                    } else if (bitmap.height > 300) {
                        1.5
                    } else 1.0

                    ((bitmap.byteCount / 1024) * ds).toInt()
                }

                is GifDrawable -> {

                    // A GIF with no buffer weighs 0 KB.
                    value.buffer?.capacity()?.div(1024) ?: 0

                }

                else -> 100
            }

        LogUtils.log(
            "DynamicLruCache sizeOf() -> sizeKb{${sizeKb}KB}"
        )

        return sizeKb
    }

    private fun getDensityFactor(bitmap: Bitmap): Double {

        return if (bitmap.width >= 900 || bitmap.height >= 900) {
            2.0
        } else if (bitmap.width >= 300) {
            1.5
        } else 1.0

    }
}
