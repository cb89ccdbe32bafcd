/*
 * Groups a video's detail with its item, range, play and tag data. Each defaults to an empty
 * value, and only detail and list can be reassigned.
 */
package com.lanlaria.uwaa.http.entity

import java.util.ArrayList

data class VideoDetailEntity(
    var detail: VideoDetailInfo = VideoDetailInfo(),
    var list: List<VideoItem> = ArrayList(),
    val range_list: List<Range> = ArrayList(),
    val play_info: PlayInfo = PlayInfo(),
    val tag: List<Tag> = ArrayList()
)
