/*
 * Stateless helpers for the video page. They read and write the shared state in the PlayerHelper,
 * PlayerOptionUtils and UserCache singletons. prepareSeriesData turns an API detail into the
 * episode to play, storing seriesNo, videoPlayMode and the first non-playable item on
 * PlayerHelper. updateVipFreeState rewrites charge flags and the playable limit, then pushes the
 * list back to PlayerHelper. The subtitle helpers rely on one language-code to numeric-id table
 * that is written out three times (getLanguageId, findSubtitleByLanguage, fillSubtitleLanguage),
 * so all three copies must agree.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.entity.OtherExt
import com.lanlaria.uwaa.http.entity.PlayInfo
import com.lanlaria.uwaa.http.entity.Subtitle
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.utils.NumberUtils
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.UserCache

/**
 * 视频页辅助
 */

object VideoPlayHelper {
    /**
     * Exposes the object itself under an instance accessor; the object keeps no fields of its own.
     */
    val instance: VideoPlayHelper get() = this

    /**
     * 收藏与取消收藏
     */
    @JvmStatic
    fun toggleCollect(info: VideoDetailInfo?): String {
        // A null detail returns "0" and changes nothing.
        if (info == null) return "0"
        // A count that is not plain digits, such as an abbreviated "1K", is treated as 1001, so
        // both branches below keep the existing text.
        val currentCollectNum = if (NumberUtils.isDigitsOnly(info.collect_num_str)) {
            info.collect_num_str?.toInt() ?: 0
        } else {
            1001
        }
        // Any is_collect other than 0 counts as collected. Collecting turns "5" into "6" and "999"
        // into "1K"; from 1000 upward the old text is kept.
        val newCollectNumStr = if (info.is_collect == 0) {
            info.is_collect = 1
            val newCollectNum = currentCollectNum + 1
            when {
                newCollectNum < 1000 -> newCollectNum.toString()
                newCollectNum == 1000 -> "1K"
                else -> info.collect_num_str
            }
        } else {
            // Uncollecting turns "0" into -1, which is clamped to "0", and "1000" into "999";
            // larger counts keep their text.
            info.is_collect = 0
            val newCollectNum = currentCollectNum - 1
            when {
                newCollectNum < 0 -> "0"
                newCollectNum <= 999 -> newCollectNum.toString()
                else -> info.collect_num_str
            }
        }
        // The result is written back onto the detail, so the caller sees it both on info and in
        // the return value. A null kept text returns "0".
        info.collect_num_str = newCollectNumStr
        return info.collect_num_str ?: "0"
    }

    /**
     * 按配置与会员状态切换为自动清晰度
     */
    fun selectAutoQuality() {
        val playerOptionUtils = PlayerOptionUtils.getInstance()
        val currentDefinition = playerOptionUtils.getCurrentDefinition()
        val config = PlayerHelper.getInstance().config
        // A null config falls through to the else branch. With speed auto-detection on, only
        // 1080P, 1080P-MAX and 720P switch to Auto; every other definition stays as it is.
        if (config != null && config.auto_detect_speed == 1) {
            if (currentDefinition == "1080P" ||
                currentDefinition == "1080P-MAX" ||
                currentDefinition == "720P"
            ) {
                playerOptionUtils.applyDefinitions("Auto")
            }
        } else {
            // Without auto-detection, a user who never changed the definition always gets Auto.
            // After a manual change, only a non-member on 1080P-MAX is moved back to Auto.
            if (!playerOptionUtils.isChangeDefinition) {
                playerOptionUtils.applyDefinitions("Auto")
            } else if (!UserCache.getInstance().userInfo.isEffectiveMember()) {
                if (currentDefinition == "1080P-MAX") {
                    playerOptionUtils.applyDefinitions("Auto")
                }
            }
        }
    }

    fun toPlayerSubtitles(subtitle: List<Subtitle>): List<com.bytedance.playerkit.player.source.Subtitle> {
        val playerSubtitles = mutableListOf<com.bytedance.playerkit.player.source.Subtitle>()
        // The index counts only the entries that are kept, so ids stay contiguous: inputs [en,
        // none, ja] give en→0 and ja→1.
        var index = 0
        for (item in subtitle) {
            if (item.lang == "none") {
                continue
            }

            // Index and subtitle id share one value, and the format is always srt. An unrecognised
            // lang leaves the language fields unset.
            val playerSubtitle = com.bytedance.playerkit.player.source.Subtitle().apply {
                setUrl(item.subtitle_url)
                setIndex(index)
                setSubtitleId(index)
                // 填充语言字段
                fillSubtitleLanguage(item, this)
                setFormat("srt")
                setSubtitleDesc(item.title)
            }
            playerSubtitles.add(playerSubtitle)
            index++
        }
        return playerSubtitles
    }

    fun prepareSeriesData(data: VideoDetailEntity, playInfoList: List<PlayInfo>): VideoDetailEntity {
        // Copies the server limit into the field that the clamp below reads.
        data.detail.maxCanPlaySeriesNo = data.detail.max_can_play_series_no
        val playerHelper = PlayerHelper.getInstance()

        // A value of -1 means no episode was chosen. It is resolved from the episode matching
        // sectionId, or from recently_series_no when there is no sectionId. If the section is not
        // in the list it stays -1 and ends in the fallback at the bottom.
        var seriesNo = playerHelper.seriesNo
        val itemId = playerHelper.sectionId
        if (seriesNo == -1) {
            if (itemId > 0) {
                val findItem = data.list.find {
                    itemId == it.id
                }
                if (findItem != null) {
                    seriesNo = findItem.series_no
                }
            } else {
                seriesNo = data.detail.recently_series_no
            }
        } else if (seriesNo == 0) {
            seriesNo = 1
        }

        // A list with zero or one entry always resolves to episode 1.
        if (data.list.size <= 1) {
            seriesNo = 1
        }

        // The clamp applies only when the limit is between 1 and the request: limit 5 and request
        // 8 gives 5, while limit 0 leaves the request alone.
        if (data.detail.maxCanPlaySeriesNo in 1..<seriesNo) {
            seriesNo = data.detail.maxCanPlaySeriesNo
        }

        // The same OtherExt value is passed to setExt for every item.
        val other = OtherExt()
        other.isShowPlayPageLayer = true
        // Play info is keyed by section_id; if two entries share an id, associateBy keeps the last
        // one.
        val playInfoMap = playInfoList.associateBy { it.section_id }

        for (item in data.list) {
            item.series_id = data.detail.series_id
            item.series_name = data.detail.series_name ?: ""
            // The vid joins the two ids as text, e.g. 12 and 345 give "12345".
            item.vid = "${item.series_id}${item.id}"
            VideoItem.setExt(data.detail, other, item)
            playInfoMap[item.id]?.let {
                item.isRequestGetPlayInfo = VideoItem.setPlayInfo(it, item)
            }

            // Only the first non-playable item is stored, and only if PlayerHelper did not already
            // hold one from an earlier call.
            if (!isItemPlayable(item) && playerHelper.videoItem == null) {
                // 记录第一个不可播放的剧集
                playerHelper.videoItem = item
                playerHelper.logDebug("noPlayVideoItem", "seriesNo{${item.series_no}}")
            }
        }


        // When the episode is found, videoPlayMode becomes its index in the list. Otherwise
        // PlayerHelper resets to index 0 and episode 1.
        val currentItem = data.list.find { seriesNo == it.series_no }
        if (currentItem != null) {
            playerHelper.seriesNo = seriesNo
            playerHelper.videoPlayMode = data.list.indexOf(currentItem)
            // 指定了剧集ID时使用对应的播放信息
            if (itemId > 0) {
                playInfoMap[itemId]?.let {
                    VideoItem.setPlayInfo(it, currentItem)
                }
            } else {
                currentItem.isRequestGetPlayInfo = VideoItem.setPlayInfo(data.play_info, currentItem)
            }
        } else {
            playerHelper.videoPlayMode = 0
            playerHelper.seriesNo = 1
        }
        return data
    }

    /**
     * 获取Subtitle 子语言ID
     */
    fun getLanguageId(language: String): Int {
        // Unknown codes give -1. These pairs must stay identical to those in
        // findSubtitleByLanguage and fillSubtitleLanguage.
        return when (language) {
            "sc" -> 1
            "en" -> 2
            "ja" -> 3
            "ko" -> 4
            "fr" -> 7
            "pt" -> 8
            "es" -> 9
            "de" -> 20
            "id" -> 23
            "it" -> 26
            "th" -> 30
            "ar" -> 34
            "tc" -> 36
            "in" -> 42
            else -> -1
        }
    }

    /**
     * 根据语言查找字幕
     */
    fun findSubtitleByLanguage(
        language: String,
        subtitles: List<com.bytedance.playerkit.player.source.Subtitle>?
    ): com.bytedance.playerkit.player.source.Subtitle? =
        subtitles?.takeIf { it.isNotEmpty() }?.let { list ->
            when (language) {
                "ar" -> list.firstOrNull { it.languageId == 34 }
                "de" -> list.firstOrNull { it.languageId == 20 }
                "en" -> list.firstOrNull { it.languageId == 2 }
                "es" -> list.firstOrNull { it.languageId == 9 }
                "fr" -> list.firstOrNull { it.languageId == 7 }
                "id" -> list.firstOrNull { it.languageId == 23 }
                "in" -> list.firstOrNull { it.languageId == 42 }
                "it" -> list.firstOrNull { it.languageId == 26 }
                "ja" -> list.firstOrNull { it.languageId == 3 }
                "ko" -> list.firstOrNull { it.languageId == 4 }
                "pt" -> list.firstOrNull { it.languageId == 8 }
                "sc" -> list.firstOrNull { it.languageId == 1 }
                "tc" -> list.firstOrNull { it.languageId == 36 }
                "th" -> list.firstOrNull { it.languageId == 30 }
                else -> null
            }
        }

    /**
     * 填充字幕语言
     */
    fun fillSubtitleLanguage(item: Subtitle, playerSubtitle: com.bytedance.playerkit.player.source.Subtitle) {
        // Each known code sets both the numeric id and a language tag. Unknown codes leave the
        // subtitle's language fields untouched, so getLanguageId and findSubtitleByLanguage will
        // not match it.
        when (item.lang) {
            "sc" -> {
                playerSubtitle.setLanguageId(1)
                playerSubtitle.setLanguage("cmn-Hans-CN")
            }
            "tc" -> {
                playerSubtitle.setLanguageId(36)
                playerSubtitle.setLanguage("cmn-Hant-CN")
            }
            "en" -> {
                playerSubtitle.setLanguageId(2)
                playerSubtitle.setLanguage("eng-US")
            }
            "ja" -> {
                playerSubtitle.setLanguageId(3)
                playerSubtitle.setLanguage("jpn-JP")
            }
            "ko" -> {
                playerSubtitle.setLanguageId(4)
                playerSubtitle.setLanguage("kor-KR")
            }
            "fr" -> {
                playerSubtitle.setLanguageId(7)
                playerSubtitle.setLanguage("fra-FR")
            }
            "pt" -> {
                playerSubtitle.setLanguageId(8)
                playerSubtitle.setLanguage("por-PT")
            }
            "es" -> {
                playerSubtitle.setLanguageId(9)
                playerSubtitle.setLanguage("spa-ES")
            }
            "de" -> {
                playerSubtitle.setLanguageId(20)
                playerSubtitle.setLanguage("deu-DE")
            }
            "id" -> {
                playerSubtitle.setLanguageId(23)
                playerSubtitle.setLanguage("ind-ID")
            }
            "it" -> {
                playerSubtitle.setLanguageId(26)
                playerSubtitle.setLanguage("ita-IT")
            }
            "th" -> {
                playerSubtitle.setLanguageId(30)
                playerSubtitle.setLanguage("tha-TH")
            }
            "ar" -> {
                playerSubtitle.setLanguageId(34)
                playerSubtitle.setLanguage("ara-SA")
            }
            "in" -> {
                playerSubtitle.setLanguageId(42)
                playerSubtitle.setLanguage("hin-IN")
            }
            else -> {
                // 不做任何赋值
            }
        }
    }

    fun clearChargeFlags(list: List<VideoItem>?) {
        // Zeroes is_charge on every item and leaves has_pay as it is; a null list does nothing.
        list?.forEach { item ->
            item.is_charge = 0
        }
    }

    /**
     * 更新VIP免费状态
     *
     * 取消会员免费时按需设置max_can_play_series_no
     */
    fun updateVipFreeState(list: MutableList<VideoItem>?, isVipFree: Int) {
        if (list != null) {
            for (item in list) {
                // When VIP-free is enabled, only items that are charged and unpaid take the flag.
                if (isVipFree == 1) {
                    if (item.is_charge == 1 && item.has_pay == 0) {
                        item.is_vip_free = isVipFree
                    }
                } else {
                    // 仅处理会员免费的剧集
                    if (item.is_vip_free != 1) {
                        continue
                    }

                    item.is_vip_free = isVipFree
                    item.is_charge = 1

                    // 调整大于NoMax的vid;
                    val videoItemExt = VideoItem.getExt(item)
                    val detail = videoItemExt?.detail
                    val playerHelper = PlayerHelper.getInstance()
                    val videoDetail = playerHelper.videoDetail
                    val videoDetailInfo = videoDetail?.detail
                    // The limit is read again from PlayerHelper's current detail on every item,
                    // not from the item's own ext. A missing detail counts as 0.
                    val maxNo = videoDetailInfo?.max_can_play_series_no ?: 0
                    // With no positive limit, the limit becomes the episode before this one (item
                    // 7 sets 6), written to both detail objects. The URL check below still uses
                    // the old 0, so item 7 is cleared. A later item 8 then reads 6 and is cleared,
                    // while item 3 keeps its URL.
                    if (maxNo <= 0) {
                        val newMaxNo = item.series_no - 1
                        videoDetailInfo?.max_can_play_series_no = newMaxNo
                        detail?.max_can_play_series_no = newMaxNo
                        PlayerHelper.getInstance().logDebug("updateMaxCanPlayNo{$newMaxNo}")
                    }
                    // Items past the limit lose their URL, and both request flags are reset.
                    if (item.series_no > maxNo && item.video_url.isNotEmpty()) {
                        item.video_url = ""
                        item.isRequestGetPlayInfo = false
                        item.isRequestUnlockVideo = false
                    }
                }
            }
            // The whole list is handed to PlayerHelper after the loop, whether or not any item
            // changed.
            PlayerHelper.getInstance().setVideoList(list)
        }
    }

    /**
     * Auto-unlock counts as enabled when the preference was never stored.
     */
    fun isAutoUnlockEnabled(): Boolean = SpUtils.getInstance().getBoolean("flex_auto_unlock", true)

    /**
     * 在金币足够的情况下自动解锁
     */
    fun canUnlockWithCoins(coin: Int): Boolean {
        // Unlocking needs both enough coins and the auto-unlock switch on; the coin check runs
        // first.
        return hasEnoughCoins(coin) && isAutoUnlockEnabled()
    }

    /**
     * 有足够的金币
     */
    fun hasEnoughCoins(coin: Int): Boolean {
        val userInfo: UserInfo = UserCache.getInstance().userInfo
        // The balance is coin plus bonus. A zero balance is refused even for price 0: price 0 with
        // balance 0 gives false, and with balance 5 gives true.
        val totalCoin: Int = userInfo.coin + userInfo.bonus
        return when {
            totalCoin == 0 -> false
            else -> totalCoin >= coin
        }
    }

    /**
     * 能否播放
     */
    fun isItemPlayable(item: VideoItem?): Boolean {
        // VIP-free overrides charging. A charged item is playable only when has_pay is 1. Null
        // items and any other is_charge value count as playable.
        return when {
            item == null -> true
            item.is_vip_free == 1 -> true
            item.is_charge == 1 -> item.has_pay == 1
            else -> true
        }
    }

    /**
     * 是否能广告解锁
     * @param item 视频数据
     * @return true为可以广告解锁, false为不支持
     */
    fun canAdUnlock(item: VideoItem?): Boolean {
        // Both the item and the series detail reached through its ext must have can_ad_unlock set
        // to 1. A null item or a missing ext gives false.
        val detail = VideoItem.getExt(item)?.detail
        return item != null && detail != null && detail.can_ad_unlock == 1 && item.can_ad_unlock == 1
    }
}
