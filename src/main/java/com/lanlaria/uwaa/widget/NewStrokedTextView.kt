package com.lanlaria.uwaa.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.lanlaria.uwaa.R

/** Bold text drawn twice: first as an outline (textStrokeColor, textStrokeWidth), then filled on top. */
class NewStrokedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    BoldTextView(context, attrs, defStyleAttr) {
    private var strokeColor = Color.BLACK
    private var strokeWidth = 0f
    private var drawingStroke = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NewStrokedTextView)
        strokeColor = a.getColor(R.styleable.NewStrokedTextView_textStrokeColor, strokeColor)
        strokeWidth = a.getDimension(R.styleable.NewStrokedTextView_textStrokeWidth, strokeWidth)
        a.recycle()
    }

    override fun invalidate() {
        // setTextColor below invalidates; skip that while only the outline pass is drawn
        if (!drawingStroke) super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            val fill = textColors
            drawingStroke = true
            setTextColor(strokeColor)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.strokeJoin = Paint.Join.ROUND
            super.onDraw(canvas)
            setTextColor(fill)
            paint.style = Paint.Style.FILL
            drawingStroke = false
        }
        super.onDraw(canvas)
    }
}
