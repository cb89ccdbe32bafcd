/*
 * Detects the soft keyboard on every global layout by comparing a window's visible display frame
 * with its root view height. It then pads the bottom of a target view by the keyboard height so
 * content stays above the keyboard. The constructors hold the activity weakly and save its soft
 * input mode and the view's original bottom padding, then attach LayoutChangeListener to the
 * window's decor view. An application-wide lifecycle callback shows or hides the keyboard when an
 * activity resumes while the keyboard was last seen as visible. It also calls release() when the
 * tracked activity is destroyed. Companion functions show or hide the keyboard without needing an
 * instance.
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.lang.ref.WeakReference

/**
 * 键盘显隐监控
 */
class KeyboardHelper {
    private val layoutListener = LayoutChangeListener()
    /**
     * Weak references let the activity and view be collected; every use goes through get() and
     * returns early on null.
     */
    private var activityRef: WeakReference<Activity?>? = null
    private var viewRef: WeakReference<View?>? = null
    /**
     * Read at construction so restoreSoftInput can put the original mode back.
     */
    private var softInputMode: Int = 0
    /**
     * New padding is computed from this value plus the keyboard height rather than from the
     * current padding, so repeated layouts do not stack.
     */
    private var basePaddingBottom: Int = 0

    /**
     * Last state seen by onGlobalLayout; the resume callback also reads it.
     */
    private var keyboardVisible = false
    private var keyboardHeight = 0

    /**
     * With only an activity, the padded view is the first child of android.R.id.content.
     */
    constructor(activity: Activity?) : this(activity, contentChild(activity))

    constructor(activity: Activity?, view: View?) : this(activity, null, view)

    constructor(activity: Activity?, dialog: Dialog?, view: View?) {
        activityRef = WeakReference(activity)
        checkActivity()
        softInputMode = activity?.window?.attributes?.softInputMode ?: 0
        registerLifecycleCallbacks()
        // A given dialog's window is watched instead of the activity's, and its content view is
        // the fallback target.
        val window: Window? = if (dialog != null) dialog.window else activity?.window
        var v: View? = view ?: window?.decorView?.findViewById(android.R.id.content)
        // Captured before the listener is attached, so it holds the padding without any keyboard
        // adjustment.
        basePaddingBottom = v?.paddingBottom ?: 0
        viewRef = WeakReference(v)
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        /**
         * Returns null when the activity or its content view is missing; otherwise takes child 0,
         * which is null when content has no children.
         */
        private fun contentChild(activity: Activity?): View? {
            return if (activity != null && activity.window.decorView.findViewById<View?>(android.R.id.content) != null) {
                val contentView = activity.window.decorView.findViewById<View?>(android.R.id.content)
                (contentView as ViewGroup).getChildAt(0)
            } else {
                null
            }
        }

        fun hideKeyboardForActivity(activity: Activity) {
            // peekDecorView returns null before a decor view exists, and hideKeyboard then does
            // nothing.
            hideKeyboard(activity.window.peekDecorView())
        }

        fun hideKeyboard(view: View?) {
            view?.let {
                val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        fun showKeyboardDelayed(editText: EditText?, delay: Long = 300) {
            if (editText == null) return

            // Non-positive delays fall back to 300 ms; both 0 and -5 wait 300 ms.
            val delayTime = if (delay > 0) delay else 300
            // focusAndShow runs on the main thread after the delay, whatever thread called this.
            MainThreadUtils.getMainHandler().postDelayed({
                focusAndShow(editText)
            }, delayTime)
        }

        private fun focusAndShow(editText: EditText) {
            editText.apply {
                requestFocus()
                // Moves the cursor after the last character.
                setSelection(text.toString().length)

                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    fun checkActivity() {
        // activityRef is null only after release(), so calling this after release throws.
        if (activityRef == null) throw IllegalArgumentException("Activity不能为null")
    }

    fun release() {
        // restoreSoftInput also removes the layout listener from the activity's decor view;
        // clearing the references makes onGlobalLayout return early in any case.
        restoreSoftInput()
        activityRef = null
        viewRef = null
    }

    private fun registerLifecycleCallbacks() {
        activityRef?.get()?.let { activity ->
            activity.application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {

                }

                // Activity恢复时，若键盘应处于显示状态则重新弹出或隐藏键盘
                override fun onActivityResumed(resumedActivity: Activity) {
                    // A focused EditText gets the keyboard back after the default 300 ms delay;
                    // otherwise the keyboard is hidden.
                    if (keyboardVisible) { // 仅当键盘应该可见时处理
                        val focusedView = resumedActivity.currentFocus
                        if (focusedView is EditText) {
                            showKeyboardDelayed(focusedView)
                        } else {
                            // 未找到焦点输入框
                            hideKeyboardForActivity(resumedActivity)
                        }
                    }
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                }

                override fun onActivityDestroyed(destroyedActivity: Activity) {
                    // Captures the callbacks object before apply changes what this refers to.
                    val lifecycleCallbacks = this
                    activityRef?.get()?.apply {
                        // Unregistering happens when this activity is destroyed.
                        if (this == destroyedActivity) {
                            // Unregisters only when the destroyed activity is the tracked one.
                            destroyedActivity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                            // 释放所有资源
                            this@KeyboardHelper.release()
                        }
                    }
                }

            })
        }
    }

    fun restoreSoftInput(): KeyboardHelper {
        setSoftInputMode(softInputMode)
        return this
    }

    /**
     * 获取KeyboardCallback，当前总是返回 null
     */
    private fun getKeyboardCallback(): KeyboardCallback? {
        return null
    }

    fun setSoftInputMode(inputMode: Int): KeyboardHelper {
        // Does nothing once the activity is gone or release() has run.
        val activity = activityRef?.get() ?: return this
        val window = activity.window
        window.setSoftInputMode(inputMode)
        val decorView = window.decorView
        // Besides setting the mode, this removes the layout listener from the activity's decor
        // view, so padding stops following the keyboard after any call.
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        return this
    }

    private inner class LayoutChangeListener : ViewTreeObserver.OnGlobalLayoutListener {
        private val visibleFrame = Rect()
        /**
         * 100 dp in pixels, computed on the first layout and then reused.
         */
        private var keyboardThreshold = 0

        override fun onGlobalLayout() {
            val activity = activityRef?.get() ?: return
            val view = viewRef?.get() ?: return

            if (keyboardThreshold <= 0) {
                keyboardThreshold = DensityUtils.dpToPx(100f).toInt()
            }

            view.getWindowVisibleDisplayFrame(visibleFrame)

            val screenHeight = activity.window.decorView.rootView.height
            val visibleBottom = visibleFrame.bottom // 键盘顶部坐标
            // Distance from the visible frame's bottom to the root view's bottom; a root height of
            // 2400 and a visible bottom of 1500 give 900.
            val keyboardTopFromScreenBottom = screenHeight - visibleBottom
            // A gap at or below the threshold, such as one filled by a navigation bar only, counts
            // as no keyboard.
            val visible = keyboardTopFromScreenBottom > keyboardThreshold
            // Subtracts the navigation bar; 900 with a 126 px bar gives 774 px of keyboard.
            val realHeight = keyboardTopFromScreenBottom - ScreenUtils.getNavigationBarHeight(activity)

            // Skipped only while the keyboard stays hidden. While it is shown, height changes
            // still pass, and nothing is updated unless the height differs from the last one.
            if (visible != keyboardVisible || visible) {
                if (realHeight != keyboardHeight) {
                    if (visible && (realHeight != 0)) {
                        basePaddingBottom %= realHeight
                    }
                    keyboardVisible = visible
                    keyboardHeight = realHeight

                    // Bottom padding becomes the base plus the keyboard height: a base of 40 plus
                    // 774 gives 814, and a realHeight of 0 restores 40.
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePaddingBottom + realHeight)
                    getKeyboardCallback()?.let {

                    }
                }
            }
        }
    }

    /**
     * Marker interface with no methods.
     */
    interface KeyboardCallback
}
