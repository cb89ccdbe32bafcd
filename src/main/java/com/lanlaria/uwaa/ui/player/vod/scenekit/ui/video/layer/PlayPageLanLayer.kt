/*
 * Builds and drives the landscape play-page overlay: a seek bar, time labels, title and episode
 * info, follow, subtitle, speed and quality buttons, and a play/pause icon. Content is refreshed
 * in show, which runs refreshContent even when the orientation check skips super.show. Player
 * events reach dispatchEvent through a listener that is registered only between
 * onBindPlaybackController and onUnbindPlaybackController, and they update the icon, progress and
 * visibility. Button taps are mostly passed on as LocalBroadcastManager broadcasts, and each
 * action string must match its receiver exactly. The skipNextPlayState flag is shared by the bind,
 * event and icon methods and suppresses the first play-state icon after each binding.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.event.InfoBufferingUpdate
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewVodPlayPageLanLayerBinding
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.ui.player.vod.scenekit.utils.TimeUtils

class PlayPageLanLayer : BasePlayPageLayer() {
    companion object

    private var binding: ViewVodPlayPageLanLayerBinding? = null
    /**
     * Starts true and is set back to true on unbind, so the first updateLottieState call after a
     * binding only clears it and shows no icon; showLottiePlayState clears it directly, and while
     * it is true updateControlsVisibility leaves the icon's visibility alone.
     */
    private var skipNextPlayState = true

    /**
     * Kept as one field so that the same instance passed to addPlaybackListener can later be
     * passed to removePlaybackListener.
     */
    private val eventListener = Dispatcher.EventListener { event ->
        dispatchEvent(event)
    }

    override fun tag(): String {
        return "play_page_lan_layer"
    }

    override fun createView(parent: ViewGroup): View {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_vod_play_page_lan_layer, parent, false)
        binding = ViewVodPlayPageLanLayerBinding.bind(root)
        bindSeekBar(binding!!.seekBar)

        binding!!.lottieLayout.setOnClickListener {
            togglePlayback()
        }

        binding!!.ivBack.setOnClickListener {
            notifyBackClick(it)
        }

        binding!!.ivFollow.setOnClickListener {
            notifyFollowClick(it)
        }

        binding!!.ivSubTitle.setOnClickListener {
            notifySubtitleClick(it)
        }

        binding!!.clSerialMore.setOnClickListener {
            notifyListClick(it)
        }

        binding!!.tvSpeed.setOnClickListener {
            notifySpeedClick(it)
        }
        binding!!.tvProgressive.setOnClickListener {
            notifyProgressiveClick(it)
        }

        return root
    }

    /**
     * Only reacts in landscape, and passes toggleLayer whether the back bar is visible right now,
     * so the current state decides which way it toggles.
     */
    override fun onVideoViewClick(view: VideoView) {
        if (PlayerHelper.getLazyInstance().orientation == VideoOrientation.LANDSCAPE) {
            toggleLayer(binding?.clBack?.visibility == View.VISIBLE)
        }
    }

    /**
     * Outside landscape the layer is not shown, but its content is still refreshed, so it is up to
     * date if the orientation later changes.
     */
    override fun show() {
        if (PlayerHelper.getLazyInstance().orientation == VideoOrientation.LANDSCAPE) {
            super.show()
        }
        refreshContent()
    }

    override fun setQuality(quality: Int) {
        // Scales a percentage to the seek bar's range: with quality 50 and max 60000 the secondary
        // progress becomes 30000; a null binding gives 0.
        binding?.seekBar?.secondaryProgress = (quality * ((binding?.seekBar?.max?.toFloat() ?: 0f) / 100)).toInt()
    }

    override fun setPosition(position: Long) {
        // While the user drags, or while the controls are hidden, player positions must not
        // overwrite the thumb.
        if (isSeeking() || isPlaybackHiddenState) return
        binding?.apply {
            // Position is mapped into the seek bar's range: with position 30000, duration 60000
            // and max 60000 the progress is 30000.
            seekBar.progress = (position.toFloat() / getDuration() * seekBar.max).toInt()
        }
    }

    override fun setDuration(duration: Long) {
        // The base class stores the value first, because the lines below read it back through
        // getDuration.
        super.setDuration(duration)
        // The max is the duration but never below 100: a duration of 0 gives a max of 100, and
        // 60000 gives 60000.
        binding?.seekBar?.max = Math.max(getDuration().toDouble(), 1f.times(100).toDouble()).toInt()
        binding?.tvDuration?.text = TimeUtils.stringForTime(getDuration())
    }

    // Player state and info events delivered by the playback controller
    private fun dispatchEvent(event: Event) {
        // Codes not listed are ignored; the buffering and progress branches pass -1 for the values
        // their event does not carry.
        when (event.code()) {
            1003 -> {
                // Shows the pause icon, then sends the stop-auto-dismiss broadcast with true.
                updateLottieState(1)
                setLayerVisible(true)
            }

            1004 -> {
                // Shows or hides the layer by orientation before setting the icon to the start
                // state.
                setPlayPageLayerVisible(true)
                updateLottieState(2)
            }

            2008 -> updateLottieState(2)
            3009 -> updateState(-1, -1, event.cast(InfoBufferingUpdate::class.java).percent)
            3012 -> event.cast(InfoProgressUpdate::class.java).let {
                updateState(it.currentPosition, it.duration, -1)
            }
            20001 -> {
                syncPlayPageLayer()
            }
        }
    }

    override fun updateProgress(position: Long) {
        binding?.tvCurPosition?.text = TimeUtils.stringForTime(position)
        binding?.tvDuration?.text = TimeUtils.stringForTime(getDuration())
    }

    /**
     * The bottom bar is always made visible here; the top mask, back bar and, once
     * skipNextPlayState is false, the icon follow the hidden-playback state.
     */
    fun updateControlsVisibility() {
        binding?.apply {
            viewTopMask.visibility = if (isPlaybackHiddenState) View.GONE else View.VISIBLE
            clBack.visibility = if (isPlaybackHiddenState) View.GONE else View.VISIBLE
            clBottom.visibility = View.VISIBLE
            if (!skipNextPlayState) lottieLayout.visibility = if (isPlaybackHiddenState) View.GONE else View.VISIBLE
        }
    }

    /**
     * Does not change this layer's views; it only broadcasts the flag under auto_state, so the
     * receiver decides what to do with it.
     */
    override fun setLayerVisible(visible: Boolean) {
        context()?.let {
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/video_view_stop_auto_dismiss"
            intent.putExtra("auto_state", visible)
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    /**
     * Ties the bottom bar to the back bar, so both are either shown or hidden.
     */
    fun updateBottomVisibility() {
        binding?.apply {
            clBottom.visibility = if (clBack.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Does nothing without a player; otherwise it clears the skip flag and shows the pause icon
     * while playing and the start icon while not.
     */
    fun showLottiePlayState() {
        val player = player() ?: return
        skipNextPlayState = false
        binding?.apply {
            resetLottie()
            lottieLayout.visibility = View.VISIBLE
            lottiePause.visibility = if (player.isPlaying) View.VISIBLE else View.GONE
            lottieStart.visibility = if (player.isPlaying) View.GONE else View.VISIBLE
        }
    }

    /**
     * The state 1 shows the pause icon, and any other value shows the start icon; in portrait the
     * call does nothing and does not use up the skip flag.
     */
    fun updateLottieState(state: Int) {
        if (PlayerHelper.getLazyInstance().orientation == VideoOrientation.PORTRAIT) return
        if (skipNextPlayState) {
            skipNextPlayState = false
            return
        }
        binding?.apply {
            lottieLayout.visibility = View.VISIBLE
            val isPause = state == 1
            lottiePause.visibility = if (isPause) View.VISIBLE else View.GONE
            lottieStart.visibility = if (isPause) View.GONE else View.VISIBLE
        }
    }

    /**
     * Hides the whole icon area but leaves the pause image as the visible child, so making
     * lottieLayout visible again shows the pause icon.
     */
    fun resetLottie() {
        binding?.apply {
            lottieStart.visibility = View.GONE
            lottiePause.visibility = View.VISIBLE
            lottieLayout.visibility = View.GONE
        }
    }

    /**
     * Delegates to the base class with this layer's seek bar, which is null before createView has
     * run.
     */
    fun getSeekPoints(duration: Int): ArrayList<Long>? {
        return createSeekPoints(duration, binding?.seekBar)
    }

    /**
     * In landscape it shows or dismisses the layer and broadcasts the new state; in portrait it
     * always dismisses and sends nothing.
     */
    override fun setPlayPageLayerVisible(visible: Boolean) {
        if (PlayerHelper.getLazyInstance().orientation == VideoOrientation.LANDSCAPE) {
            if (visible) show() else dismiss()
            notifyVideoViewClick(visible)
        } else {
            dismiss()
        }
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onSeekFinished() {
    }

    override fun onSeekFeedback(seekBar: SeekBar, progress: Float, fromUser: Boolean) {
    }

    /**
     * Returns false without touching the views when there is no detail, which stops
     * notifyFollowClick from broadcasting; toggleCollect runs before is_collect is read for the
     * icon.
     */
    private fun updateFollowButton(): Boolean {
        val detail = getVideoExt()?.detail ?: return false
        binding?.tvFollow?.text = toggleCollect()
        binding?.ivFollow?.setImageResource(if (detail.is_collect == 1) R.mipmap.ic_collect else R.mipmap.ic_un_collect)
        return true
    }

    private fun refreshContent() {
        binding?.apply {
            updateControlsVisibility()

            // With no item for the current data source, none of the title, subtitle, follow, speed
            // or icon views below are updated.
            VideoItem.get(dataSource())?.let { item ->
                VideoItem.getExt(item)?.let {
                    tvTitle.text = it.detail?.series_name
                    // Type 3 hides the episode counter; for other types it reads series_no over
                    // last_series_no, for example 5/20.
                    tvSeriesUpdateInfo.visibility =
                        if (it.detail?.video_type == 3) View.GONE else View.VISIBLE
                    if (tvSeriesUpdateInfo.visibility == View.VISIBLE) {
                        tvSeriesUpdateInfo.text = "${item.series_no}/${it.detail?.last_series_no}"
                    }
                    // Type 3 shows the description; otherwise serial_status 1 uses the
                    // total-episodes text and any other status uses the episode-update text.
                    tvBottomTitle.text = if (it.detail?.video_type == 3) {
                        it.detail?.description
                    } else {
                        if (it.detail?.serial_status == 1) {
                            context()?.getString(R.string.total_episodes, it.detail?.last_series_no.toString())
                        } else {
                            context()?.getString(
                                R.string.play_detail_episode_update_formator,
                                it.detail?.last_series_no.toString()
                            )
                        }
                    }
                    // Only types 1 and 4 touch the quality button; for other types it keeps
                    // whatever state it had before.
                    if (it.detail?.video_type == 1
                        || it.detail?.video_type == 4
                    ) {
                        tvProgressive.visibility = if (item.progressive.isEmpty()) View.GONE else View.VISIBLE
                        tvProgressive.text = PlayerOptionUtils.getInstance()
                            .resolveDisplayTitle(PlayerOptionUtils.videoDefinition, false, true)
                    }
                }

                ivSubTitle.visibility = if (item.subtitle.isEmpty()) View.GONE else View.VISIBLE
                ivSubTitleBg.visibility = if (item.subtitle.isEmpty()) View.GONE else View.VISIBLE

                VideoItem.getExt(item)?.let { it ->
                    it.detail?.let {
                        ivFollow.setImageResource(if (it.is_collect == 1) R.mipmap.ic_collect else R.mipmap.ic_un_collect)
                        tvFollow.text = it.collect_num_str
                    }
                }

                // The speed value is written as is with an x after it, for example 1.5x.
                tvSpeed.text = "${PlayerOptionUtils.getInstance().playbackSpeed}x"
                player()?.let {
                    // Progress events write the time labels and none come while paused, so a view
                    // made by this show takes the player's time and duration here first.
                    updateState(it.currentPosition, it.duration, -1)
                    // After the reset the pause image is the visible child, and its drawable is
                    // swapped to the pause icon while playing and to the start icon while paused.
                    resetLottie()
                    lottieLayout.visibility = View.VISIBLE
                    lottiePause.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context,
                            if (!it.isPaused) R.mipmap.ic_player_pause else R.mipmap.ic_player_start
                        )
                    )
                }
            }
        }
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        // The flag is set back so that the first play-state event after the next binding shows no
        // icon.
        resetLottie()
        skipNextPlayState = true
        controller.removePlaybackListener(eventListener)
    }

    /**
     * Uses a PlayPageLayer action rather than a PlayPageLanLayer one, so only receivers registered
     * for that exact string get it.
     */
    fun notifyProgressiveClick(v: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/progressive_click"
        LocalBroadcastManager.getInstance(v.context).sendBroadcast(intent)
    }

    fun notifyBackClick(v: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/back_click"
        LocalBroadcastManager.getInstance(v.context).sendBroadcast(intent)

        //隐藏播放页面
        dismiss()
    }

    /**
     * Also uses a PlayPageLayer action rather than a PlayPageLanLayer one.
     */
    fun notifySpeedClick(v: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/speed_click"
        LocalBroadcastManager.getInstance(v.context).sendBroadcast(intent)
    }

    fun notifyFollowClick(v: View) {
        // When there is no video detail the tap is dropped and no broadcast is sent.
        if (!updateFollowButton()) return
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/follow_click"
        LocalBroadcastManager.getInstance(v.context).sendBroadcast(intent)
    }

    fun notifySubtitleClick(v: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/subtitle_click"
        LocalBroadcastManager.getInstance(v.context).sendBroadcast(intent)
    }

    fun notifyListClick(v: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/list_click"
        LocalBroadcastManager.getInstance(v.context).sendBroadcast(intent)
    }

    /**
     * Stores the shown state through setPlayPageLayerShown before broadcasting it, and skips both
     * when no context is available.
     */
    fun notifyVideoViewClick(isVideoViewShow: Boolean) {
        context()?.let {
            setPlayPageLayerShown(isVideoViewShow)
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLanLayer/video_view_click"
            intent.putExtra("is_video_view_show", isVideoViewShow)
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }
}
