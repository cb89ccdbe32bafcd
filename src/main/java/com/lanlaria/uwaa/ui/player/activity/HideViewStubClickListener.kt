/*
 * Click listener that hides the given view stub; a null stub throws on click.
 */
package com.lanlaria.uwaa.ui.player.activity

import android.view.View
import android.view.ViewStub

internal class HideViewStubClickListener(private val stub: ViewStub?) : View.OnClickListener {
    override fun onClick(v: View) {
        stub!!.visibility = View.GONE
    }
}
