/*
 * 播放页解锁层：Blocks playback of locked episodes on the video page. It registers as a start-playback
 * interceptor and a playback listener, and on event code 20003 it hides itself, asks for a coin
 * unlock, shows the unlock choices or requests a recharge. Every outcome leaves the layer as a
 * LocalBroadcastManager intent, so the hosting screen must register for the ACTION_ constants in
 * the companion and carry out the work. Item state comes from VideoItem.get(dataSource()). Its
 * isRequestGetPlayInfo flag and video_url connect requestPlayInfo to the interceptor: playback
 * stays blocked until the item is playable and has a URL. Showing the layer always refreshes its
 * buttons through updateUnlockViews.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewPlayPageUnlockBinding
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.UserSessionManager

/**
 * Des: 播放页的解锁界面
 */
class PlayPageUnlockLayer : BaseLayer(), VideoView.VideoViewPlaybackActionInterceptor {

    /**
     * Null until createView; all uses go through ?. so view updates made before inflation are
     * skipped.
     */
    private var binding: ViewPlayPageUnlockBinding? = null

    /**
     * Kept as a field so the same listener instance added in onBindPlaybackController can be
     * removed in onUnbindPlaybackController.
     */
    private val eventListener = Dispatcher.EventListener { event: Event ->
        this@PlayPageUnlockLayer.onPlaybackEvent(
            event
        )
    }

    override fun createView(parent: ViewGroup): View {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_play_page_unlock, parent, false)
        binding = ViewPlayPageUnlockBinding.bind(inflate)
        binding?.let {
            it.clUnlockNow.setOnClickListener { v: View ->
                this@PlayPageUnlockLayer.onUnlockNowClick(
                    v
                )
            }
            it.clWatchAdUnlock.setOnClickListener { v: View ->
                this@PlayPageUnlockLayer.onWatchAdUnlockClick(
                    v
                )
            }
            it.clAutoUnlock.setOnClickListener { v: View ->
                this@PlayPageUnlockLayer.onAutoUnlockClick(
                    v
                )
            }
        }

        // The root consumes every touch because onSwipeTouch always returns true; the only gesture
        // acted on is a long enough downward swipe.
        inflate.setOnTouchListener { v: View, event: MotionEvent ->
            this@PlayPageUnlockLayer.onSwipeTouch(
                v,
                event
            )
        }
        return inflate
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        // Added under key 1 here and removed under the same key and instance in onUnBindVideoView;
        // both calls must stay matched.
        videoView.addPlaybackInterceptor(
            1,
            this
        )
    }

    override fun onUnBindVideoView(videoView: VideoView) {
        super.onUnBindVideoView(videoView)
        videoView.removePlaybackInterceptor(
            1,
            this
        )
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }

    override fun onVideoViewBindDataSource(source: MediaSource?) {
        super.onVideoViewBindDataSource(source)
        val videoItem = VideoItem.get(dataSource())
        if (null == videoItem) {
            return
        }
        // Only an item that is already playable but has no URL yet asks for play info here; locked
        // items wait for syncUnlockState.
        if (VideoPlayHelper.isItemPlayable(videoItem)) {
            //已经解锁就提前预加载
            if (videoItem.video_url.isEmpty()) {
                //如果没有请求获取播放状态就去获取一下状态
                requestPlayInfo(videoItem)
            }
        }
    }

    /**
     * Returns null when there is no VideoItem and an empty string when the item is playable and
     * has a URL. Otherwise it returns a reason naming the unlock type. For example, a playable
     * item with an empty video_url still gets "intercept->unlockType{...}", because isEmptyUrl
     * alone makes isIntercept true.
     */
    override fun onVideoViewInterceptStartPlayback(thisVideoView: VideoView?): String? {
        //判断是否需要解锁、并且是否解锁成功
        val videoItem = VideoItem.get(dataSource()) ?: return null
        val isPlayAble = VideoPlayHelper.isItemPlayable(videoItem)
        val isEmptyUrl = videoItem.video_url.isEmpty()

        val isIntercept = !isPlayAble || isEmptyUrl
        PlayerHelper.instance.logDebug(
            "interceptStartPlayback",
            "seriesNo{${videoItem.series_no}} ->isIntercept{$isIntercept}<PlayAble{$isPlayAble}、isEmptyUrl{$isEmptyUrl>}"
        )
        if (isIntercept) {
            return "intercept->unlockType{" + videoItem.unlock_type + "}"
        }
        return ""
    }

    private fun onPlaybackEvent(event: Event) {
        // Event code 20003 is the only event acted on; all others are ignored.
        if (event.code() == 20003) {
            syncUnlockState()
        }
    }

    private fun onUnlockNowClick(view: View) {
        //立即解锁
        VideoItem.get(dataSource())?.let {
            // A manual tap sends isAutoUnlock false, while syncUnlockState sends true on its
            // automatic paths.
            sendUnlockByCoin(false, it)
        }

    }

    private fun onWatchAdUnlockClick(view: View) {
        //观看广告解锁
        sendUnlockByAd(view)
    }

    private fun onAutoUnlockClick(view: View) {
        //自动解锁
        val isEnable = VideoPlayHelper.isAutoUnlockEnabled()
        // Stores the inverse of what isAutoUnlockEnabled returned and sets the matching icon. If
        // it was enabled, false is stored and the unselected icon shown; otherwise true and the
        // selected icon.
        MmkvStore.getInstance().put("flex_auto_unlock", isEnable.not())
        binding?.ivAutoUnlock?.setImageResource(if ((isEnable.not())) R.mipmap.ic_auto_unlock_select else R.mipmap.ic_auto_unlock_unselect)
    }

    /**
     * Raw screen Y of the last press and release in pixels, truncated to Int; compared only on
     * ACTION_UP.
     */
    private var touchDownY = 0
    private var touchUpY = 0

    private fun onSwipeTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = event.rawY.toInt()
            }

            MotionEvent.ACTION_UP -> {
                touchUpY = event.rawY.toInt()
                // Only a downward swipe of at least 200 px counts. Pressing at 300 and releasing
                // at 520 gives 220 and scrolls back; releasing at 450 gives 150, and an upward
                // swipe gives a negative value, so nothing is sent.
                if (touchUpY - touchDownY >= 200) {
                    scrollToPreVideo()
                }
            }
        }
        return true
    }

    fun sendDisableUserInput() {
        context()?.let { context ->
            val intent = Intent()
            // Sent when the layer waits for a manual unlock choice; without a context nothing is
            // sent.
            intent.action = ACTION_DISABLE_TOUCH_EVENT
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
        } ?: return
    }

    /**
     * Sends the item id as the section id plus whether the unlock is automatic; this layer changes
     * no item state itself.
     */
    fun sendUnlockByCoin(isAutoUnlock: Boolean, videoItem: VideoItem) {
        context()?.let { context ->
            PlayerHelper.instance.logDebug(
                "send action->{unlockVideo_coin}", "seriesNo{" +
                        videoItem.series_no + "}"
            )
            val intent = Intent()
            intent.action = ACTION_UNLOCK_BY_COIN
            intent.putExtra(EXTRA_KEY_IS_AUTO_UNLOCK, isAutoUnlock)
            intent.putExtra(EXTRA_KEY_SECTION_ID, videoItem.id)
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
        } ?: return
    }

    /**
     * Unlike the other senders, this uses the given view's context and puts no item id in the
     * intent. It returns early when the data source has no VideoItem.
     */
    fun sendUnlockByAd(parent: View) {
        val videoItem = VideoItem.get(dataSource()) ?: return
        PlayerHelper.instance.logDebug(
            "send action->{unlockVideo_ad}", "seriesNo{" +
                    videoItem.series_no + "}"
        )
        val intent = Intent()
        intent.action = ACTION_UNLOCK_BY_AD
        LocalBroadcastManager.getInstance(parent.context)
            .sendBroadcast(intent)
    }

    /**
     * 滑动至上一个视频，广播通知外层处理
     */
    fun scrollToPreVideo() {
        context()?.let { context ->
            val intent = Intent()
            intent.action = ACTION_SCROLL_TO_PRE_VIDEO
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
        }
    }

    private fun getPlayInfoDelayed(item: VideoItem) {
        requestPlayInfo(item)
    }

    /**
     * Sends at most one preload request per item: the flag is checked first and set just before
     * the broadcast. With useDelay, the request is posted 100 ms later on the video view and goes
     * through requestPlayInfo again, so the flag is rechecked then. With no video view, nothing is
     * posted.
     */
    fun requestPlayInfo(videoItem: VideoItem, useDelay: Boolean = false) {
        if (videoItem.isRequestGetPlayInfo) {
            //如果已经请求家了就不再请求
            return
        }
        context()?.let {
            if (useDelay) {
                videoView()?.postDelayed({
                    getPlayInfoDelayed(videoItem)
                }, 100)
            } else {
                PlayerHelper.instance.logDebug(
                    "send action->{getPlayInfo}",
                    "seriesNo{${videoItem.series_no}}"
                )
                videoItem.isRequestGetPlayInfo = true
                val intent = Intent()
                intent.action = ACTION_PRELOAD_VIDEO
                intent.putExtra(EXTRA_KEY_SECTION_ID, videoItem.id)
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }
    }

    /**
     *
     * 同步解锁状态
     *
     */

    private fun syncUnlockState() {
        val videoItem = VideoItem.get(dataSource())
        if (videoItem == null) {
            return
        }
        PlayerHelper.instance.logDebug(
            "onPageSelected syncData",
            "seriesNo{${videoItem.series_no}}  isRequestGetPlayInfo{${videoItem.isRequestGetPlayInfo}} isRequestUnlockVideo{${videoItem.isRequestUnlockVideo}}"
        )
        //1、可播放视频：隐藏解锁布局
        if (VideoPlayHelper.isItemPlayable(videoItem)) {
            dismiss()
            // 请求一下playInfo
            requestPlayInfo(videoItem, true)
            sendUnlockByCoin(true, videoItem)
            return
        }
        //2、判断金币是否足够解锁
        if (VideoPlayHelper.hasEnoughCoins(videoItem.origin_unit_price)) {
            if (VideoPlayHelper.isAutoUnlockEnabled()) {
                dismiss()
                sendUnlockByCoin(true, videoItem)
            } else {
                show()
                //禁用手动滚动
                sendDisableUserInput()
            }
        } else {
            //3、不能播放就弹出充值弹窗
            dismiss()
            showRechargeDialog()
        }
    }

    fun showRechargeDialog() {
        context()?.let { context ->
            val intent = Intent()
            intent.action = ACTION_SHOW_RECHARGE_DIALOG
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
        }
    }

    fun updateUnlockViews() {
        val context = context() ?: return

         val episode = VideoItem.get(dataSource()) ?: return
        val episodeExt = VideoItem.getExt(episode)
        // A per-section ad count of 0 falls back to 2 in the button label.
        val unlockPerAdCount = if (episode.unlock_ad_per_section_count == 0) 2 else episode.unlock_ad_per_section_count
        val canAdUnlock = episodeExt?.detail?.can_ad_unlock
        val releaseProtection = episodeExt?.detail?.release_protection
        // Missing ext details count as 0, so with no data both counts are 0 and the ad button is
        // greyed, since 0 >= 0.
        val hasAdUnlockNum = episodeExt?.detail?.has_ad_unlock_num?:0
        val maxAdUnlockNum = episodeExt?.detail?.max_ad_unlock_num?:0

        binding?.tvWatchAdUnlock?.text = context.getString(
            R.string.watch_number_ads_unlock,
            unlockPerAdCount.toString()
        )

        binding?.tvTodayWatchNum?.text = "${context.getString(R.string.episode_to_unlock_today)} (${hasAdUnlockNum}/${maxAdUnlockNum})"

        // Greyed once today's count reaches the maximum, for example at 3/3.
        if (hasAdUnlockNum >= maxAdUnlockNum) {
            binding?.clWatchAdUnlock?.setBackgroundResource(R.drawable.shape_r90_100_translucent_stroke_666666)
            binding?.ivAd?.alpha = 0.6f
            binding?.tvWatchAdUnlock?.setTextColor(
                ContextCompat.getColor(context, R.color.C_100666666)
            )
            binding?.tvTodayWatchNum?.setTextColor(
                ContextCompat.getColor(context, R.color.C_100666666)
            )
        } else {
            binding?.clWatchAdUnlock?.setBackgroundResource(R.drawable.shape_r90_100_translucent_stroke_white)
            binding?.ivAd?.alpha = 1.0f
            binding?.tvWatchAdUnlock?.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding?.tvTodayWatchNum?.setTextColor(
                ContextCompat.getColor(context, R.color.C_70_white)
            )
        }

        // When auto unlock is off, the row is shown, the stored flag is set to true and the
        // selected icon is set. Showing the layer therefore turns auto unlock on until the user
        // taps the row again.
        if (VideoPlayHelper.isAutoUnlockEnabled()) {
            binding?.clAutoUnlock?.visibility = View.GONE
        } else {
            binding?.clAutoUnlock?.visibility = View.VISIBLE
            MmkvStore.getInstance().put("flex_auto_unlock",true)
            binding?.ivAutoUnlock?.setImageResource(R.mipmap.ic_auto_unlock_select)
        }

        // The ad button appears only if all of these hold: release_protection is 0, coin plus
        // bonus is below origin_unit_price, both the ext detail and the item allow ad unlock, and
        // the daily maximum is above 0. For example, 30 coins plus 10 bonus against a price of 50
        // qualifies (40 < 50), while 50 in total does not and the tip text shows instead. A null
        // release_protection or can_ad_unlock also hides the button.
        if( releaseProtection == 0&& UserSessionManager.getInstance().userInfo.run { coin + bonus } < episode.origin_unit_price && canAdUnlock==1 && episode.can_ad_unlock==1 && maxAdUnlockNum > 0) {
            binding?.clWatchAdUnlock?.visibility = View.VISIBLE
            binding?.tvUnlockTip?.visibility = View.GONE
        } else {
            binding?.clWatchAdUnlock?.visibility = View.GONE
            binding?.tvUnlockTip?.visibility = View.VISIBLE
        }
    }

    override fun show() {
        // super.show runs first, then the buttons are refreshed, so every show path,
        // syncUnlockState included, displays current counts.
        super.show()
        updateUnlockViews()
    }

    override fun tag(): String {
        return "play_page_unlock_layer"
    }

    companion object {
        /**
         * Action and extra names must match exactly what the receivers register for; a changed
         * string means the intent reaches no one, with no error.
         */
        const val ACTION_UNLOCK_BY_AD =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/unlock_by_ad"
        const val ACTION_UNLOCK_BY_COIN =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/unlock_by_coin"
        const val ACTION_DISABLE_TOUCH_EVENT =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/disable_user_input"
        const val ACTION_PRELOAD_VIDEO =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/preload_video"
        const val ACTION_SCROLL_TO_PRE_VIDEO =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/scroll_to_pre_video"
        const val ACTION_SHOW_RECHARGE_DIALOG =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/show_recharge_dialog"
        const val EXTRA_KEY_IS_AUTO_UNLOCK =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/is_auto_unlock_video"
        const val EXTRA_KEY_SECTION_ID =
            "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageUnlockLayer/section_id"
    }

}
