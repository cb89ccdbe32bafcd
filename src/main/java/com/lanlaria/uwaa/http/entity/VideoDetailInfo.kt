/*
 * Serializable holder of one series' detail fields, named after the server's keys and defaulting
 * to zero, false, empty or null. VideoItem.setExt stores it as ext.detail on each episode, so the
 * episodes of one series can point to the same object.
 */
package com.lanlaria.uwaa.http.entity

import java.io.Serializable

/** The series a player page plays, as the section list sends it, plus the page's follow state. */
class VideoDetailInfo : Serializable {
    var series_id: Int = 0
    var series_name: String? = ""
    var series_cover: String? = ""
    var description: String? = ""
    var video_type: Int = 0
    var serial_status: Int = 0
    var lang: String? = ""
    var release_date: String? = ""
    var series_level: String? = ""
    var video_duration: String? = ""
    var director: String? = ""
    var writer: String? = ""
    var starring: String? = ""
    /**
     * is_collect and collect_num_str are the two fields VideoItem.syncForYouData copies from a For
     * You item's detail onto the play page's detail.
     */
    var is_collect: Int = 0
    var collect_num: Int = 0
    var collect_num_str: String? = ""
    var is_followed: Boolean = false
    var total_comment_num: Int = 0
    var total_comment_num_str: String? = ""
    var max_can_play_series_no: Int = 0
    var maxCanPlaySeriesNo: Int = 0
    var recently_series_no: Int = 0
    var last_series_no: Int = 0
    var can_ad_unlock: Int = 0
    var has_ad_unlock_num: Int = 0
    var max_ad_unlock_num: Int = 0
    var kr_rating_level: Int = 0
    val kr_content_warning_tags: List<Int>? = null
    var whether_display_19_popup: Int = 0
    var h5_ad_reward_config: H5AdRewardConfig? = null
    var kmrb_number: String? = ""
    var release_protection: Int = 0
}
