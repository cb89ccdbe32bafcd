/*
 * Shows a custom toast layout with a message and an optional success or failure icon, from any
 * thread. init must receive the Application first, and until then every show call returns without
 * effect. One Toast is held through a weak reference and reused while it is still reachable, and
 * clearToast drops it. The durationMs parameter is passed to setGravity as the gravity
 * (Gravity.CENTER by default), while duration is the Toast length (0 by default).
 */
package com.lanlaria.uwaa.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lanlaria.uwaa.R
import java.lang.ref.WeakReference

object SnackToast {
    private var toastRef: WeakReference<Toast>? = null
    private var application: Application? = null

    @JvmStatic
    fun clearToast() {
        toastRef?.clear()
        toastRef = null
    }

    @JvmStatic
    fun showToast(message: String?, durationMs: Int = Gravity.CENTER, duration: Int = 0) {
        showSnackToast(message, showIcon = false, durationMs = durationMs, duration = duration)
    }

    fun toast(message: String?) = showToast(message)

    @JvmStatic
    fun showSnackToast(message: String?, isSuccess: Boolean = true, showIcon: Boolean = true, durationMs: Int = Gravity.CENTER, duration: Int = 0) {
        // If init was never called, or the message is null or empty, nothing is shown.
        val app = application ?: return
        if (message.isNullOrEmpty()) return

        val runnable = Runnable {
            displaySnackToast(app, showIcon, message, isSuccess, duration, durationMs)
        }
        // On the main thread the toast is shown immediately, and from any other thread it is
        // posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            Handler(app.mainLooper).post(runnable)
        }
    }

    private fun displaySnackToast(app: Application, showIcon: Boolean, message: String, isSuccess: Boolean, duration: Int, durationMs: Int) {
        // Any exception during inflating or showing is swallowed, so a failure shows no toast.
        try {
            val view = LayoutInflater.from(app).inflate(R.layout.view_snack_toast, null)
            val ivResult = view.findViewById<ImageView>(R.id.ivIcon)!!
            ivResult.visibility = if (showIcon) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvMessage)!!.text = message
            ivResult.setImageResource(
                if (isSuccess) R.mipmap.ic_snack_toast_success else R.mipmap.ic_snack_toast_fail
            )

            // Reuse the Toast instance for the same context
            var toast = toastRef?.get()
            // A new Toast is created only when none was kept or the old one was collected.
            if (toast == null) {
                toast = Toast(app)
                toastRef = WeakReference(toast)
            }
            toast.apply {
                this.view = view
                this.duration = duration
                // With CENTER the y offset is 0. With any other gravity, such as Gravity.BOTTOM,
                // the y offset is 80dp converted to pixels.
                setGravity(durationMs, 0, if (durationMs == Gravity.CENTER) 0 else DensityUtils.dpToPxInt(80))
                show()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    fun init(application: Application) {
        this.application = application
    }
}

typealias ToastUtils = SnackToast

fun String?.toast() = SnackToast.showToast(this)
