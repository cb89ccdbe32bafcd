/*
 * Playback details for one section: the video URL, progressive streams, subtitles, a trial flag
 * and the unlock type.
 */
package com.lanlaria.uwaa.http.entity

/**
 * unlock_type defaults to -1, which is outside the listed codes 0 to 6.
 */
data class PlayInfo(
    val section_id: Int = 0,
    var video_url: String? = "",
    val progressive: List<Progressive> = arrayListOf(),
    val subtitle: List<Subtitle> = arrayListOf(),
    val is_trial: Int = 0,
    val unlock_type: Int = -1,//解锁方式：0无,1广告,2金币,3金币&广告,4VIP&广告,5金币&VIP,6金币&VIP&广告),优先广告,次金币,最后VIP
)
