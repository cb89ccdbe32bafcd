// Small working replacement for the image compressor the feedback page calls by its short names
// (e = the builder, f = the listener): shrinks the picture with BitmapFactory's inSampleSize, writes
// it as JPEG into the app's cache and hands back that file; pictures under the size limit come
// back unchanged.
package cc.flextv.lubancompresslibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

interface f {
    fun onStart()
    fun onSuccess(file: File)
    fun onError(e: Throwable)
}

class e private constructor(private val context: Context) {
    private var path = ""
    private var ignoreKb = 100
    private var listener: f? = null

    /** The picture to compress. */
    fun j(path: String) = apply { this.path = path }

    /** Pictures up to this many KB are not compressed. */
    fun h(kb: Int) = apply { ignoreKb = kb }

    fun k(l: f) = apply { listener = l }

    /** Starts compressing off the main thread; the listener hears on the main thread. */
    fun i() {
        val main = Handler(Looper.getMainLooper())
        main.post { listener?.onStart() }
        Thread {
            val result = runCatching { compress() }
            main.post { result.fold({ listener?.onSuccess(it) }, { listener?.onError(it) }) }
        }.start()
    }

    private fun compress(): File {
        val src = File(path)
        require(src.isFile) { "No such picture: $path" }
        if (src.length() <= ignoreKb * 1024L) return src
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("Not a picture: $path")
        val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
        val out = File(dir, "${System.currentTimeMillis()}_${(0..999).random()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return out
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun j(context: Context) = e(context)
    }
}
