/*
 * Copies series fields from a successful response onto the video and passes the updated video to
 * mHelperIns.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.SeriesDetailEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo

internal fun BasePlayPageActivity<*, *>.applySeriesDetail(resp: BaseEntity<SeriesDetailEntity>, video: VideoDetailInfo) {
    // A nonzero code or null body leaves the video untouched.
    if (resp.code == 0 && resp.data != null) {
        val data = resp.data!!
        // Null fields become empty strings, overwriting any earlier value.
        video.lang = data.lang ?: ""
        video.release_date = data.release_date ?: ""
        video.director = data.director ?: ""
        video.writer = data.writer ?: ""
        video.starring = data.starring ?: ""
        mHelperIns.setVideoDetailInfo(video)
    } else {
        resp.code
        resp.msg.length
    }
}
