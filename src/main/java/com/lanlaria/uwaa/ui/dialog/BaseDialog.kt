/*
 * Builds a DialogFragment base class. A subclass supplies the view binding and the view setup, and
 * onStart sets the window layout from values collected through overridable init hooks.
 * onCreateView stores the binding from initViewBinding, and onViewCreated then calls initView.
 * onStart calls the four hooks with defaults and copies the stored values into the window
 * attributes, so a subclass changes layout by overriding a hook rather than calling it. A bottom
 * gravity adds a slide animation and a drag-down-to-dismiss touch handler, and the helpers run
 * code or load strings only while the fragment is attached.
 */
package com.lanlaria.uwaa.ui.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.utils.DensityUtils

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
abstract class BaseDialog<B : ViewBinding> : DialogFragment(){
    /**
     * Holds the binding returned by initViewBinding; it is assigned in onCreateView, so it is null
     * before the view exists.
     */
    var mViewBinding: B? = null

    companion object {
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        const val CENTER = Gravity.CENTER
        const val TOP = Gravity.TOP
        const val BOTTOM = Gravity.BOTTOM
    }

    /**
     * The layout fields below are written only through the init hooks, and onStart fills them on
     * every start before reading them, so their zero defaults never reach the window.
     */
    private var mGravity: Int = 0
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mDimAmount: Float = 0f
    private var isCancelAble: Boolean = false
    private var isCanceledOnTouchOutside: Boolean = false


    open fun initGravity(gravity:Int) {
        mGravity = gravity
    }

    open fun initWindowParams(width: Int, height:Int) {
        mWidth = width
        mHeight = height
    }

    open fun initDimAmount(dimAmount: Float) {
        mDimAmount = dimAmount
    }

    open fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        this.isCancelAble = isCancelable
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside
    }

    /**
     * Called from onCreateView; the returned binding's root becomes the dialog content.
     */
    abstract fun initViewBinding(): B

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = initViewBinding()
        return mViewBinding!!.root
    }

    /**
     * The hooks run here with defaults, so an override that ignores its argument wins. For
     * example, a subclass forcing BOTTOM still gets width MATCH_PARENT, height WRAP_CONTENT, dim
     * 0.6 and cancelable true.
     */
    override fun onStart() {
        super.onStart()
        initGravity(CENTER)
        initWindowParams(MATCH_PARENT, WRAP_CONTENT)
        initDimAmount(0.6F)
        initCancelable(true, true)
        if (dialog != null) {
            if (dialog!!.window != null) {
                val window = dialog!!.window
                val wlp = window!!.attributes
                wlp.gravity = mGravity
                val gravity = mGravity
                wlp.width = mWidth
                wlp.height = mHeight
                // Only bottom dialogs get the slide animation and drag handling; onTouch
                // dereferences mViewBinding, which onCreateView has already set by the time
                // onStart runs.
                if (BOTTOM == gravity) {
                    wlp.windowAnimations = R.style.anim_slide_bottom_in_out
                    onTouch()
                }
                wlp.dimAmount = mDimAmount
                window.attributes = wlp
                window.setBackgroundDrawableResource(R.color.translucent)
                dialog!!.setCancelable(isCancelAble)
                dialog!!.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Removes and re-adds this instance under the tag in one transaction. It commits with state
     * loss allowed, so a call after the state is saved does not throw, and any other exception is
     * printed and swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.remove(this)
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var curOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * The dialog window's decor view, set by onTouch and moved vertically while the user drags.
     */
    private var decorView: View? = null
    /**
     * Touch y recorded at ACTION_DOWN; move and release offsets are measured from it.
     */
    private var downY = 0f

    // Animates the dragged window back to its resting position.
    private fun backTop(moveDistanceY: Float) {
        // Animates linearly from the released offset to 0 over 200 ms; for example, a release at
        // 12 px sets decorView.y through values falling from 12 to 0.
        val animator = ValueAnimator.ofFloat(moveDistanceY, 0F)
            .setDuration(200)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedValue as Float
            decorView!!.y = animatedValue
            if (animatedValue == 0F) {
                animator.cancel()
                return@addUpdateListener
            }
        }
        animator.start()
    }

    // Lets the user drag a cancelable bottom dialog down to dismiss it.
    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch() {
        if (dialog == null) {
            return
        }
        // Non-cancelable dialogs get no drag handler, since a long drag ends in dismissal.
        if (!isCancelAble) {
            return
        }
        decorView = dialog!!.window!!.decorView
        mViewBinding!!.root.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                downY = event.y
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val distanceY = event.y - downY
                // Only downward offsets move the window; an upward move leaves it where it was.
                if (distanceY > 0) {
                    decorView!!.y = distanceY
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                val moveDistanceY = event.y - downY
                // An offset past the threshold from DensityUtils.dpToPxInt(25) closes the dialog.
                // A smaller positive offset animates back, and a zero or upward offset snaps back
                // at once.
                if (moveDistanceY > DensityUtils.dpToPxInt(25)) {
                    dismissAllowingStateLoss()
                } else if (moveDistanceY > 0) {
                    backTop(moveDistanceY)
                } else {
                    decorView!!.y = 0F
                }
            }
            // Returning true consumes every touch on the root, which keeps the move and up events
            // coming to this listener after the down.
            true
        }
    }

    /**
     * Runs operation with the context as receiver only while the fragment is added, not detached
     * and not being removed. Otherwise, or if operation throws, onFalse runs instead.
     */
    fun checkIfFragmentAttached(operation: Context.() -> Unit, onFalse:()-> Unit = {}) {
        try {
            if (context != null && isAdded && !isDetached && !isRemoving) {
                operation(requireContext())
            } else {
                onFalse()
            }
        } catch (e: Exception) {
            onFalse()
        }
    }

    /**
     * Uses the same checks as checkIfFragmentAttached, but the receiver is the host activity.
     */
    fun checkIfFragmentAttached2Activity(operation: FragmentActivity.() -> Unit, onFalse:()-> Unit = {}) {
        try {
            if (context != null && isAdded && !isDetached && !isRemoving) {
                operation(requireActivity())
            } else {
                onFalse()
            }
        } catch (e: Exception) {
            onFalse()
        }
    }

    /**
     * Formats the string with formatArgs as its single argument, or returns an empty string when
     * the fragment is not attached or the lookup throws. A resource with no placeholder ignores
     * the extra argument.
     */
    fun getStringContent(@StringRes resId: Int, formatArgs: String = ""): String {
        return try {
            if (context != null && isAdded && !isDetached && !isRemoving) {
                requireContext().getString(resId, formatArgs)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
