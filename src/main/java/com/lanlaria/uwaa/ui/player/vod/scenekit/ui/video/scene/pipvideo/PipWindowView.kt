/*
 * The window's size and place live in one WindowManager.LayoutParams. show applies it by adding
 * the view, or by updating the layout when the view is already attached. The init values only take
 * effect on a show after setInitShow(true). The intercept step records the finger's offset from
 * the window's corner and claims the gesture once it moves past the touch slop; onTouchEvent then
 * moves the window with the finger, kept inside the margins.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.cardview.widget.CardView
import kotlin.math.abs

/**
 * The floating window of picture-in-picture play: a card added over other apps through the window
 * manager, which the user can drag; it stays the set margin away from the screen edges.
 */
class PipWindowView(context: Context) : CardView(context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * The overlay type needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE sends key
     * input to the window below. With this gravity, x and y count from the top-left corner. Width
     * and height start at 0 until an init show sets them.
     */
    private val params = WindowManager.LayoutParams(
        0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.START or Gravity.TOP }
    private var initWidth = 0
    private var initHeight = 0
    private var initX = 0
    private var initY = 0
    private var margin = 0
    private var initShow = false
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setWindowInitWidth(width: Int) { initWidth = width }
    fun setWindowInitHeight(height: Int) { initHeight = height }
    fun setWindowInitX(x: Int) { initX = x }
    fun setWindowInitY(y: Int) { initY = y }
    fun setWindowMargin(margin: Int) { this.margin = margin }

    /** With true, the next show puts the window at its initial size and place. */
    fun setInitShow(initShow: Boolean) { this.initShow = initShow }

    /**
     * Being attached means the view was added through windowManager, so show and dismiss use this
     * to choose between add, update and remove.
     */
    fun isShowing(): Boolean = isAttachedToWindow

    fun show() {
        if (initShow) {
            params.width = initWidth
            params.height = initHeight
            params.x = initX
            params.y = initY
            // Reset so later shows keep the size and place the user dragged to.
            initShow = false
        }
        if (isShowing()) windowManager.updateViewLayout(this, params) else windowManager.addView(this, params)
    }

    fun dismiss() {
        if (isShowing()) windowManager.removeView(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Offset of the finger from the window's corner: a touch at raw x 300 with the
                // window at x 200 stores 100.
                downX = ev.rawX - params.x
                downY = ev.rawY - params.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                // This measures the finger's travel since the down event, because params.x and
                // params.y have not moved before dragging starts.
                if (abs(ev.rawX - downX - params.x) > slop || abs(ev.rawY - downY - params.y) > slop) dragging = true
            }
        }
        // Once the move passes the slop, returning true takes the gesture from the children, so
        // taps and small moves still reach the controls.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && isShowing()) {
            val metrics = resources.displayMetrics
            // Keeps the window margin px from each edge. For a 1080 px screen, a 400 px wide
            // window and a 20 px margin, x stays between 20 and 660. maxOf stops the upper bound
            // from falling below the margin when the window is too wide for the screen.
            params.x = (ev.rawX - downX).toInt().coerceIn(margin, maxOf(margin, metrics.widthPixels - width - margin))
            params.y = (ev.rawY - downY).toInt().coerceIn(margin, maxOf(margin, metrics.heightPixels - height - margin))
            windowManager.updateViewLayout(this, params)
        }
        // Always returns true, so the rest of the gesture keeps arriving here.
        return true
    }
}
