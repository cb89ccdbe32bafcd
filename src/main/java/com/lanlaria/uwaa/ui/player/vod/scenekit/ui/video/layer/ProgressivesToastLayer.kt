/*
 * Shows a short toast over the player: a message, an optional coloured highlight and an optional
 * click that sends a local broadcast. showToast stores the values and starts the animated show.
 * show then builds the text from those stored fields, so they must be set before the layer
 * appears.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewToastActionBinding
import com.lanlaria.uwaa.widget.RegularTextView

class ProgressivesToastLayer : BaseLayer() {

    private var binding: ViewToastActionBinding? = null

    /**
     * Written by showToast and read by show.
     */
    private var content: String = ""
    private var highlightText: String = ""
    private var clickable: Boolean = false

    override fun createView(parent: ViewGroup): View {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_toast_action, parent, false)
        binding = ViewToastActionBinding.bind(view)
        return view
    }

    override fun show() {
        super.show()
        val contentView: RegularTextView = binding?.tvToastContent ?: return
        // Clears any listener left from an earlier clickable toast before the new text is decided.
        contentView.setOnClickListener(null)
        contentView.isClickable = false
        if (highlightText.isEmpty()) {
            contentView.text = content
        } else {
            // The highlight is wrapped in a coloured font tag and placed on its own line only when
            // clickable.
            contentView.text = Html.fromHtml(
                content + " <font color='#D2FF09'>${
                if (clickable) "<br>" else ""
                }${highlightText}</font>", Html.FROM_HTML_MODE_COMPACT
            )
            if (clickable) {
                contentView.setOnClickListener {
                    // No broadcast is sent if the layer has no context.
                    context()?.apply {
                        val intent = Intent().apply {
                            action = ACTION_CHANGE_CLICK_ACTION
                        }
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    }
                }
            }
        }

    }

    fun showToast(content: String, heightLight: String, clickable: Boolean) {
        this.content = content
        this.highlightText = heightLight
        this.clickable = clickable
        // While the layer is already showing, the new values are stored but not displayed, and the
        // dismiss delay is not reset. Clickable toasts wait 10000 ms before dismissing, others
        // 1000 ms.
        if (isShowing.not()) {
            setDismissDelay(if (clickable) 10 * 1000L else 1000L)
            showAnimated(0L, 500L, true, null)
        }
    }

    override fun tag(): String = "progressives_toast"

    companion object {
        /**
         * Receivers must register for this action with LocalBroadcastManager to get the click.
         */
        const val ACTION_CHANGE_CLICK_ACTION =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ProgressivesToastLayer/change_click"
    }
}
