/*
 * Turns touches on the bound video view into drag-to-seek and long-press signals. A mostly
 * horizontal drag calls pauseForSeek once. Each later move passes the finger's horizontal step to
 * seekBy, which asks the current page layer for seek points and shows them in the tracking dialog.
 * Lifting the finger calls endSeek, which hides the dialog and seeks the player to the stored
 * position. PlayerHelper's orientation picks the page layer, and a long press made while not
 * seeking sends a local broadcast that is cleared again on lift or cancel.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.playback.VideoView
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.DensityUtils
import kotlin.math.abs

class TouchLayer : BaseLayer() {

    companion object {
        /**
         * Local broadcast action whose "long_press_state" extra is true when a long press starts
         * and false when the finger lifts or the gesture is cancelled.
         */
        const val PORTRAIT_LONG_PRESS_STATE_ACTION = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.TouchLayer/long_press"
    }

    /**
     * Raw screen coordinates of ACTION_DOWN, so each move's delta is measured from the start of
     * the gesture, not from the previous move.
     */
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0
    /**
     * X of the last applied seek step, so seekBy receives only the increment since the previous
     * move.
     */
    private var lastX = 0
    private var horizontalScroll = false
    private var isSeeking = false
    /**
     * Position taken from the first seek point, which resumePlayback seeks to. It is reset to 0 on
     * every ACTION_DOWN.
     */
    private var mSeekPosition = 0

    private var longPressed = false

    override fun tag(): String = "touch_layer"

    override fun createView(parent: ViewGroup): View? = null

    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        // Returning false leaves the event to the view's own handling, which is what lets the
        // long-click listener below still fire.
        videoView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = event.rawX
                    val y = event.rawY
                    downX = x.toInt()
                    downY = y.toInt()
                    deltaX = 0
                    deltaY = 0
                    setSeekPosition(0)
                    lastX = downX
                    horizontalScroll = false
                    // Lets parents intercept again until a horizontal drag claims the gesture.
                    videoView.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only a gesture that actually became a horizontal seek ends one.
                    if (horizontalScroll && isSeeking) {
                        endSeek()
                        isSeeking = false
                    }
                    if (longPressed) {
                        longPressed = false
                        broadcastLongPress(false)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = event.rawX
                    val y = event.rawY
                    deltaX = abs(downX - x.toInt())
                    deltaY = abs(downY - y.toInt())

                    // A mostly horizontal drag past the threshold starts seeking
                    if (deltaX > deltaY && deltaX > DensityUtils.dpToPxInt(25)) {
                        // isSeeking stays true until lift, so pauseForSeek runs once per drag. For
                        // example, deltaX 80 and deltaY 20 qualify only if 80 also exceeds the dp
                        // threshold.
                        if (!isSeeking) {
                            isSeeking = true
                            pauseForSeek()
                        }
                        horizontalScroll = true
                        // Keeps scrolling parents from taking the gesture away mid-seek.
                        videoView.requestDisallowInterceptTouchEvent(true)
                    }

                    if (horizontalScroll && isSeeking) {
                        val present = x.toInt()
                        // For example, lastX 300 and a move to 320 give seekBy(20), and lastX
                        // becomes 320.
                        seekBy(present - lastX)
                        lastX = present
                    }
                }
            }
            return@setOnTouchListener false
        }

        videoView.setOnLongClickListener {
            // While seeking, the long click is not consumed and no broadcast is sent.
            if (isSeeking) {
                false
            } else {
                longPressed = true
                broadcastLongPress(true)
                true
            }
        }
    }

    fun updateTrackingDialog(seekPoints: ArrayList<*>?) {
        if (seekPoints.isNullOrEmpty()) return
        val dialogLayer = findLayer(TrackingProgressDialogLayer::class.java) ?: return
        if (!dialogLayer.isShowing) {
            dialogLayer.show()
        }
        // Needs at least two numeric elements, position then duration; a single-element list would
        // fail here.
        val pos = (seekPoints[0] as Number).toLong()
        val duration = (seekPoints[1] as Number).toLong()
        // Stored so that resumePlayback seeks to the last previewed position.
        mSeekPosition = pos.toInt()
        dialogLayer.updateProgress(pos, duration)
    }

    fun hideTrackingDialog() {
        val dialogLayer: TrackingProgressDialogLayer? = findLayer(TrackingProgressDialogLayer::class.java)
        if (dialogLayer != null && dialogLayer.isShowing) {
            dialogLayer.dismiss()
        }
    }

    fun isSeeking(): Boolean {
        return isSeeking
    }

    fun getSeekPosition(): Int {
        return mSeekPosition
    }

    fun setSeeking(seeking: Boolean) {
        isSeeking = seeking
    }

    fun setSeekPosition(seekPosition: Int) {
        mSeekPosition = seekPosition
    }

    /**
     * In portrait it prefers VodPlayPageLayer and falls back to ForYouPageLayer; in landscape it
     * uses PlayPageLanLayer. If no matching layer exists, nothing happens.
     */
    fun seekBy(step: Int) {
        if (PlayerHelper.instance.orientation == VideoOrientation.PORTRAIT) {
            val vodPlayPageLayer = findLayer(VodPlayPageLayer::class.java)
            if (vodPlayPageLayer != null) {
                vodPlayPageLayer.applySeekingStyle()
                updateTrackingDialog(vodPlayPageLayer.getSectionList(step))
            } else {
                findLayer(ForYouPageLayer::class.java)?.let {
                    updateTrackingDialog(it.getSectionList(step))
                }
            }
        } else {
            val planLanLayer = findLayer(PlayPageLanLayer::class.java)
            if (planLanLayer != null) {
                updateTrackingDialog(planLanLayer.getSeekPoints(step))
            }
        }
    }

    /**
     * Uses the same layer choice as seekBy and resumes only when that layer is present. The dialog
     * is hidden in every case.
     */
    fun endSeek() {
        hideTrackingDialog()
        if (PlayerHelper.instance.orientation == VideoOrientation.PORTRAIT) {
            val vodPlayPageLayer = findLayer(VodPlayPageLayer::class.java)
            if (vodPlayPageLayer != null) {
                resumePlayback()
                vodPlayPageLayer.applyNormalStyle()
            } else if (findLayer(ForYouPageLayer::class.java) != null) {
                resumePlayback()
            }
        } else {
            findLayer(PlayPageLanLayer::class.java)?.let {
                resumePlayback()
                it.resetLottie()
            }
        }
    }

    fun pauseForSeek() {
        val layer = if (PlayerHelper.instance.orientation == VideoOrientation.PORTRAIT) {
            findLayer(VodPlayPageLayer::class.java)
        } else {
            findLayer(PlayPageLanLayer::class.java)
        }
        // Does nothing when the orientation's layer is absent; ForYouPageLayer is never toggled
        // here.
        layer?.toggleShow()
    }

    fun broadcastLongPress(state: Boolean) {
        val context = context()
        if (context != null) {
            val intent = Intent()
            intent.action = PORTRAIT_LONG_PRESS_STATE_ACTION
            intent.putExtra("long_press_state", state)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    fun resumePlayback() {
        val position = mSeekPosition.toLong()
        // A negative stored position skips both the seek and the heartbeat update.
        if (position < 0) return
        val player = player()
        player?.let {
            if (it.isInPlaybackState) {
                // A completed player is started again before seeking, so playback continues from
                // the new position.
                if (it.isCompleted) {
                    it.start()
                    it.seekTo(position)
                } else {
                    it.seekTo(position)
                }
            }
            // Runs whenever a player exists, even if it is not in a playback state.
            PlayerHeartbeat.updatePlayDuration(position)
        }
    }
}
