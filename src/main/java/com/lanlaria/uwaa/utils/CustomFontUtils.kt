/*
 * Loads font resources once and keeps them in a process-wide map keyed by resource id, so later
 * getFont and applyFont calls reuse the same Typeface.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.lanlaria.uwaa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object CustomFontUtils {
    private val fontCache = ConcurrentHashMap<Int, Typeface>()
    
    fun getFont(context: Context, @FontRes fontRes: Int): Typeface? {
        // A failed load yields null and is not cached, so the next call tries again; if two
        // threads miss at once, both load and the last one stored wins.
        return fontCache[fontRes] ?: run {
            val font = try {
                ResourcesCompat.getFont(context, fontRes)
            } catch (e: Exception) {
                null
            }
            font?.also { fontCache[fontRes] = it }
        }
    }

    fun preloadFonts(context: Context) {
        // The two loads are posted to the main thread to warm the cache.
        CoroutineScope(Dispatchers.Main).launch {
            getFont(context, R.font.google_sans_regular)
            getFont(context, R.font.google_sans_bold)
        }
    }
    
    fun applyFont(context: Context, textview: TextView, @FontRes fontRes: Int) {
        getFont(context, fontRes)?.let { textview.typeface = it }
    }
}
