/*
 * Wraps Glide calls for loading images into ImageViews, cancelling loads, clearing cache and
 * reporting the on-disk cache size. Both loaders share getRequestOptions for priority, disk
 * caching and optional resizing, and they skip the request when the view's Activity is finishing
 * or destroyed. The rounded variant adds a crop or fit step followed by per-corner rounding given
 * in dp, and it falls back to the plain loader when no corner is positive. Cache size is summed
 * recursively on the IO dispatcher and rendered with a unit suffix passed through the bidi
 * wrapper.
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import com.lanlaria.uwaa.utils.BidiTextUtils as ArabicTextUtils
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.MultiTransformation
import java.io.File
import java.text.DecimalFormat

class GlideUtils {

    companion object {

        // 清除内存缓存
        fun clearMemoryCache(context: Context) {
            Glide.get(context).clearDiskCache()
        }

        // 取消图片加载
        fun cancelImageLoad(view: View) {
            Glide.with(view).clear(view)
        }

        // 在IO线程获取Glide缓存大小
        suspend fun getGlideCacheSize(context: Context): String = withContext(Dispatchers.IO) {
            // Uses the parent of Glide's photo cache directory so the total covers everything
            // under that cache root; a missing directory yields 0.
            val glideDir = Glide.getPhotoCacheDir(context)?.parentFile
            val folderSize = getDirectorySize(glideDir)
            formatSize(folderSize.toDouble())
        }

        /**
         * Sums file lengths recursively, and for each subdirectory adds that directory entry's own
         * length as well as its contents; null or non-directory input counts as 0.
         */
        private fun getDirectorySize(dir: File?): Long {
            if (dir == null || !dir.isDirectory) return 0
            var dirSize = 0L
            // listFiles() is null when the directory cannot be read
            dir.listFiles()?.forEach {
                val length = if (it.isFile) {
                    it.length()
                } else if (it.isDirectory) {
                    dirSize += it.length()
                    getDirectorySize(it)
                } else 0L
                dirSize += length
            }
            return dirSize
        }

        /**
         * Picks the largest unit whose value is at least 1 and formats it with two decimals, e.g.
         * 1536.0 gives 1.50 plus the KB suffix; below 1024 the raw Double is printed, e.g. 512.0
         * plus B.
         */
        private fun formatSize(size: Double): String {
            val df = DecimalFormat("#.00")
            val gigaByte = 1024 * 1024 * 1024
            val megaByte = 1024 * 1024
            val kiloByte = 1024
            return when {
                size / gigaByte >= 1 -> "${df.format(size / gigaByte)}${ArabicTextUtils.wrapForArabic("GB")}"
                size / megaByte >= 1 -> "${df.format(size / megaByte)}${ArabicTextUtils.wrapForArabic("MB")}"
                size / kiloByte >= 1 -> "${df.format(size / kiloByte)}${ArabicTextUtils.wrapForArabic("KB")}"
                else -> "$size${ArabicTextUtils.wrapForArabic("B")}"
            }
        }

        fun loadImage(
            model: Any?,
            iv: ImageView,
            placeholder: Int = 0,
            error: Int = 0,
            showCrossFade: Boolean = true,
            width: Int = 0,
            height: Int = 0
        ) {
            if (!isContextValid(iv.context)) return
            
            // When error is not positive, the placeholder doubles as the error drawable, and
            // dontAnimate turns off Glide's transition animation.
            Glide.with(iv)
                .asDrawable()
                .load(model)
                .apply(getRequestOptions(width, height))
                .error(if(error > 0) error else placeholder)
                .placeholder(placeholder)
                .dontAnimate()
                .into(iv)
        }

        fun loadImageWithTransformation(
            model: Any?,
            iv: ImageView,
            placeholder: Int = 0,
            error: Int = 0,
            showCrossFade: Boolean = true,
            width: Int = 0,
            height: Int = 0,
            cornerRadiusTopLeft: Int = 0,
            cornerRadiusTopRight: Int = 0,
            cornerRadiusBottomRight: Int = 0,
            cornerRadiusBottomLeft: Int = 0,
        ) {
            if (!isContextValid(iv.context)) return
            
            // With no positive radius, no crop or rounding is applied and the plain loader handles
            // the request.
            if (cornerRadiusTopLeft <= 0 && cornerRadiusTopRight <= 0 && 
                cornerRadiusBottomRight <= 0 && cornerRadiusBottomLeft <= 0) {
                loadImage(model, iv, placeholder, error, showCrossFade, width, height)
                return
            }
            
            Glide.with(iv)
                .asDrawable()
                .load(model)
                .apply(getRequestOptions(width, height))
                .error(if(error > 0) error else placeholder)
                .placeholder(placeholder)
                .transform(getRoundedTransformation(showCrossFade, 
                    cornerRadiusTopLeft.toFloat(), 
                    cornerRadiusTopRight.toFloat(), 
                    cornerRadiusBottomRight.toFloat(), 
                    cornerRadiusBottomLeft.toFloat()))
                .dontAnimate()
                .into(iv)
        }

        /**
         * The size override applies only when both width and height are positive, e.g. 200x0 keeps
         * Glide's default sizing.
         */
        private fun getRequestOptions(width: Int, height: Int): RequestOptions {
            return RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .let { if(width > 0 && height > 0) it.override(width, height) else it }
        }

        /**
         * A null context blocks loading, while non-Activity contexts always pass.
         */
        private fun isContextValid(context: Context?): Boolean {
            if (context == null) return false
            return if (context is Activity) {
                !context.isDestroyed && !context.isFinishing
            } else true
        }

        /**
         * True selects CenterCrop and false selects FitCenter.
         */
        private fun createBitmapTransformation(showCrossFade: Boolean) = 
            if (showCrossFade) com.bumptech.glide.load.resource.bitmap.CenterCrop() else com.bumptech.glide.load.resource.bitmap.FitCenter()

        /**
         * Order matters here: the bitmap is cropped or fitted first, then its corners are rounded
         * using radii converted from dp to pixels.
         */
        private fun getRoundedTransformation(
            showCrossFade: Boolean,
            cornerRadiusTopLeft: Float, cornerRadiusTopRight: Float,
            cornerRadiusBottomRight: Float, cornerRadiusBottomLeft: Float
        ) = MultiTransformation(
            createBitmapTransformation(showCrossFade),
            RoundedCornersTransformation(
                DensityUtils.dpToPx(cornerRadiusTopLeft),
                DensityUtils.dpToPx(cornerRadiusTopRight),
                DensityUtils.dpToPx(cornerRadiusBottomRight),
                DensityUtils.dpToPx(cornerRadiusBottomLeft)
            )
        )
    }
}
