package com.lanlaria.uwaa.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.utils.CustomFontUtils

/** TextView in the app's regular font (preloaded by CustomFontUtils). */
open class RegularTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        CustomFontUtils.applyFont(context, this, R.font.google_sans_regular)
    }
}
