/*
 * Playback events from the bound controller drive the thin seek bar: 3012 progress updates and
 * 3009 buffering updates are handed to updateState, and 1006 may send a video_view_release
 * broadcast. Binding a new data source shows the layer and refills the texts from the item's
 * detail. Every broadcast goes through send, which builds the action from a fixed prefix plus an
 * event name and applies the extras before sending.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.event.InfoBufferingUpdate
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewVodForYouLayerBinding
import com.lanlaria.uwaa.http.entity.VideoItem

/**
 * The For You feed's layer: series name and description, follow/list/share buttons and a thin
 * progress bar. Taps go out as local broadcasts the For You page listens to.
 */
class ForYouPageLayer : BasePlayPageLayer() {

    /** Which part of the series area was tapped for a list_click. */
    enum class AreaClickType(val value: String) {
        NONE("none"),
        TITLE("title"),
        BUTTON("button")
    }

    private var binding: ViewVodForYouLayerBinding? = null

    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            // Release is only broadcast once the player's position is past 0 ms. The section id
            // falls back to 0 when the source carries no VideoItem.
            1006 -> player()?.let {
                if (it.currentPosition > 0) send("video_view_release") {
                    putExtra("release_section_id", VideoItem.get(dataSource())?.id ?: 0)
                }
            }
            // -1 is passed for the position and duration, which this event does not carry; only
            // the buffering percent is real.
            3009 -> updateState(-1, -1, event.cast(InfoBufferingUpdate::class.java).percent)
            3012 -> event.cast(InfoProgressUpdate::class.java).let { updateState(it.currentPosition, it.duration, -1) }
        }
    }

    override fun tag(): String = "for_you_page_layer"

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_vod_for_you_layer, parent, false)
        binding = ViewVodForYouLayerBinding.bind(view).apply {
            bindSeekBar(seekBar)
            // The follow broadcast goes out only when updateFollow returned true, that is, when
            // the binding and the item's detail both exist.
            ivFollow.setOnClickListener { if (updateFollow()) send("follow_click") }
            ivShare.setOnClickListener { send("share_click") }
            ivList.setOnClickListener { sendListClick(AreaClickType.NONE) }
            tvSeriesName.setOnClickListener { sendListClick(AreaClickType.TITLE) }
            ivTitleNext.setOnClickListener { sendListClick(AreaClickType.TITLE) }
            viewBtn.setOnClickListener { sendListClick(AreaClickType.BUTTON) }
            ivDescExp.setOnClickListener {
                // Toggles between 2 lines and unlimited lines. A starting maxLines other than 2
                // becomes 2 on the first tap.
                tvSeriesDesc.maxLines = if (tvSeriesDesc.maxLines == 2) Int.MAX_VALUE else 2
            }
        }
        return view
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }

    /**
     * Each new item shows the layer again and refills it, so texts and progress from the previous
     * item do not linger.
     */
    override fun onVideoViewBindDataSource(source: MediaSource) {
        show()
        refresh()
    }

    /** Fills the series texts and the follow state from the current item. */
    fun refresh() {
        val b = binding ?: return
        // Without the item's detail, the views keep whatever they showed before.
        val detail = getVideoExt()?.detail ?: return
        b.tvSeriesName.text = detail.series_name
        b.tvSeriesDesc.text = detail.description
        b.tvFollow.text = detail.collect_num_str
        // is_collect 1 shows the followed icon; any other value shows the unfollowed one.
        b.ivFollow.setImageResource(if (detail.is_collect == 1) R.mipmap.ic_collect else R.mipmap.ic_un_collect)
        b.seekBar.progress = 0
    }

    /** Flips the follow state shown; false when the item has no detail. */
    private fun updateFollow(): Boolean {
        val b = binding ?: return false
        val detail = getVideoExt()?.detail ?: return false
        // The icon is chosen after toggleCollect runs, so it reflects whatever is_collect holds by
        // then.
        b.tvFollow.text = toggleCollect()
        b.ivFollow.setImageResource(if (detail.is_collect == 1) R.mipmap.ic_collect else R.mipmap.ic_un_collect)
        return true
    }

    /**
     * Turns a drag step in px into [new position, duration] in ms through createSeekPoints. It
     * returns null before the view exists.
     */
    fun getSectionList(step: Int): ArrayList<Long>? = createSeekPoints(step, binding?.seekBar)

    private fun sendListClick(type: AreaClickType) {
        send("list_click") {
            // Only NONE, the list icon, counts as a click outside the area. TITLE and BUTTON set
            // is_area_click to true.
            putExtra("is_area_click", type != AreaClickType.NONE)
            putExtra("area_click_type", type.value)
        }
    }

    private fun send(name: String, extras: Intent.() -> Unit = {}) {
        // Nothing is sent while the layer has no context.
        val context = context() ?: return
        // Receivers must match the full string, for example the prefix plus /follow_click.
        val intent = Intent("com.lanlaria.uwaa.vod.scenekit.ui.video.layer.ForYouPageLayer/$name")
        intent.extras()
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onSeekFeedback(seekBar: SeekBar, height: Float, isSeeking: Boolean) {
        // The bar is fully opaque while dragging and dims to 0.6 otherwise.
        seekBar.alpha = if (isSeeking) 1f else 0.6f
    }

    override fun onSeekFinished() {}

    override fun updateProgress(position: Long) {}

    override fun setPosition(position: Long) {
        val bar = binding?.seekBar ?: return
        // The position is scaled to the bar's max: with max 60 000 and duration 60 000, 30 000 ms
        // gives progress 30 000. The update is skipped mid-drag so the thumb under the finger is
        // not moved, and when the duration is 0, which would divide by zero.
        if (!isSeeking() && getDuration() > 0) bar.progress = (position * bar.max / getDuration()).toInt()
    }

    override fun setDuration(value: Long) {
        super.setDuration(value)
        // Max follows the duration in ms but is at least 100: 45 000 gives 45 000, and 50 gives
        // 100.
        binding?.seekBar?.max = maxOf(value, 100L).toInt()
    }

    override fun setQuality(quality: Int) {
        val bar = binding?.seekBar ?: return
        // quality is a percent of max: with max 60 000, 50 gives a secondary progress of 30 000.
        bar.secondaryProgress = bar.max * quality / 100
    }

    /**
     * Left empty, so the general visibility call does nothing here; only setPlayPageLayerVisible
     * shows or hides this layer.
     */
    override fun setLayerVisible(visible: Boolean) {}

    override fun setPlayPageLayerVisible(visible: Boolean) {
        if (visible) show() else dismiss()
    }
}
