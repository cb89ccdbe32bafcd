/*
 * Bottom sheet of extra player actions: cast, feedback and close. onCreateView runs the base
 * inflation and then, when GMS is available, attaches a media route button from the
 * GoogleCastManager singleton. initView hides the cast row and wires the click handlers to a
 * PlayMoreListener. onDestroy drops the cast listener and releases the shared manager.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cast.GoogleCastManager
import com.lanlaria.uwaa.databinding.DialogPlayPageMoreBinding
import com.lanlaria.uwaa.utils.AppInfoUtils
import java.lang.ref.WeakReference

/*
* 底部弹窗
* */
class PlayPageMoreDialog: BaseDialog<DialogPlayPageMoreBinding>() {

    private var listener: PlayMoreListener? = null
    /**
     * Kept in a field so onDestroy can drop it.
     */
    private var googleCastListener: GoogleCastManager.CastStateListener ?= null
    override fun initViewBinding(): DialogPlayPageMoreBinding {
        return DialogPlayPageMoreBinding.inflate(layoutInflater)
    }

    /** The cast row is set up as soon as the view is made. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base call fills mViewBinding; if it stays null, initGoogleCast returns null and no
        // view is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return initGoogleCast()?.root
    }

    private fun initGoogleCast(): DialogPlayPageMoreBinding? {
        val dataBinding = mViewBinding
        // The labelled lambda lets the GMS check leave only this block, so the binding is still
        // returned.
        dataBinding?.let bind@{
            if(!AppInfoUtils.isGmsAvailable()) {
                //设备不支持 gms服务
                it.llMediaRoute.visibility = View.GONE
                it.viewMiddleLine.visibility = View.GONE
                return@bind
            }
            try {
                // requireActivity throws when the fragment is not attached, so setup only runs
                // while the fragment is added and not being removed.
                if (context != null && isAdded && !isDetached && !isRemoving) {
                    val activity = requireActivity()
                    // The weak reference keeps the listener, which the manager is given, from
                    // holding the dialog alive after it closes.
                    val activityReference = WeakReference<PlayPageMoreDialog>(this@PlayPageMoreDialog)
                    googleCastListener = GoogleCastListener(activityReference)
                    googleCastListener?.let { castLis ->
                        GoogleCastManager.GoogleCastManagerHolder.getInstance().setupMediaRouteButton(activity, it.tvMediaRoute, castLis)
                    }
                }
            } catch (e: Exception) {
            }
        }
        return dataBinding
    }

    override fun initGravity(gravity: Int) {
        super.initGravity(Gravity.BOTTOM)
    }

    override fun initView() {
        mViewBinding?.let {
            // The cast row and viewMiddleLine1 are hidden here whatever the GMS result was.
            it.llMediaRoute?.visibility = View.GONE
            it.viewMiddleLine1?.visibility = View.GONE
            it.llMediaRoute?.setOnClickListener {
                listener?.onClickCast()
                // Reports the cast tap first, then forwards a click to the route button inside
                // tvMediaRoute.
                mViewBinding?.tvMediaRoute?.mediaRouteBtn?.performClick()
            }
            it.llFeedback?.setOnClickListener {
                listener?.onFeedback()
                dismissAllowingStateLoss()
            }
            it.ivClose?.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        googleCastListener = null
        // Releases the shared manager instance when this dialog is destroyed.
        GoogleCastManager.GoogleCastManagerHolder.getInstance().release()
    }

    fun setClickListener(listener: PlayMoreListener) {
        this.listener = listener
    }

    interface PlayMoreListener {
        fun onClickCast()
        fun onFeedback()
        fun onScreenCast()
    }

    companion object {

        fun newInstance(): PlayPageMoreDialog{
            val fragment = PlayPageMoreDialog()
            fragment.arguments = Bundle()
            return fragment
        }

    }
}
