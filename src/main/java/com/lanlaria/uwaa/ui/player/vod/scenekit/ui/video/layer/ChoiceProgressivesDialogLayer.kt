/*
 * Shows a dialog listing the progressive options parsed from JSON, and reports the user's choice
 * through a local broadcast. createView must run first, because showProgressives returns without
 * drawing anything until the binding exists. Portrait uses a horizontal list and landscape a
 * vertical one, and both share one adapter for each call. A tap moves the selection flag to the
 * tapped item. After 400 ms the dialog hides and the title, URL and VIP flag are broadcast for a
 * receiver to act on.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.playerkit.player.playback.PlaybackController
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogProgressivesBinding
import com.lanlaria.uwaa.http.entity.Progressive
import com.lanlaria.uwaa.ui.player.adapter.ProgressivesChoiceAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.GsonManager

class ChoiceProgressivesDialogLayer : BaseDialogLayer() {

    /**
     * Set in createView and read by each show and hide; showProgressives stops early while it is
     * null.
     */
    private var binding: DialogProgressivesBinding? = null

    override fun tag(): String {
        return "choice_progressives_dialog"
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_progressives, parent, false)
        val binding = DialogProgressivesBinding.bind(view)
        this@ChoiceProgressivesDialogLayer.binding = binding
        // A tap on the background and a tap on the close icon both dismiss with the animation.
        binding.vBg.setOnClickListener { hideAnimated(binding.root) }
        binding.ivClose.setOnClickListener { hideAnimated(binding.root) }

        return view
    }

    /**
     * When the controller is unbound, the dialog is hidden at once without animation.
     */
    override fun onUnbindPlaybackController(controller: PlaybackController) {
        super.onUnbindPlaybackController(controller)
    hideView(binding?.root, false)
    }

    fun showProgressives(progressivesJson: String?) {
        // Null or empty JSON leaves the dialog as it is.
        if (progressivesJson.isNullOrEmpty()) {
            return
        }
    // The layer is reset before the binding check, so it is reset even when nothing is then drawn.
    resetLayer()
    val binding = binding ?: return
    val context = context() ?: return
        // Gson builds new Progressive objects on each call, so selection changes apply only to
        // this list.
        val progressives: List<Progressive> =
            GsonManager.getInstance().gson.fromJson(progressivesJson, object : TypeToken<List<Progressive>>() {}.type)
        val adapter = ProgressivesChoiceAdapter()
        // Only portrait starts the show animation here.
        if (PlayerHelper.getInstance().isPortrait()) {
            binding.root.startAnimation(showAnimation())
            binding.landscape.visibility  = View.GONE
            binding.portrait.visibility = View.VISIBLE
            binding.ryProgressives.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            binding.ryProgressives.adapter = adapter
        } else {
            binding.landscape.visibility  = View.VISIBLE
            binding.portrait.visibility = View.GONE
            binding.ryProgressivesLandscape.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            binding.ryProgressivesLandscape.adapter = adapter
        }
        progressives.forEachIndexed { index, progressive ->
            if (PlayerOptionUtils.getInstance().isAutoMode()) {
                progressive.isSelect = false
                if (progressive.isAuto) {
                    progressive.isSelect = true
                }
            } else {
                if (progressive.isSelect) {
                    if (PlayerHelper.getInstance().isPortrait()) {
                        binding.ryProgressives.scrollToPosition(index)
                    } else {
                        binding.ryProgressivesLandscape.scrollToPosition(index)
                    }
                }
            }
        }
        adapter.submitList(progressives)
        adapter.setOnDebouncedItemClick { _, view, position ->
            val progressive = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            // Tapping the entry whose title equals autoTitle only closes the dialog and sends
            // nothing.
            if (progressive.title == PlayerOptionUtils.autoTitle) {
                hideAnimated(binding.root)
                return@setOnDebouncedItemClick
            }
            // Clears every existing selection by index, and empties autoTitle whenever the list
            // holds an auto entry.
            var index = 0
            for (oldProgressive in adapter.items) {
                if (oldProgressive.isSelect) {
                    adapter.getItem(index)?.isSelect = false
                }
                if (oldProgressive.isAuto) {
                    PlayerOptionUtils.autoTitle = ""
                }
                index++
            }
            progressive.isSelect = true
            // A full refresh redraws both the old and the new selected rows.
            adapter.notifyDataSetChanged()
            // Delay send broadcast
            handler.postDelayed({
                // hide
                hideAnimated(binding.root)
                // send broadcast
                sendProgressiveBroadcast(progressive.title ?: "", progressive.video_url ?: "", progressive.isVip)
            }, 400)
        }
    }

    /**
     * The receiver gets its data through the action string and the three extra keys; callers pass
     * "" in place of a null title or URL.
     */
    fun sendProgressiveBroadcast(title: String, videoUrl: String, isVip: Boolean) {
        val context = context() ?: return
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ChoiceProgressivesDialogLayer/progressives_type_click"
        intent.putExtra("progressives_title", title)
        intent.putExtra("progressives_video_url", videoUrl)
        intent.putExtra("progressives_is_vip", isVip)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object
}
