/*
 * Converts promotion entries and quit-recommendation entries from the HTTP layer into VideoItem
 * objects for the player. Each conversion builds a new VideoItem and copies the section and series
 * fields into it. It then attaches a VideoDetailInfo and an OtherExt with isShowPlayPageLayer set
 * to true, passing them through VideoItem.setExt together with the item itself. The list
 * conversion runs the single-entry conversion on each element.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.OtherExt
import com.lanlaria.uwaa.http.entity.PromotionEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem

object PlayerItemMapper {
    /**
     * 推广数据转换为播放项
     */
    fun fromPromotion(promotionEntity: PromotionEntity): VideoItem {
        return VideoItem().apply {
            // vid is the series id and the section id joined as text with no separator, so series
            // 12 and section 3 give "123".
            vid = "${promotionEntity.series_id}${promotionEntity.section_id}"
            series_id = promotionEntity.series_id
            // orEmpty turns nullable text fields into empty strings.
            cover = promotionEntity.cover.orEmpty()
            id = promotionEntity.section_id
            series_no = promotionEntity.series_no
            video_url = promotionEntity.video_url.orEmpty()
            is_like = promotionEntity.is_like
            like_num = promotionEntity.like_num
            like_num_str = promotionEntity.like_num_str.orEmpty()
            whichPage = promotionEntity.whichPage
            is_first = promotionEntity.is_first
            section_num = promotionEntity.section_num
            series_name = promotionEntity.series_name.orEmpty()
            // Every item built here starts with isStartPlay false and isRequestGetPlayInfo true.
            isStartPlay = false
            isRequestGetPlayInfo = true
            video_duration = promotionEntity.video_duration
            isSyncProgress = false
            // The item under construction is passed as the third argument, so setExt receives the
            // detail, the extra data and the item they belong to.
            VideoItem.setExt(VideoDetailInfo().apply {
                series_id = promotionEntity.series_id
                series_name = promotionEntity.series_name.orEmpty()
                description = promotionEntity.description.orEmpty()
                video_type = promotionEntity.video_type
                is_collect = promotionEntity.is_collect
                collect_num = promotionEntity.collect_num
                collect_num_str = promotionEntity.collect_num_str.orEmpty()
                series_cover = promotionEntity.series_cover.orEmpty()
            }, OtherExt().apply {
                isShowPlayPageLayer = true
            }, this)
        }
    }

    /**
     * 退出推荐转换为播放项
     */
    fun fromQuitRecommend(entity: QuitRecommendListEntity): VideoItem {
        return VideoItem().apply {
            vid = "${entity.series_id}${entity.section_id}"
            series_id = entity.series_id
            cover = entity.cover.orEmpty()
            id = entity.section_id
            series_no = entity.series_no
            video_url = entity.video_url.orEmpty()
            section_num = entity.section_num
            series_name = entity.series_name.orEmpty()
            // Only this mapping copies tags; the promotion mapping copies likes, page, first flag
            // and duration instead.
            series_tags = entity.tags
            isStartPlay = false
            isRequestGetPlayInfo = true

            // Set extended info
            VideoItem.setExt(VideoDetailInfo().apply {
                series_id = entity.series_id
                // These detail fields are assigned directly, without the orEmpty defaults that
                // fromPromotion uses.
                series_name = entity.series_name
                description = entity.description
                is_collect = entity.is_collect
                collect_num_str = entity.collect_num_str
            }, OtherExt().apply {
                isShowPlayPageLayer = true
            }, this)
        }
    }

    /**
     * 列表转换
     */
    fun fromQuitRecommendList(quitRecommendList: List<QuitRecommendListEntity>): List<VideoItem> {
        // The new list keeps the input order; an empty input gives an empty list.
        val videoList = mutableListOf<VideoItem>()
        for (quitItem in quitRecommendList) {
            val videoItem = fromQuitRecommend(quitItem)
            videoList.add(videoItem)
        }
        return videoList
    }
}
