/*
 * An open FrameLayout subclass that adds no behaviour and keeps the standard view constructors, so
 * it can be built in code or from layout XML.
 */
package com.lanlaria.uwaa.event.expose

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 *
 * 一个stateView容器
 *
 */
open class StateViewContainer : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
}
