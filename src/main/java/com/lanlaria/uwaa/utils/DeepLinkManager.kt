/*
 * Turns app links from the clipboard or from an incoming Uri into DeepLinkEntity objects, stores
 * them as JSON in MmkvStore, and routes the user by the link's path. handleClipboard reads the
 * clipboard, parses the link, caches it under "clip_link_entity" and then calls navigate at once.
 * handleUri does not navigate: it stores either a login code or the parsed entity under
 * "deep_link_entity". parseClipboardText builds nearly the same entity as handleClipboard but has
 * no side effects. navigate clears the clipboard first, dispatches on path, and falls back to
 * openSeriesPlayer for unmatched paths with a non-zero seriesId; openSeriesPlayer does nothing
 * while a VodPlayPageActivity is on ActivityStack.
 */
package com.lanlaria.uwaa.utils

import analytics.StatsReporter
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.SyncCompleteEvent
import com.lanlaria.uwaa.http.entity.DeepLinkEntity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import router.ActivityRouter

/**
 * 深度链接解析与分发
 */
class DeepLinkManager {

    /**
     * The companion keeps no fields of its own; the only state these methods share is the
     * MmkvStore keys and the system clipboard, so they can be called without an instance.
     */
    companion object DeepLinkHandler {

        /**
         * 解析剪贴板文本，不是应用链接或解析失败时返回 null
         */
        fun parseClipboardText(clipTextStr: String): DeepLinkEntity? {
            // Everything runs inside try, so a NumberFormatException from any toInt below, or any
            // other parse error, turns into a null result instead of propagating.
            return try {
                if (!clipTextStr.startsWith("https://deeplink.example/") && !clipTextStr.startsWith("myapp://deeplink.example/")) {
                    return null
                }

                // Line breaks are stripped anywhere in the text before parsing, so a link copied
                // across several lines still parses as one Uri.
                val uri = Uri.parse(clipTextStr.replace("\n", "").replace("\r", ""))
                val path = uri.path ?: ""
                // Only series_id is trimmed here; the other numeric parameters go to toInt as they
                // are, so link_id=" 12" makes toInt throw and the method returns null, while
                // series_id=" 12 " becomes 12.
                val seriesId = uri.getQueryParameter("series_id")?.trim() ?: "0"
                val seriesNo = uri.getQueryParameter("series_no") ?: "0"
                val linkId = uri.getQueryParameter("link_id") ?: "0"
                val creativeId = uri.getQueryParameter("creative_id") ?: "0"
                val groupId = uri.getQueryParameter("group_id") ?: "0"
                val visitId = uri.getQueryParameter("visit_id") ?: "0"
                // visitId and suid stay strings, defaulting to "0" like the numeric fields rather
                // than to an empty string.
                val suid = uri.getQueryParameter("suid") ?: "0"
                // The campaign and af_* values are kept as plain strings and default to empty when
                // absent.
                val campaign = uri.getQueryParameter("campaign") ?: ""
                val afCId = uri.getQueryParameter("af_c_id") ?: ""
                val afAdset = uri.getQueryParameter("af_adset") ?: ""
                val afAdsetId = uri.getQueryParameter("af_adset_id") ?: ""
                val afAd = uri.getQueryParameter("af_ad") ?: ""
                val afAdId = uri.getQueryParameter("af_ad_id") ?: ""
                val afChannel = uri.getQueryParameter("af_channel") ?: ""

                val rawType = uri.getQueryParameter("type") ?: ""
                // getQueryParameter returns the decoded value, so rawUrl can hold a complete
                // nested link whose own query supplies the fallbacks below.
                val rawUrl = uri.getQueryParameter("url") ?: ""
                val rawTitle = uri.getQueryParameter("title") ?: ""

                // 参数缺失时从 url 中提取 active_type, story_id, chapter_no
                var activeType = uri.getQueryParameter("active_type") ?: ""
                // When the outer link has no active_type, it is read from the nested url instead;
                // the outer value always wins. If url holds a non-hierarchical URI,
                // getQueryParameter throws UnsupportedOperationException and the catch returns
                // null.
                if (activeType.isEmpty()) {
                    val urlParsed = Uri.parse(rawUrl)
                    activeType = urlParsed.getQueryParameter("active_type") ?: ""
                }
                // Same fallback for story_id: outer link first, then the nested url, otherwise
                // empty.
                var storyIdVal = uri.getQueryParameter("story_id") ?: ""
                if (storyIdVal.isEmpty()) {
                    val p = Uri.parse(rawUrl)
                    storyIdVal = p.getQueryParameter("story_id") ?: ""
                }
                // Same fallback for chapter_no.
                var chapterNoVal = uri.getQueryParameter("chapter_no") ?: ""
                if (chapterNoVal.isEmpty()) {
                    val p = Uri.parse(rawUrl)
                    chapterNoVal = p.getQueryParameter("chapter_no") ?: ""
                }

                // Absent numeric parameters default to "0" and parse as 0; a non-numeric or
                // out-of-Int value such as link_id=abc throws here and the method returns null.
                // deeplink keeps the original text, line breaks included.
                DeepLinkEntity(
                    linkType = (uri.getQueryParameter("link_type") ?: "0").toInt(),
                    linkId = linkId.toInt(),
                    seriesId = seriesId.toInt(),
                    seriesNo = seriesNo.toInt(),
                    visitId = visitId,
                    suid = suid,
                    linkSource = "clipboard",
                    path = path,
                    deeplink = clipTextStr,
                    type = rawType,
                    url = rawUrl,
                    title = rawTitle,
                    active_type = activeType,
                    deeplink_source = "clipboard",
                    campaign_name = campaign,
                    campaign_id = afCId,
                    adset_name = afAdset,
                    adset_id = afAdsetId,
                    ad_name = afAd,
                    ad_id = afAdId,
                    channel = afChannel,
                    creativeId = creativeId.toInt(),
                    groupId = groupId.toInt(),
                    story_id = storyIdVal,
                    chapter_no = chapterNoVal
                )
            } catch (e: Exception) {
                // A malformed app link and a non-app link both give null, so callers cannot tell
                // them apart.
                null
            }
        }

        /**
         * 处理剪贴板链接
         */
        fun handleClipboard(context: Context): Boolean {
            // Returns true only after the entity is cached and navigate has returned; an exception
            // from navigate is also caught and reported as false.
            return try {
                // 1. 读取剪贴板
                val clipboard = ClipboardUtils.getClipboardText(context)
                // Null or empty clipboard returns false without touching storage or the clipboard.
                if (clipboard.isNullOrEmpty()) {
                    return false
                }

                // 2. 检查是否是应用链接
                val isOneLink =
                    clipboard.startsWith("https://deeplink.example/")||clipboard.startsWith("myapp://deeplink.example/")
                // Same prefix rule as parseClipboardText, applied to the raw clipboard text, so
                // leading whitespace rejects the link.
                if (!isOneLink) {
                    return false
                }

                // 3. 清理特殊字符（统一清理 \n 和 \r）
                val cleaned = clipboard.replace("\n", "").replace("\r", "")

                // 4. 解析链接
                val uri = Uri.parse(cleaned)
                val path = uri.path ?: ""
                // Unlike parseClipboardText, series_id is not trimmed here, so series_id=" 12"
                // makes toInt throw and the method returns false.
                val seriesId = uri.getQueryParameter("series_id") ?: "0"
                val seriesNo = uri.getQueryParameter("series_no") ?: "0"
                val linkId = uri.getQueryParameter("link_id") ?: "0"
                val creativeId = uri.getQueryParameter("creative_id") ?: "0"
                val groupId = uri.getQueryParameter("group_id") ?: "0"
                val visitId = uri.getQueryParameter("visit_id") ?: "0"
                val suid = uri.getQueryParameter("suid") ?: "0"
                val campaign = uri.getQueryParameter("campaign") ?: ""
                val afCId = uri.getQueryParameter("af_c_id") ?: ""
                val afAdset = uri.getQueryParameter("af_adset") ?: ""
                val afAdsetId = uri.getQueryParameter("af_adset_id") ?: ""
                val afAd = uri.getQueryParameter("af_ad") ?: ""
                val afAdId = uri.getQueryParameter("af_ad_id") ?: ""
                val afChannel = uri.getQueryParameter("af_channel") ?: ""

                val rawType = uri.getQueryParameter("type") ?: ""
                val rawUrl = uri.getQueryParameter("url") ?: ""
                val rawTitle = uri.getQueryParameter("title") ?: ""

                // 从 url 中提取 active_type
                var activeType = uri.getQueryParameter("active_type") ?: ""
                // When the outer link lacks active_type, it falls back to the nested url's query.
                if (activeType.isEmpty()) {
                    val urlParsed = Uri.parse(rawUrl)
                    activeType = urlParsed.getQueryParameter("active_type") ?: ""
                }

                // 从 URL 中提取 story_id, chapter_no 参数
                var storyIdVal = uri.getQueryParameter("story_id") ?: ""
                // The outer story_id wins; the nested url is consulted only when it is empty.
                if (storyIdVal.isEmpty()) {
                    val p = Uri.parse(rawUrl)
                    storyIdVal = p.getQueryParameter("story_id") ?: ""
                }
                var chapterNoVal = uri.getQueryParameter("chapter_no") ?: ""
                // Same fallback for chapter_no.
                if (chapterNoVal.isEmpty()) {
                    val p = Uri.parse(rawUrl)
                    chapterNoVal = p.getQueryParameter("chapter_no") ?: ""
                }

                // Any toInt failure here jumps to the catch before anything is cached or
                // navigated. deeplink holds the cleaned text, unlike parseClipboardText, which
                // keeps the raw text.
                val entity = DeepLinkEntity(
                    linkType = (uri.getQueryParameter("link_type") ?: "0").toInt(),
                    linkId = linkId.toInt(),
                    seriesId = seriesId.toInt(),
                    seriesNo = seriesNo.toInt(),
                    visitId = visitId,
                    suid = suid,
                    linkSource = "clipboard",
                    path = path,
                    deeplink = cleaned,
                    type = rawType,
                    url = rawUrl,
                    title = rawTitle,
                    active_type = activeType,
                    deeplink_source = "clipboard",
                    campaign_name = campaign,
                    campaign_id = afCId,
                    adset_name = afAdset,
                    adset_id = afAdsetId,
                    ad_name = afAd,
                    ad_id = afAdId,
                    channel = afChannel,
                    creativeId = creativeId.toInt(),
                    groupId = groupId.toInt(),
                    story_id = storyIdVal,
                    chapter_no = chapterNoVal
                )

                // 缓存剪贴板链接数据到本地
                val mmkv = MmkvStore.get()
                // The cache is written before navigate, so it stays stored even when navigation
                // throws and the method returns false; each call overwrites the previous value.
                mmkv.put("clip_link_entity", GsonManager.instance.gson.toJson(entity))

                // 5. 导航
               navigate(context,entity)

                // true means the link was recognised, cached and dispatched, not that any screen
                // actually opened; navigate may return without routing.
                true
            } catch (e: Exception) {
                // 捕获任何解析错误，确保不抛出异常
                false
            }
        }


        /**
         * 处理深度链接
         */
        fun handleUri(data: Uri) {
            // The full incoming string is kept for the standard branch, where it becomes the
            // entity's deeplink value.
            val dataString = data.toString()

            // Every failure, including toInt on bad numbers, is only printed; the previously
            // stored entity under "deep_link_entity" is then left unchanged.
            try {
                // 自定义 scheme 的路由（如 myapp://deeplink.example/verify?code=xxx）
                val directPath = data.path ?: ""
                // A direct /verify link stores its code (empty string when absent) under
                // "h5_login_code" and stops; no entity is built or cached.
                if (directPath == "/verify") {
                    val code = data.getQueryParameter("code") ?: ""
                    MmkvStore.get().put("h5_login_code", code)
                    return
                }

                // These vals are declared without values and each branch below assigns every one
                // exactly once, which Kotlin's definite-assignment rule requires.
                val path: String
                val seriesIdStr: String
                val seriesNoStr: String
                val linkIdStr: String
                val creativeIdStr: String
                val groupIdStr: String
                val visitIdStr: String
                val suidStr: String
                val campaign: String
                val afCId: String
                val afAdset: String
                val afAdsetId: String
                val afAd: String
                val afAdId: String
                val afChannel: String
                val linkTypeStr: String
                val rawDeeplinkValue: String

                val rawType: String
                val rawUrl: String
                val rawTitle: String
                var activeTypeVal: String
                var storyIdVal: String
                var chapterNoVal: String

                // The "/d21D" form carries the real target link inside the deep_link_value
                // parameter; every other path is parsed from the incoming Uri itself.
                if (directPath == "/d21D") {
                    // 目标链接放在 deep_link_value 参数中
                    val deepLinkValue = data.getQueryParameter("deep_link_value") ?: ""
                    // No decoding happens beyond what getQueryParameter already did to
                    // deep_link_value.
                    val decodedDeepLinkValue = deepLinkValue
                    rawDeeplinkValue = decodedDeepLinkValue

                    // When deep_link_value is missing, parsing "" gives an empty path and all
                    // parameters fall back to their defaults.
                    val targetUri = Uri.parse(decodedDeepLinkValue)
                    path = targetUri.path ?: ""

                    // A wrapped /verify link is handled like a direct one: the code is stored and
                    // nothing else is cached.
                    if (path == "/verify") {
                        val code = targetUri.getQueryParameter("code") ?: ""
                        MmkvStore.get().put("h5_login_code", code)
                        return
                    }

                    seriesIdStr = targetUri.getQueryParameter("series_id") ?: "0"
                    seriesNoStr = targetUri.getQueryParameter("series_no") ?: "0"
                    linkIdStr = targetUri.getQueryParameter("link_id") ?: "0"
                    creativeIdStr = targetUri.getQueryParameter("creative_id") ?: "0"
                    groupIdStr = targetUri.getQueryParameter("group_id") ?: "0"
                    visitIdStr = targetUri.getQueryParameter("visit_id") ?: "0"
                    suidStr = targetUri.getQueryParameter("suid") ?: "0"
                    campaign = targetUri.getQueryParameter("campaign") ?: ""
                    afCId = targetUri.getQueryParameter("af_c_id") ?: ""
                    afAdset = targetUri.getQueryParameter("af_adset") ?: ""
                    afAdsetId = targetUri.getQueryParameter("af_adset_id") ?: ""
                    afAd = targetUri.getQueryParameter("af_ad") ?: ""
                    afAdId = targetUri.getQueryParameter("af_ad_id") ?: ""
                    afChannel = targetUri.getQueryParameter("af_channel") ?: ""
                    // link_type defaults to an empty string in this method, and the entity maps
                    // empty to 0 rather than calling toInt on it.
                    linkTypeStr = targetUri.getQueryParameter("link_type") ?: ""

                    rawType = targetUri.getQueryParameter("type") ?: ""
                    rawUrl = targetUri.getQueryParameter("url") ?: ""
                    rawTitle = targetUri.getQueryParameter("title") ?: ""
                    activeTypeVal = targetUri.getQueryParameter("active_type") ?: ""
                    if (activeTypeVal.isEmpty()) {
                        val urlParsed = Uri.parse(rawUrl)
                        activeTypeVal = urlParsed.getQueryParameter("active_type") ?: ""
                    }
                    storyIdVal = targetUri.getQueryParameter("story_id") ?: ""
                    if (storyIdVal.isEmpty()) {
                        val p = Uri.parse(rawUrl)
                        storyIdVal = p.getQueryParameter("story_id") ?: ""
                    }
                    chapterNoVal = targetUri.getQueryParameter("chapter_no") ?: ""
                    if (chapterNoVal.isEmpty()) {
                        val p = Uri.parse(rawUrl)
                        chapterNoVal = p.getQueryParameter("chapter_no") ?: ""
                    }

                    // 创建深度链接实体（oneLink）
                    val deepLinkEntity = DeepLinkEntity(
                        linkType = if (linkTypeStr.isNotEmpty()) linkTypeStr.toInt() else 0,
                        linkId = linkIdStr.toInt(),
                        seriesId = seriesIdStr.toInt(),
                        seriesNo = seriesNoStr.toInt(),
                        visitId = visitIdStr,
                        suid = suidStr,
                        linkSource = "oneLink",
                        path = path,
                        deeplink = rawDeeplinkValue,
                        type = rawType,
                        url = rawUrl,
                        title = rawTitle,
                        active_type = activeTypeVal,
                        deeplink_source = "url_scheme",
                        campaign_name = campaign,
                        campaign_id = afCId,
                        adset_name = afAdset,
                        adset_id = afAdsetId,
                        ad_name = afAd,
                        ad_id = afAdId,
                        channel = afChannel,
                        creativeId = creativeIdStr.toInt(),
                        groupId = groupIdStr.toInt(),
                        story_id = storyIdVal,
                        chapter_no = chapterNoVal
                    )

                    // 只缓存特定路径，其他路径仅在有 series_id 时缓存
                    val allowedPaths = setOf("/me", "/rewards", "/topup", "/webview", "/dialog", "/follow", "/giftcode")
                    // The test compares the raw string, so any series_id text other than "0"
                    // counts, even "00". Example: "/video" with no series_id is not cached,
                    // "/video?series_id=12" is cached, and "/me" is always cached.
                    val shouldCache = path in allowedPaths || (seriesIdStr != "0")

                    if (shouldCache) {
                        // When shouldCache is false nothing is written, so an older stored entity
                        // stays in place.
                        MmkvStore.get().put("deep_link_entity", GsonManager.instance.gson.toJson(deepLinkEntity))
                    }
                } else {
                    // 标准请求参数格式
                    path = directPath

                    // The standard form reads all parameters straight from the incoming Uri with
                    // the same defaults and nested-url fallbacks as the wrapped form.
                    seriesIdStr = data.getQueryParameter("series_id") ?: "0"
                    seriesNoStr = data.getQueryParameter("series_no") ?: "0"
                    linkIdStr = data.getQueryParameter("link_id") ?: "0"
                    creativeIdStr = data.getQueryParameter("creative_id") ?: "0"
                    groupIdStr = data.getQueryParameter("group_id") ?: "0"
                    visitIdStr = data.getQueryParameter("visit_id") ?: "0"
                    suidStr = data.getQueryParameter("suid") ?: "0"
                    campaign = data.getQueryParameter("campaign") ?: ""
                    afCId = data.getQueryParameter("af_c_id") ?: ""
                    afAdset = data.getQueryParameter("af_adset") ?: ""
                    afAdsetId = data.getQueryParameter("af_adset_id") ?: ""
                    afAd = data.getQueryParameter("af_ad") ?: ""
                    afAdId = data.getQueryParameter("af_ad_id") ?: ""
                    afChannel = data.getQueryParameter("af_channel") ?: ""

                    rawType = data.getQueryParameter("type") ?: ""
                    rawUrl = data.getQueryParameter("url") ?: ""
                    rawTitle = data.getQueryParameter("title") ?: ""
                    activeTypeVal = data.getQueryParameter("active_type") ?: ""
                    if (activeTypeVal.isEmpty()) {
                        val urlParsed = Uri.parse(rawUrl)
                        activeTypeVal = urlParsed.getQueryParameter("active_type") ?: ""
                    }
                    storyIdVal = data.getQueryParameter("story_id") ?: ""
                    if (storyIdVal.isEmpty()) {
                        val p = Uri.parse(rawUrl)
                        storyIdVal = p.getQueryParameter("story_id") ?: ""
                    }
                    chapterNoVal = data.getQueryParameter("chapter_no") ?: ""
                    if (chapterNoVal.isEmpty()) {
                        val p = Uri.parse(rawUrl)
                        chapterNoVal = p.getQueryParameter("chapter_no") ?: ""
                    }
                    linkTypeStr = data.getQueryParameter("link_type") ?: ""

                    // Here deeplink is the whole incoming Uri string, not an inner link.
                    rawDeeplinkValue = dataString

                    val deepLinkEntity = DeepLinkEntity(
                        linkType = if (linkTypeStr.isNotEmpty()) linkTypeStr.toInt() else 0,
                        linkId = linkIdStr.toInt(),
                        seriesId = seriesIdStr.toInt(),
                        seriesNo = seriesNoStr.toInt(),
                        visitId = visitIdStr,
                        suid = suidStr,
                        linkSource = "deeplink",
                        path = path,
                        deeplink = rawDeeplinkValue,
                        type = rawType,
                        url = rawUrl,
                        title = rawTitle,
                        active_type = activeTypeVal,
                        deeplink_source = "url_scheme",
                        campaign_name = campaign,
                        campaign_id = afCId,
                        adset_name = afAdset,
                        adset_id = afAdsetId,
                        ad_name = afAd,
                        ad_id = afAdId,
                        channel = afChannel,
                        creativeId = creativeIdStr.toInt(),
                        groupId = groupIdStr.toInt(),
                        story_id = storyIdVal,
                        chapter_no = chapterNoVal
                    )
                    // This branch always caches, whatever the path or series_id, unlike the
                    // filtered wrapped branch.
                    MmkvStore.get().put("deep_link_entity", GsonManager.instance.gson.toJson(deepLinkEntity))
                }
            } catch (e: Exception) {
                // Errors are only printed and handleUri returns normally, so callers get no signal
                // that parsing failed.
                e.printStackTrace()
            }
        }


        /**
         * 导航逻辑
         */
        fun navigate(context: Context,entity:DeepLinkEntity){
            //清除剪贴板防重
            ClipboardUtils.clearClipboard(context)

            // Every matched path returns, so the seriesId fallback at the end runs only for paths
            // not listed here, such as an empty path.
            when (entity.path) {
                "/" -> {
                    // The root path only posts a SyncCompleteEvent through the EventBus and opens
                    // no screen.
                    EventBus.getInstance().postFcmMsgToHome(SyncCompleteEvent())
                    return
                }
                "/me" -> {
                    // /me switches to main tab index 3; /follow below uses index 2.
                    ActivityRouter.toMainTab(3)
                    return
                }
                "/rewards" -> {
                    ActivityRouter.openRewards(context)
                    return
                }
                "/topup" -> {
                    ActivityRouter.openTopUp(context)
                    return
                }
                "/video" -> {
                    // 有可用的强制更新时不跳转，保持在首页
                    val config = ConfigManager.getInstance().config
                    // Navigation is blocked only when all three flags equal 1; any other
                    // combination lets the player open.
                    if (config.has_new_version == 1 && config.is_upgrade_alert == 1 && config.is_force_upgrade == 1) {
                        return
                    }
                    openSeriesPlayer(entity, context)
                    return
                }
                "/webview" -> {
                    // A linkId of 0 is passed as an empty string; linkId 57 becomes "57".
                    val subs = if (entity.linkId == 0) "" else entity.linkId.toString()
                    ActivityRouter.openWebView(context, entity.url, entity.title, "marketing", "deeplink", subs,
                        entity.active_type)
                    return
                }
                "/dialog" -> {
                    val type = entity.type
                    if (type == "buy1free1" || type == "topup50" || type == "topup100") {
                        if (context is Activity && context is FragmentActivity) {
                            // 购买弹窗不从深度链接打开
                        }
                    }
                    return
                }
                "/follow" -> {
                    ActivityRouter.toMainTab(2)
                    return
                }
                "/giftcode" -> {
                    ActivityRouter.openGiftCode(context)
                    return
                }
            }

            // Fallback for unmatched paths: the condition is the negation of the /video check, so
            // the same force-update rule applies. Example: path "/play" with seriesId 5 opens the
            // player.
            if (entity.seriesId != 0) {
                val config = ConfigManager.getInstance().config
                if (config.has_new_version != 1 || config.is_upgrade_alert != 1 || config.is_force_upgrade != 1) {
                    openSeriesPlayer(entity, context)
                }
            }
        }


        /**
         * The seriesId check is repeated here because the /video branch calls this method without
         * checking it.
         */
        fun openSeriesPlayer(entity: DeepLinkEntity,context: Context){
            // 确保当前没有播放页，且 series_id 不为 0
            if (ActivityStack.getInstance().findActivity(VodPlayPageActivity::class.java) == null &&
                entity.seriesId != 0) {
                // Source values are recorded before the player opens; linkId is passed as text,
                // "0" when the link had none.
                StatsReporter.setPageSourceDefaults(
                    "outer",
                    "",
                    entity.linkId.toString()
                )

                // Opens the player at seriesNo, which is 0 when the link omitted series_no, with
                // autoPlay true and nid "9".
                ActivityRouter.openVodPlayer(context, entity.seriesId, entity.seriesNo,
                    autoPlay = true, nid = "9")
            }
        }


    }
}
