/*
 * A Glide bitmap transformation that clips an image to a rectangle whose four corners each have
 * their own radius. transform draws the source through a shader into a same-sized bitmap, cut to a
 * rounded-rect path. Glide tells transformations apart by equals, hashCode and updateDiskCacheKey.
 * All three are built from the same four radii, so they must change together if a field is added.
 */
package com.lanlaria.uwaa.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 图片自定义圆角 图片指定圆角位置
 */
class RoundedCornersTransformation( private val topLeft: Float, private val topRight: Float, private val bottomRight: Float,
                                    private val bottomLeft: Float) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Four floats at four bytes each fill the 16 bytes. The order follows the constructor, so
        // radii of 8, 8, 0, 0 and 0, 0, 8, 8 give different keys.
        val radiiData = ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight).putFloat(bottomRight).putFloat(bottomLeft).array()
        messageDigest.update(radiiData)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are ignored, so the output has the same size as the input.
        return roundCorners(pool, toTransform)
    }

    private fun roundCorners(pool: BitmapPool, bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        var result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Falls back to a new bitmap when the pool returns none.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        // The path covers the bitmap exactly, so only pixels inside the rounded outline are
        // painted from the source.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val path = Path()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The radii array holds an x and a y radius for each corner, clockwise from top-left. Each
        // corner therefore gets a circular arc of its own radius.
        path.addRoundRect(rect, floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft), Path.Direction.CW)
        canvas.drawPath(path, paint)

        return result
    }

    override fun equals(o: Any?): Boolean {
        return if (o is RoundedCornersTransformation) {
            o.topLeft == topLeft && o.topRight == topRight && o.bottomRight == bottomRight && o.bottomLeft == bottomLeft
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // This is a plain sum, so swapped radii such as 1, 2, 0, 0 and 2, 1, 0, 0 share a hash.
        // equals still tells them apart.
        return -90983407 + topLeft.hashCode() + topRight.hashCode() + bottomRight.hashCode() + bottomLeft.hashCode()
    }

    companion object {
        /**
         * Fixed prefix of the disk cache key. Changing it makes Glide treat earlier cached results
         * as different.
         */
        private val ID_BYTES = "com.lanlaria.uwaa.util.CustomRoundedCornersTransformation".toByteArray(Charsets.UTF_8)
    }
}
