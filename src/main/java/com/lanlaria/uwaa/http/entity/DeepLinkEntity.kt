/*
 * Models a deep link and its campaign attribution as one record, with a default for every property
 * so callers can build it from any subset of fields; the companion supplies fixed labels for where
 * a link came from.
 */
package com.lanlaria.uwaa.http.entity

/**
 * Numeric ids and the story fields are val and fixed at construction, while the string attribution
 * fields are var and can be filled in later; visitId, story_id and chapter_no default to "0"
 * rather than empty.
 */
data class DeepLinkEntity(
    val linkType: Int = 0,
    val linkId: Int = 0,
    val seriesId: Int = 0,
    val seriesNo: Int = 0,
    var visitId: String = "0",
    var suid: String = "",
    var linkSource: String = "",
    var path: String = "",
    var deeplink: String = "",
    var type: String = "",
    var url: String = "",
    var title: String = "",
    var active_type: String = "",
    var deeplink_source: String = "",
    var campaign_name: String = "",
    var campaign_id: String = "",
    var adset_name: String = "",
    var adset_id: String = "",
    var ad_name: String = "",
    var ad_id: String = "",
    var placement: String = "",
    var partner: String = "",
    var mediaSource: String = "",
    var channel: String = "",
    var keywords: String = "",
    var af_data: String = "",
    val creativeId: Int = 0,
    val groupId: Int = 0,
    val story_id: String ="0",
    val chapter_no: String = "0"
) {

    /**
     * Nothing in this class checks that a source field holds one of these values.
     */
    companion object {
        const val SOURCE_TYPE_FB = "facebook"
        const val SOURCE_TYPE_AF_UDL = "af_udl"
        const val SOURCE_TYPE_AF_DDL = "af_ddl"
        const val SOURCE_TYPE_CLIPBOARD = "clipboard" //剪贴版内容
        const val SOURCE_TYPE_GOOGLE = "google"
        const val SOURCE_TYPE_SCHEME = "url_scheme"
    }
}
