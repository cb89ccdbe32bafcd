package com.lanlaria.uwaa.http.entity

import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.player.source.Quality
import com.bytedance.playerkit.player.source.Track
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import obrelin.VideoQuality
import java.io.Serializable

/**
 * One episode as the player pages hold it: the server's section fields, its play info once
 * fetched, and the page state (ext, flags, the media source made from it).
 */
class VideoItem : Serializable {
    var id: Int = 0
    var series_id: Int = 0
    var series_no: Int = 0
    var series_name: String = ""
    var section_num: Int = 0
    var title: String? = ""
    var vid: String = ""
    var cover: String = ""
    var video_url: String = ""
    var video_duration: Long = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var progressive: MutableList<Progressive> = arrayListOf()
    var subtitle: MutableList<Subtitle> = arrayListOf()
    var trial: Boolean = false
    var unlock_type: Int = -1
    var is_charge: Int = 0
    var has_pay: Int = 0
    var is_vip_free: Int = 0
    var can_ad_unlock: Int = 0
    var unlock_ad_per_section_count: Int = 0
    var origin_unit_price: Int = 0
    var is_like: Int = 0
    var like_num: Int = 0
    var like_num_str: String = ""
    var is_first: Int = 0
    var whichPage: Int = 0
    var series_tags: List<String>? = null
    var isSelect: Boolean = false
    var isStartPlay: Boolean = false
    var isSyncProgress: Boolean = false
    var is_auto_play_next: Boolean = false

    /** A play-info request for this item is out or done; cleared when it failed. */
    var isRequestGetPlayInfo: Boolean = false

    /** An unlock request for this item is out. */
    var isRequestUnlockVideo: Boolean = false

    var ext: VideoItemExt? = null

    /** Bottom margin of the landscape button, worked out once from the video's size. */
    @Transient
    var change2LanBottomMargin: Int = 0

    @Transient
    var mediaSource: MediaSource? = null

    /** The scene the item plays in (1: the vertical short-video pages). */
    var playScene: Int = 1

    fun hasPlay(): Boolean = video_url.isNotEmpty()

    /** Drops the page state so a later page starts this item afresh. */
    fun clear() {
        mediaSource = null
        isStartPlay = false
        isSyncProgress = false
        is_auto_play_next = false
    }

    companion object {
        private const val KEY_ITEM = "video_item"

        fun get(source: MediaSource?): VideoItem? = source?.getExtra(KEY_ITEM, VideoItem::class.java)

        fun getExt(source: MediaSource?): VideoItemExt? = get(source)?.ext

        fun getExt(item: VideoItem?): VideoItemExt? = item?.ext

        fun setExt(detail: VideoDetailInfo?, other: OtherExt?, item: VideoItem) {
            item.ext = (item.ext ?: VideoItemExt()).apply {
                this.detail = detail
                this.other = other
            }
        }

        /** Applies fetched play info to the item; true when it now has a url to play. */
        fun setPlayInfo(info: PlayInfo, item: VideoItem): Boolean {
            item.video_url = info.video_url.orEmpty()
            item.progressive = info.progressive.toMutableList()
            item.subtitle = info.subtitle.toMutableList()
            item.trial = info.is_trial == 1
            item.unlock_type = info.unlock_type
            item.mediaSource = null
            return item.video_url.isNotEmpty()
        }

        /** The item's media source: its url first, then each other definition, plus subtitles. */
        fun toMediaSource(item: VideoItem): MediaSource {
            item.mediaSource?.let { return it }
            val source = MediaSource(item.vid, MediaSource.SOURCE_TYPE_URL)
            val tracks = ArrayList<Track>()
            val main = item.progressive.firstOrNull { it.video_url == item.video_url }
            if (item.video_url.isNotEmpty()) tracks.add(track(item.video_url, main?.title))
            item.progressive.filter { it !== main && !it.video_url.isNullOrEmpty() }
                .forEach { tracks.add(track(it.video_url!!, it.title)) }
            source.tracks = tracks
            source.subtitles = VideoPlayHelper.toPlayerSubtitles(item.subtitle)
            source.duration = item.video_duration * 1000
            source.setSize(item.videoWidth, item.videoHeight)
            source.putExtra(KEY_ITEM, item)
            item.mediaSource = source
            return source
        }

        private fun track(url: String, title: String?) = Track(
            Track.TRACK_TYPE_VIDEO, url,
            Quality(if (title.isNullOrEmpty()) 0 else VideoQuality.qualityFromLabel(title), title.orEmpty())
        )

        fun toMediaSources(items: List<VideoItem>?): List<MediaSource> = items.orEmpty().map { toMediaSource(it) }

        /** Carries the For You item's follow state over to the same episode on the play page. */
        fun syncForYouData(forYouItem: VideoItem, item: VideoItem) {
            item.isSyncProgress = true
            val from = forYouItem.ext?.detail ?: return
            item.ext?.detail?.apply {
                is_collect = from.is_collect
                collect_num_str = from.collect_num_str
            }
        }
    }
}
