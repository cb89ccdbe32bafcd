/*
 * Describes one section of a video series, with mutable like, collect, page and playback state
 * alongside fixed series and video data. Two instances differing only in counts, flags or play
 * state compare equal, so hash-based collections keep one entry per series and section pair.
 */
package com.lanlaria.uwaa.http.entity

import java.util.Objects

data class PromotionEntity(
    val series_id: Int = 0,
    val series_name: String? = "",
    val series_cover: String? = "",
    val cover: String? = "",
    val section_id: Int = 0,
    val series_no: Int = 0,
    val video_url: String? = "",
    val video_type: Int = 0,
    var is_like: Int = 0,
    var is_collect: Int = 0,
    var like_num: Int = 0,
    var like_num_str: String? = "",
    var collect_num: Int = 0,
    var collect_num_str: String? = "",
    val progress: String? = "",
    var UUID: String? = "",
    var description: String? = "",
    var whichPage: Int = 0,
    var is_first: Int = 0,
    var isStartPlay: Boolean = false,   // 是否开始播放视频

    var section_num: Int = 0,
    var video_duration: Long = 0
) {
    // equality and hash depend only on series_id and section_id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes exactly, so any argument that is not a PromotionEntity returns
        // false before the cast below.
        if (other == null || PromotionEntity::class.java != other.javaClass) return false
        val that: PromotionEntity = other as PromotionEntity
        return series_id == that.series_id && section_id == that.section_id
    }

    override fun hashCode(): Int {
        return Objects.hash(series_id, section_id)
    }
}
