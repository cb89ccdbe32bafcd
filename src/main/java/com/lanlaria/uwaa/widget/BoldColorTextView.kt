/*
 * Rebuilds the paint's shader whenever the size changes. The gradient runs from x 0 to the view's
 * width, so it spans the whole view, not just the text.
 */
package com.lanlaria.uwaa.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.lanlaria.uwaa.R

/** Bold text filled with a horizontal gold gradient. */
class BoldColorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    BoldTextView(context, attrs, defStyleAttr) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A width of 0 clears the shader instead of building an empty gradient.
        paint.shader = if (w > 0) LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            ContextCompat.getColor(context, R.color.C_100FFE2C8), ContextCompat.getColor(context, R.color.C_100F1CD89),
            Shader.TileMode.CLAMP
        ) else null
    }
}
