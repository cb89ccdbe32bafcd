/*
 * Inflates a layout into this RelativeLayout and exposes the button inside it as mediaRouteBtn.
 */
package com.lanlaria.uwaa.ui.player.googlecast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.lanlaria.uwaa.R

class TVMediaRouteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as root attaches the layout; requireViewById throws if that id is missing.
     */
    val mediaRouteBtn: Button =
        View.inflate(context, R.layout.tv_view_media_route, this).requireViewById<Button>(R.id.btn_media_route)

}
