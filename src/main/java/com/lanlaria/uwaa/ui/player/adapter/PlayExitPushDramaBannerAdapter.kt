/*
 * Drives a looping banner of short-video items that shows each item's cover and autoplays, muted,
 * the item chosen by playPosition through one PlaybackController shared by all holders. Every
 * adapter position is folded back onto the real list by modulo. playPosition flags one item and
 * rebinds. Each ViewHolder.bind then posts a one-second task that, if its item is still flagged
 * and its view still attached, hides the cover and moves the controller onto that holder's
 * VideoView. Recycling or detaching a holder stops its playback.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.playback.VideoView
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GlideUtils
import config.FeatureConfig
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.ShortVideoControlLayer

class PlayExitPushDramaBannerAdapter(private val controller: PlaybackController) :
    RecyclerView.Adapter<PlayExitPushDramaBannerAdapter.ViewHolder>() {

    /**
     * Backing list. Banner positions index into it modulo its size, so it must be non-empty before
     * getRealPos, getItem or playPosition is called.
     */
    private val mItems: ArrayList<VideoItem> = ArrayList<VideoItem>()

    /**
     * Each ViewHolder captures this when it is created, so it must be set before holders are made;
     * holders created earlier keep the old value.
     */
    private var bannerClickListener: BannerClickListener? = null

    fun setBannerClickListener(listener: BannerClickListener) {
        this.bannerClickListener = listener
    }

    // Fixed count so the banner can loop; positions are mapped back with getRealPos
    override fun getItemCount(): Int {
        return if (mItems.isEmpty()) 0 else 100
    }

    /**
     * Maps a banner position to its item: position 7 with 3 items reads index 1. Returns null only
     * if the mapped index is past the list end.
     */
    fun getItem(position: Int): VideoItem? {
        val realPos: Int = getRealPos(position)
        if (realPos < mItems.size) {
            return mItems.get(realPos)
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(parent, bannerClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Same modulo mapping as getRealPos. Binding only happens on a non-empty list, because
        // getItemCount is 0 otherwise.
        val realPosition = position % mItems.size
        val videoItem = mItems.get(realPosition)
        holder.bind(position, videoItem, controller)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Stops this holder's player when its view is reused, so a recycled page does not keep
        // playing the previous item.
        holder.videoView?.stopPlayback()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.videoView?.stopPlayback()
    }

    /**
     * Negative positions clamp to index 0; others wrap by list size, which needs a non-empty list.
     */
    fun getRealPos(pos: Int): Int {
        return if (pos < 0) 0 else pos % mItems.size
    }

    fun playPosition(position: Int) {
        val realPos = getRealPos(position)
        // Clears the flag on every item so that afterwards only the item at realPos is flagged.
        mItems.forEach { video ->
            if (video.isStartPlay) {
                video.isStartPlay = false
            }
        }
        mItems.get(realPos).isStartPlay = true
        // The full rebind makes every bound holder reschedule its start task, and only the flagged
        // item's task starts playback.
        notifyDataSetChanged()

    }

    class ViewHolder(itemView: View, bannerClickListener: BannerClickListener?) :
        RecyclerView.ViewHolder(itemView) {

        companion object {
            fun createViewHolder(
                parent: ViewGroup,
                bannerClickListener: BannerClickListener?
            ): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_player_exit, null),
                    bannerClickListener
                )
            }
        }

        var ivCover: ImageView? = null
        var tvTag: TextView? = null
        var videoView: VideoView? = null
        /**
         * Start task posted by the latest bind, kept so the next bind of this holder can cancel it
         * first.
         */
        private var pendingPlay: Runnable? = null

        init {
            this.ivCover = itemView.findViewById<ImageView>(R.id.ivCover)
            this.tvTag = itemView.findViewById<TextView>(R.id.tvTag)
            val videoView: VideoView? = itemView.findViewById<VideoView>(R.id.videoView)
            if (videoView != null) {

                videoView.setInterceptDispatchClick(true)

                // Each holder gets its own layer host, with a center-crop control layer drawn over
                // the video.
                val host: VideoLayerHost = VideoLayerHost(itemView.context)
                host.addLayer(
                    ShortVideoControlLayer(ImageView.ScaleType.CENTER_CROP)
                )

                host.attachToVideoView(videoView)

                videoView.setBackgroundColor(Color.BLACK)
                videoView.setDisplayMode(1)

                // A FeatureConfig value of 0 picks display view 0; any other value picks display
                // view 1.
                if (FeatureConfig.getInt("common_render_view_type") == 0)
                    videoView.selectDisplayView(0)
                else
                    videoView.selectDisplayView(1)

                videoView.setPlayScene(1)

                videoView.setOnClickListener({ view ->
                    bannerClickListener?.onBannerClick()
                })

            }

            this.videoView = videoView
            itemView.setTag(this)
        }

        fun bind(
            position: Int,
            videoItem: VideoItem,
            mController: PlaybackController
        ) {
            if (tvTag != null) {
                this.tvTag?.text = ""
            }

            if (ivCover != null) {
                val imageUrl = videoItem.cover
                GlideUtils.loadImageWithTransformation(
                    imageUrl,
                    ivCover!!,
                    width = AppInfoUtils.scaleByDeviceLevel(186),
                    height = AppInfoUtils.scaleByDeviceLevel(260)
                )

                // The cover is forced visible only for unflagged items. For the flagged item its
                // visibility stays as it was, so a page already playing keeps its cover hidden
                // when it is rebound.
                if (!videoItem.isStartPlay) {
                    ivCover?.visibility = View.VISIBLE
                }
            }

            // A new source is bound only in three cases: none is bound; the bound one has a
            // different vid, in which case old playback stops first; or the same vid has no
            // player. Otherwise the existing source and player are kept.
            val dataSource = videoView?.dataSource
            if (dataSource == null) {
                val source = VideoItem.toMediaSource(videoItem)
                videoView?.bindDataSource(source)
            } else if (!TextUtils.equals(videoItem.vid, dataSource.mediaId)) {
                videoView?.stopPlayback()
                val source = VideoItem.toMediaSource(videoItem)
                videoView?.bindDataSource(source)
            } else if (videoView?.player() == null) {
                val source = VideoItem.toMediaSource(videoItem)
                videoView?.bindDataSource(source)
            }

            // Cancels this holder's previous start task so that a recycled holder cannot start an
            // item it no longer shows.
            pendingPlay?.let { ivCover?.removeCallbacks(it) }
            val task = Runnable {
                // Both conditions are rechecked when the task runs, since the flag or the
                // attachment can change during the delay.
                if (videoItem.isStartPlay && itemView.isAttachedToWindow) {
                    this.ivCover?.visibility = View.GONE
                    // The controller is shared. With no view bound, it binds this one. If another
                    // holder's view is bound, it stops that view and rebinds here. If it is
                    // already on this view, it just starts again.
                    if (mController.videoView() == null) {
                        if (videoView != null) {
                            mController.bind(videoView!!)
                            mController.startPlayback()
                            videoView?.player()?.setMuted(true)
                        }

                    } else {
                        if (videoView != null && videoView != mController.videoView()) {
                            mController.stopPlayback()
                            mController.bind(videoView!!)
                        }
                        mController.startPlayback()
                        videoView?.player()?.setMuted(true)
                    }

                }
            }
            pendingPlay = task
            ivCover?.postDelayed(task, 1000)
        }
    }

    /**
     * Replaces the whole list and rebinds; getItemCount switches between 0 and 100 depending on
     * whether the new list is empty.
     */
    fun setItems(videoItems: List<VideoItem>) {
        mItems.clear()
        mItems.addAll(videoItems)
        notifyDataSetChanged()
    }

    interface BannerClickListener {
        fun onBannerClick()
    }

}
