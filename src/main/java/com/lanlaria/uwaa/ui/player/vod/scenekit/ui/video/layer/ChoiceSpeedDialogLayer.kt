/*
 * Shows a dialog of playback speeds, marks the current speed, and applies the user's choice to the
 * player. The speed options are serialized to JSON once and parsed into fresh objects on each
 * showSpeeds call, so selection flags never change the stored options. Portrait shows a
 * four-column grid and landscape a vertical list, both backed by one adapter. After a short delay
 * the chosen speed is saved in PlayerOptionUtils, set on the controller, and confirmed with a
 * toast.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.playerkit.player.playback.PlaybackController
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogSpeedBinding
import com.lanlaria.uwaa.http.entity.Speed
import com.lanlaria.uwaa.ui.player.adapter.SpeedsChoiceAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.GsonManager
import java.util.Locale

class ChoiceSpeedDialogLayer : BaseDialogLayer() {

    private var binding: DialogSpeedBinding? = null
    /**
     * Filled lazily on the first showSpeeds call and reused after that, so later changes to the
     * speed options are not picked up.
     */
    private var speedsJson = ""

    override fun tag(): String {
        return "choice_speed_dialog"
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_speed, parent, false)
        val binding = DialogSpeedBinding.bind(view)
        this@ChoiceSpeedDialogLayer.binding = binding
        binding.vBg.setOnClickListener { hideAnimated(binding.root) }
        binding.ivClose.setOnClickListener { hideAnimated(binding.root) }
        return view
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        super.onUnbindPlaybackController(controller)
        hideView(binding?.root, false)
    }

    fun showSpeeds() {
        if (TextUtils.isEmpty(speedsJson)) {
            speedsJson = GsonManager.getInstance().gson.toJson(PlayerOptionUtils.getInstance().getSpeedOptions())
        }
    resetLayer()
    // The layer is reset before the binding check, so it is reset even when nothing is then drawn.
    val binding = binding ?: return
    val context = context() ?: return
        val adapter = SpeedsChoiceAdapter()
        val speeds: List<Speed> =
            GsonManager.getInstance().gson.fromJson(speedsJson, object : TypeToken<List<Speed>>() {}.type)
        for (speed in speeds) {
            // Exact float equality: an option of 1.5F is marked only if the stored speed is
            // exactly 1.5F.
            speed.isSelect = speed.speed == PlayerOptionUtils.getInstance().playbackSpeed
        }
        if (PlayerHelper.getInstance().isPortrait()) {
            binding.landscape.visibility = View.GONE
            binding.portrait.visibility = View.VISIBLE
            binding.root.startAnimation(showAnimation())
            binding.rySpeeds.layoutManager = GridLayoutManager(context, 4)
            binding.rySpeeds.adapter = adapter
        } else {
            binding.landscape.visibility = View.VISIBLE
            binding.portrait.visibility = View.GONE
            binding.rySpeedsLandscape.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            binding.rySpeedsLandscape.adapter = adapter
        }
        adapter.submitList(speeds)
        adapter.setOnDebouncedItemClick { _, view, position ->
            val speed = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            // Tapping the current speed only closes the dialog, and the speed is not reapplied.
            if (speed.isSelect) {
                hideAnimated(binding.root)
                return@setOnDebouncedItemClick
            }
            // Clears every previous selection by index before marking the tapped speed.
            var index = 0
            for (oldSpeed in adapter.items) {
                if (oldSpeed.isSelect) {
                    adapter.getItem(index)?.isSelect = false
                }
                index++
            }
            speed.isSelect = true
            adapter.notifyDataSetChanged()
            // Apply the chosen speed after a short delay
            handler.postDelayed({
                // Runs 400 ms after the tap; for speed 1.5 the toast ends with "1.5x".
                setPlaybackSpeed(speed.speed)
                hideAnimated(binding.root)
                showSpeedToast(context, speed.speed.toString() + "x")
            }, 400)
        }
    }

    /**
     * Saving the speed globally also lets LongPressSpeedLayer restore it; the controller is
     * updated only when one is bound.
     */
    fun setPlaybackSpeed(playbackSpeed: Float) {
        PlayerOptionUtils.getInstance().playbackSpeed = playbackSpeed
        controller()?.setSpeed(playbackSpeed)
    }

    /**
     * No toast appears when no ToastActionLayer is present; any exception is printed and
     * swallowed.
     */
    fun showSpeedToast(context: Context, speedText: String) {
        try {
            val playbackSpeedSwitched = context.getString(R.string.toast_playback_speed_switched)
            val toastLayer = findLayer(ToastActionLayer::class.java)
            if (toastLayer != null) {
                val message = String.format(Locale.getDefault(), "$playbackSpeedSwitched %s", speedText)
                toastLayer.showContent(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
