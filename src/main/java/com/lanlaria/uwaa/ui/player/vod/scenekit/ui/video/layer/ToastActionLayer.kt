/*
 * Shows a short text toast as a layer: showContent stores the text and starts a timed, animated
 * show, and show writes the stored text into the view.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewToastActionBinding

class ToastActionLayer : BaseLayer() {
    private var binding: ViewToastActionBinding? = null
    var toastContent = ""

    override fun tag(): String {
        return "common_toast"
    }

    override fun createView(parent: ViewGroup): View? {
        binding = ViewToastActionBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_toast_action, parent, false)
        )

        return binding?.root
    }

    override fun show() {
        super.show()

        binding?.tvToastContent?.text = toastContent
    }

    fun showContent(content: String) {
        toastContent = content
        // While the toast is already showing, a new text is only stored and appears on the next
        // show.
        if (!isShowing()) {
            setDismissDelay(1000)
            showAnimated(0, 500, true, null)
        }
    }
}
