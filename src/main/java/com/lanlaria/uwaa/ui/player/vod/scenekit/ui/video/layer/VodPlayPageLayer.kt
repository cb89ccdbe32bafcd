/*
 * Drives the playback control layer over a portrait video page. It inflates the control view,
 * listens to player events, and mirrors play state, progress, buffering, follow and comment
 * counts, speed, definition and VIP state onto those controls. Taps on the controls, and several
 * player events, are not handled here: they become local broadcasts with fixed action strings that
 * other components receive. The binding stays null until createView runs, and every UI update
 * quietly does nothing before then. Three flags shape the flow: skipNextPlayState, firstDismissed
 * and vipExposureSent. The controls are shown only while PlayerHelper reports portrait
 * orientation.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.event.InfoBufferingUpdate
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewVodPlayPageLayerBinding
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.UserCache
import analytics.StatsReporter
import java.util.ArrayList

/**
 * Relies on BasePlayPageLayer for show/dismiss, seek bar handling, duration storage,
 * isPlaybackHiddenState and access to the player, data source and context.
 */
class VodPlayPageLayer : BasePlayPageLayer() {

    /**
     * Null before createView; every UI method goes through it with a null check or an early
     * return.
     */
    private var binding: ViewVodPlayPageLayerBinding? = null
    /**
     * Limits the VIP exposure report to at most once per shown period; dismiss clears it, so the
     * next show can report again.
     */
    private var vipExposureSent = false
    // 是否跳过下一次播放状态更新
    private var skipNextPlayState = true
    // 是否是第一次隐藏播放控制浮层
    private var firstDismissed = false

    /**
     * Inflates with attachToRoot false and returns the view to the caller; the binding is stored
     * first so the listeners below can reach it.
     */
    override fun createView(parent: ViewGroup): View {
        val newView = LayoutInflater.from(parent.context).inflate(R.layout.view_vod_play_page_layer, parent, false)
        val newViewBinding = ViewVodPlayPageLayerBinding.bind(newView)
        this.binding = newViewBinding
        binding?.apply {
            // The seek bar goes to the base class before any click listeners are attached.
            bindSeekBar(seekBar)
            playState.setOnClickListener { togglePlayback() }
            ivFollow.setOnClickListener(::broadcastFollowClick)
            ivComment.setOnClickListener(::broadcastCommentClick)
            ivList.setOnClickListener(::broadcastListClick)
            ivShare.setOnClickListener(::broadcastShareClick)
            ivSubTitle.setOnClickListener(::broadcastSubtitleClick)
            tvProgressive.setOnClickListener(::broadcastProgressiveClick)
            llChange2Lan.setOnClickListener(::broadcastChangeOrientationClick)
            tvSpeed.setOnClickListener(::broadcastSpeedClick)
            llBuyVip.setOnClickListener(::broadcastBuyVipClick)
        }
        return newView
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        // eventListener is declared further down, but property initializers run during
        // construction, so it is already set by the time a controller is bound.
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        // Resets the icon to pause and re-arms the skip flag, so the first play state event after
        // the next bind leaves the icon alone.
        this.showPauseIcon()
        this.skipNextPlayState = true
        controller.removePlaybackListener(eventListener)
    }

    /**
     * State 1 selects the pause icon and any other value the start icon. When the skip flag is
     * set, the call only clears it and the icon stays as it was.
     */
    private fun updatePlayState(state: Int) {
        if (skipNextPlayState) {
            skipNextPlayState = false
            return
        }
        binding?.let { viewBinding ->
            viewBinding.playState.setImageDrawable(ContextCompat.getDrawable(
                viewBinding.root.context,
                if (state == 1) R.mipmap.ic_player_pause else R.mipmap.ic_player_start
            ))
        }
    }

    /**
     * Switches on the player event code; any code not listed here is ignored.
     */
    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            1003 -> {
                // Sets the pause icon, then broadcasts auto_state true through setLayerVisible.
                updatePlayState(1)
                setLayerVisible(true)
            }

            1004 -> {
                // Shows the controls (in portrait only) before switching to the start icon.
                setPlayPageLayerVisible(true)
                updatePlayState(2)
            }

            1006 -> {
                // 记录停止时间
                player()?.let { player ->
                    val position = player.currentPosition / 1000
                    // Integer division by 1000, so 12,345 becomes 12 and 999 becomes 0.
                    val duration = player.duration / 1000
                    // Nothing is broadcast when the position rounds to 0. A missing item is
                    // reported with id 0.
                    if (position > 0) {
                        val item = VideoItem.get(dataSource())
                        broadcastVideoRelease(item?.id ?: 0, position, duration)
                    }
                }
            }

            2004 -> {
                // Recomputes the full-screen button margin and then refreshes the button.
                this.updateChange2LanMargin()
            }

            2008 -> {
                updatePlayState(2)
            }

            3012 -> {
                val info = event.cast(InfoProgressUpdate::class.java)
                // Passes -1 for the buffering percent. The buffering branch below passes -1 for
                // position and duration.
                updateState(info.currentPosition, info.duration, -1)
                // A heartbeat goes out on every progress event, carrying the unconverted position.
                PlayerHeartbeat.instance.sendHeartbeat(info.currentPosition)
            }

            3009 -> {
                val info = event.cast(InfoBufferingUpdate::class.java)
                updateState(-1, -1, info.percent)
            }

            20001 -> {
                syncPlayPageLayer()
            }
        }
    }
    /**
     * Side buttons and their labels become GONE while hidden. clSerialMore becomes INVISIBLE
     * instead, so it keeps its layout space.
     */
    private fun updateControlsVisibility() {
        val viewBinding = binding ?: return
        viewBinding.apply {
            ivFollow.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            tvFollow.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            ivComment.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            tvComment.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            ivList.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            tvList.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            ivShare.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            tvShare.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            clSerialMore.visibility = if (isPlaybackHiddenState) View.INVISIBLE else View.VISIBLE
            // The play button's visibility is untouched until the skip flag has been cleared by a
            // play state update or by the first dismiss.
            if (!skipNextPlayState) {
                playState.visibility = if (!isPlaybackHiddenState) View.VISIBLE else View.GONE
            }
            this@VodPlayPageLayer.updateChange2LanView()
        }
    }

    /**
     * 显示播放控制
     */
    override fun setPlayPageLayerVisible(shown: Boolean) {
        // Outside portrait the layer is always dismissed, and no click broadcast is sent.
        val playerHelper = PlayerHelper.instance
        if (playerHelper.orientation == VideoOrientation.PORTRAIT) {
            if (shown) {
                show()
            } else {
                dismiss()
                // Only the first dismissal clears the skip flag. Later dismissals leave it as it
                // is.
                if (!firstDismissed) {
                    firstDismissed = true
                    skipNextPlayState = false
                }
            }
            // Runs for both show and hide, so receivers learn the new shown state either way.
            this.sendVideoViewClick(shown)
        } else {
            dismiss()
        }
    }

    /**
     * 显示暂停图标
     */
    private fun showPauseIcon() {
        binding?.let { viewBinding ->
            viewBinding.playState.setImageDrawable(ContextCompat.getDrawable(
                viewBinding.root.context,
                R.mipmap.ic_player_pause
            ))
        }
    }

    override fun show() {
        super.show()
        // Refreshes after the base show, so the controls reflect the current item and player each
        // time they appear.
        refreshLayerContent()
    }

    override fun dismiss() {
        super.dismiss()
        this.vipExposureSent = false
    }

    /**
     * @return 是否更新成功
     */
    fun updateFollowInfo(): Boolean {
        // Returns true whenever the item's ext detail exists, even with no binding, and that alone
        // decides whether the follow click is broadcast. The label comes from toggleCollect's
        // result, and the icon from detail.is_collect read afterwards.
        getVideoExt()?.apply {
            detail?.let { detail ->
                toggleCollect().run {
                    val viewBinding = binding
                    if (viewBinding != null) {
                        viewBinding.tvFollow.text = this
                        viewBinding.ivFollow.setImageResource(if (detail.is_collect == 1) R.mipmap.ic_collect else R.mipmap.ic_un_collect)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Does nothing when the ext, the detail or the binding is missing.
     */
    fun updateCommentCount() {
        getVideoExt()?.apply {
            detail?.let { detail ->
                val viewBinding = binding
                if (viewBinding != null) {
                    viewBinding.tvComment.text = detail.total_comment_num_str
                }
            }
        }
    }

    /**
     * 更改横竖屏元素显示
     */
    @SuppressLint("SetTextI18n")
    fun refreshLayerContent() {
        // Returns early without a binding. With no current VideoItem, only the seek bar and
        // visibility updates above run.
        val viewBinding = binding ?: return
        viewBinding.apply {
            seekBar.visibility = View.VISIBLE
            this@VodPlayPageLayer.updateControlsVisibility()
            VideoItem.get(dataSource())?.let { videoItem ->
                ivSubTitle.visibility = if (videoItem.subtitle.isNotEmpty()) View.VISIBLE else View.GONE

                VideoItem.getExt(videoItem)?.apply {
                    detail?.apply {
                        ivFollow.setImageResource(if (is_collect == 1) R.mipmap.ic_collect else R.mipmap.ic_un_collect)
                        tvFollow.text = collect_num_str
                        tvComment.text = total_comment_num_str

                        // The definition label is touched only for video_type 1 or 4. For other
                        // types its visibility and text keep their previous values.
                        if (video_type == 1 || video_type == 4) {
                            tvProgressive.visibility = if (videoItem.progressive.isNotEmpty()) View.VISIBLE else View.GONE
                            tvProgressive.text = PlayerOptionUtils.instance.resolveDisplayTitle(PlayerOptionUtils.videoDefinition, showAutoLabel = true)
                        }
                    }
                }

                // Appends "x" to the string form of playbackSpeed.
                tvSpeed.text = PlayerOptionUtils.instance.playbackSpeed.toString() + "x"
                // While hidden, the VIP button keeps its previous visibility and no exposure is
                // reported.
                if (!isPlaybackHiddenState) {
                    val isVip = UserCache.getInstance().userInfo.isEffectiveMember()
                    llBuyVip.visibility = if (isVip) View.GONE else View.VISIBLE
                    if (!isVip && !vipExposureSent) {
                        // The flag is set before the report, so repeated refreshes in one shown
                        // period report only once.
                        vipExposureSent = true
                        StatsReporter.reportEventSimple("10315", videoItem.series_id, videoItem.series_no)
                    }
                }

                // With no player the icon keeps whatever updatePlayState last set. Otherwise it
                // follows isPaused.
                player()?.let { player ->
                    this@VodPlayPageLayer.showPauseIcon()
                    playState.setImageDrawable(ContextCompat.getDrawable(root.context, if (!player.isPaused) R.mipmap.ic_player_pause else R.mipmap.ic_player_start))
                }
            }
        }
    }

    private fun sendVideoViewClick(isVideoViewShown: Boolean) {
        context()?.apply {
            // Stores the shown state on the base class before broadcasting it. With no context,
            // neither happens.
            setPlayPageLayerShown(isVideoViewShown)
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_click"
            intent.putExtra("is_video_view_show", isVideoViewShown)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * 更新更新全屏按钮Margin
     * @param updateView 更新全屏按钮显示
     */
    fun updateChange2LanMargin(updateView: Boolean = true) {
        // Needs nonzero video dimensions from the player. It copies them onto the item, then
        // computes a margin only for video that is landscape or square and only while the stored
        // margin is <= 0. A result <= 0 is therefore computed again on the next call.
        player()?.let { player ->
            if (player.videoWidth != 0 && player.videoHeight != 0) {
                VideoItem.get(dataSource())?.let { videoItem ->
                    videoItem.videoWidth = player.videoWidth
                    videoItem.videoHeight = player.videoHeight
                    if (player.videoWidth >= player.videoHeight && videoItem.change2LanBottomMargin <= 0) {
                        var viewHeight = videoView()?.measuredHeight ?: 0
                        var viewWidth = videoView()?.measuredWidth ?: 0
                        // Fallback margin used when the video view has not been measured yet.
                        videoItem.change2LanBottomMargin = DensityUtils.dpToPxInt(35)
                        if (viewHeight > 0 && viewWidth > 0) {
                            // Swaps the sides so that viewHeight is the longer one, whatever the
                            // current rotation.
                            if (viewWidth > viewHeight) {
                                val temp = viewHeight
                                viewHeight = viewWidth
                                viewWidth = temp
                            }
                            // Half the gap left by fitting the video to the view width, minus
                            // 50dp. For example, view 1080x2340 and video 1920x1080:
                            // 1080*1080/1920 = 607 by integer division, (2340-607)/2 = 866, and if
                            // dpToPxInt(50) gives 150 the margin is 716.
                            videoItem.change2LanBottomMargin = (viewHeight - (viewWidth * player.videoHeight / player.videoWidth)) / 2 - DensityUtils.dpToPxInt(50)
                        }
                        // updateChange2LanView passes false from its branch where the item has no
                        // stored width yet.
                        if (updateView) {
                            this.updateChange2LanView()
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新全屏按钮显示
     */
    fun updateChange2LanView() {
        // Decides from the dimensions stored on the item, not from the player.
        VideoItem.get(dataSource())?.let { videoItem ->
            if (videoItem.videoWidth > 0) {
                // Landscape or square video shows the button at the stored margin unless playback
                // is hidden.
                if (videoItem.videoWidth >= videoItem.videoHeight) {
                    binding?.let { viewBinding ->
                        val layoutParams = viewBinding.llChange2Lan.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.bottomMargin = videoItem.change2LanBottomMargin
                        viewBinding.llChange2Lan.layoutParams = layoutParams
                        viewBinding.llChange2Lan.visibility = if (isPlaybackHiddenState) View.GONE else View.VISIBLE
                    }
                } else {
                    // 如果当前视频为竖屏，则始终不显示全屏按钮
                    binding?.let { viewBinding ->
                        viewBinding.llChange2Lan.visibility = View.GONE
                    }
                }
            } else {
                // With no stored size the button is hidden. The margin is then computed without
                // touching the view, so the button stays hidden until a later call.
                binding?.let { viewBinding ->
                    viewBinding.llChange2Lan.visibility = View.GONE
                }

                // 如果播放器的视频为横屏，则重新计算全屏按钮边距
                player()?.let { player ->
                    if (player.videoWidth >= player.videoHeight) {
                        // The size check inside returns early when the player still reports 0x0,
                        // even though 0 >= 0 passes here.
                        this.updateChange2LanMargin(false)
                    }
                }
            }
        }
    }

    /**
     * Carries the section id and the position and duration already divided by 1000. Nothing is
     * sent without a context.
     */
    fun broadcastVideoRelease(sectionId: Int, position: Long, duration: Long) {
        context()?.apply {
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_release"
            intent.putExtra("release_section_id", sectionId)
            intent.putExtra("release_position", position)
            intent.putExtra("release_duration", duration)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    private fun broadcastFollowClick(view: View) {
        // The toggle happens inside updateFollowInfo. The broadcast is sent only when that found
        // the item's detail.
        if (this.updateFollowInfo()) {
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/follow_click"
            LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
        }
    }

    fun broadcastCommentClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/comment_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    private fun broadcastListClick(view: View) {
        val intent = Intent()
        // Uses the BasePlayPageLayer action prefix, unlike most actions here, so receivers must
        // match this exact string.
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/list_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    fun broadcastShareClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/share_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    private fun broadcastSubtitleClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.BasePlayPageLayer/subtitle_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    private fun broadcastProgressiveClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/progressive_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    fun broadcastChangeOrientationClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/change_orientation_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
        // After broadcasting, hides the controls in portrait, or dismisses them in any other
        // orientation.
        this.setPlayPageLayerVisible(false)
    }

    private fun broadcastSpeedClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/speed_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    fun broadcastBuyVipClick(view: View) {
        val intent = Intent()
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/bt_buy_vip_click"
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
    }

    override fun tag(): String {
        return "play_page_layer"
    }

    override fun updateProgress(position: Long) {
    }

    /**
     * Changes no visibility here. It only broadcasts the auto_state flag for receivers to act on.
     */
    override fun setLayerVisible(visible: Boolean) {
        context()?.apply {
            val intent = Intent()
            intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/video_view_stop_auto_dismiss"
            intent.putExtra("auto_state", visible)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Treats quality as a percentage of the seek bar's max. For example, max 60000 and quality 50
     * give 60000/100*50 = 30000.
     */
    override fun setQuality(quality: Int) {
        binding?.let { viewBinding ->
            viewBinding.seekBar.let { seekBar ->
                seekBar.secondaryProgress = (1f * quality * (seekBar.max / 100f)).toInt()
            }
        }
    }

    override fun setPosition(position: Long) {
        // Skipped while the user is seeking or the controls are hidden, so a drag is not
        // overwritten by playback progress.
        if (!isSeeking() && !isPlaybackHiddenState) {
            binding?.let { viewBinding ->
                viewBinding.seekBar.let { seekBar ->
                    val progress = position.toFloat() / super.getDuration() * seekBar.max
                    seekBar.progress = progress.toInt()
                }
            }
        }
    }

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        binding?.let { viewBinding ->
            viewBinding.seekBar.max = kotlin.math.max(super.getDuration().toDouble(), 100.0).toInt()
        }
    }

    fun getSectionList(duration: Int): ArrayList<Long>? {
        // Passes null when no view has been created yet.
        return createSeekPoints(duration, binding?.seekBar)
    }

    /**
     * Height is in dp. Leaving seek mode hides the bar unless the follow icon is visible, which
     * stands in here for the controls being shown. Without a binding the bar is hidden too.
     */
    override fun onSeekFeedback(seekBar: SeekBar, height: Float, isSeeking: Boolean) {
        seekBar.let { seekBar ->
            val layoutParams = seekBar.layoutParams
            layoutParams.height = DensityUtils.dpToPx(height).toInt()
            seekBar.layoutParams = layoutParams
            if (isSeeking) {
                seekBar.progressDrawable = AppCompatResources.getDrawable(seekBar.context, R.drawable.layer_video_progress_seeking)
            } else {
                seekBar.progressDrawable = AppCompatResources.getDrawable(seekBar.context, R.drawable.layer_video_progress_normal)
                binding?.let { viewBinding ->
                    if (viewBinding.ivFollow.visibility != View.VISIBLE) {
                        seekBar.visibility = View.GONE
                    }
                } ?: run {
                    seekBar.visibility = View.GONE
                }
            }
            // Needed for the new height set on the layout params to take effect.
            seekBar.requestLayout()
        }
    }

    override fun onVideoViewClick(videoView: VideoView?) {
        if (PlayerHelper.instance.orientation == VideoOrientation.PORTRAIT) {
            // The follow icon's visibility stands in for whether the controls are currently shown,
            // and that value is passed to toggleLayer.
            val isContainerVisible = binding?.ivFollow?.visibility == View.VISIBLE
            toggleLayer(isContainerVisible)
        }
    }

    /**
     * 应用拖动时候的ui风格
     */
    fun applySeekingStyle() {
        binding?.apply {
            seekBar.let { seekBar ->
                onSeekFeedback(seekBar, 24f, true)
            }
        }
    }

    /**
     * 应用普通时候的ui风格
     */
    fun applyNormalStyle() {
        binding?.run {
            seekBar.let { seekBar ->
                onSeekFeedback(seekBar, 17f, false)
            }
            // clSerialMore follows the follow icon here and uses GONE rather than INVISIBLE.
            clSerialMore.visibility = if (ivFollow.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    override fun onSeekFinished() {
        // Reuses the tap path, so finishing a seek toggles the controls, in portrait only.
        onVideoViewClick(videoView())
    }

    companion object
}
