/*
 * Unlocks a paid episode for a play page activity, paying with coins when the item's origin unit
 * price allows it and otherwise through an ad. unlockVideo filters out items that need no request,
 * marks the item as in flight, builds the request map and launches a lifecycle-scoped coroutine.
 * unlockVideoRequest checks connectivity, sends the map on the IO dispatcher and handles the reply
 * on Main. On success it refreshes play info, follow and user data and may chain into the next
 * episode. On failure it clears the in-flight flag and reacts to specific error codes.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.ConnectivityChecker
import analytics.StatsReporter
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 解锁视频
 */
fun BasePlayPageActivity<*, *>.unlockVideo(
    item: VideoItem,
    position: Int?,
    isUnlockNext: Boolean = true,
    isPipUnlockNext: Boolean = false,
    onSuccess: ((Any?) -> Unit)? = null
) {
    // Returns without a request when there is no detail, the item is a trial, hasPlay reports
    // true, or a request for this item is already running.
    if (mDetail == null) {
        return
    }
    if (item.trial) {
        return
    }
    if (item.hasPlay()) {
        return
    }
    if (item.isRequestUnlockVideo) {
        return
    }
    // Set before launching so a second call made while this one is in flight stops at the check
    // above; failure paths clear it, success leaves it set.
    item.isRequestUnlockVideo = true

    // Both maps carry id and unlock_type; the ad map also adds series_no.
    val unlockVideoData =
        if (VideoPlayHelper.canUnlockWithCoins(item.origin_unit_price)) {
            unlockWithCoins(item)
        } else {
            unlockWithAd(item)
        }

    // A null position becomes 0 here, so auto-unlock then looks at position 1, while the raw
    // nullable value is kept for the getPlayInfo retry on code 30012.
    val getPosition = position ?: 0
    mHelperIns.logDebug("start unlockVideo", "seriesNo{${item.series_no}}")
    lifecycleScope.launch {
        // The same item is passed as unlockItem, item and mCurrentOperationItem.
        unlockVideoRequest(
            unlockVideoData,
            item,
            isPipUnlockNext,
            position,
            item,
            getPosition,
            onSuccess,
            isUnlockNext,
            item
        )
    }
}

private suspend fun BasePlayPageActivity<*, *>.unlockVideoRequest(
    unlockVideoData: Map<String, String>,
    unlockItem: VideoItem,
    isPipUnlockNext: Boolean,
    runVideoPosition: Int?,
    item: VideoItem,
    position: Int,
    onSuccess: ((Any?) -> Unit)? = null,
    isUnlockNext: Boolean = true,
    mCurrentOperationItem: VideoItem
) {
    try {
        // 检查网络连接
        if (!ConnectivityChecker.isConnected()) {
            mHelperIns.logDebug("unlockVideo error", "seriesNo{${unlockItem.series_no}} code{-2} msg{net work failed to connect}")
            // Clearing the flag lets a later call retry; for a picture-in-picture chained unlock,
            // isNoPipUnlock is set as well.
            unlockItem.isRequestUnlockVideo = false
            if (isPipUnlockNext) {
                isNoPipUnlock = true
            }
            return
        }

        // 在IO线程执行网络请求
        val resp = withContext(Dispatchers.IO) {
            RetrofitClient.api.unlockVideo(unlockVideoData)
        }

        // 在主线程处理结果
        withContext(Dispatchers.Main) {
            // Success needs both code 0 and non-null data; code 0 with null data falls into the
            // error branch, logged as data is null when msg is empty.
            if (resp.code == 0 && resp.data != null) {
                val data = resp.data!!
                mHelperIns.logDebug("unlockVideo success", "seriesNo{${item.series_no}}")
                item.has_pay = 1
                // 解锁成功后重新请求视频播放地址
                getPlayInfo(item, position) { onSuccess?.invoke(it) }
                followSeries()
                // 刷新用户信息
                getUserInfo()
                // 自动解锁下一集
                if (isUnlockNext) {
                    // The nested unlockVideo keeps isUnlockNext at its default of true, so success
                    // at position 3 checks position 4, then 5. The chain stops at the first
                    // missing item, at an item that fails the coin check, or at a failed request.
                    val nextPosition = position + 1
                    getItem(nextPosition)?.also {
                        if (VideoPlayHelper.canUnlockWithCoins(it.origin_unit_price)) {
                            mHelperIns.logDebug("auto unlockNext", "seriesNo{${it.series_no}}")
                            unlockVideo(it, nextPosition)
                        }
                    }
                }
                // Records the series number just unlocked as the highest playable one.
                mDetail?.max_can_play_series_no = item.series_no
                StatsReporter.reportValueEvent(
                    item.series_id,
                    item.series_no,
                    "coin",
                    mCurrentOperationItem.origin_unit_price.toString(),
                    data.coin.toString(),
                    data.bonus.toString()
                )
            } else {
                val code = resp.code
                val errMsg = resp.msg.ifEmpty { "data is null" }
                mHelperIns.logDebug("unlockVideo error", "seriesNo{${unlockItem.series_no}} code{$code} msg{$errMsg}")
                unlockItem.isRequestUnlockVideo = false
                // Outside picture-in-picture chaining, only codes 30008, 30009 and 30012 trigger a
                // reaction; any other code is only logged.
                if (!isPipUnlockNext) {
                    when (code) {
                        30008, 30009 -> {
                            // 如果当前正在播放的是该处解锁视频，弹出充值弹窗
                            mCurrentItem?.also {
                                if (it.id == unlockItem.id) {
                                    showRechargeDialog()
                                }
                            }
                        }

                        30012 -> {
                            // 重新请求播放地址
                            getPlayInfo(unlockItem, runVideoPosition)
                        }
                    }
                } else {
                    isNoPipUnlock = true
                }
            }
        }
    } catch (e: Exception) {
        // 异常处理
        withContext(Dispatchers.Main) {
            // Derives the code through ErrorReporter and then handles the same codes as the
            // error-response branch above.
            val code = ErrorReporter.getErrorCode(e)
            val errMsg = e.message ?: ""
            mHelperIns.logDebug(
                "unlockVideo error",
                "seriesNo{${unlockItem.series_no}} code{$code} msg{$errMsg}"
            )
            unlockItem.isRequestUnlockVideo = false
            if (!isPipUnlockNext) {
                when (code) {
                    30008,
                    30009 -> {
                        mCurrentItem?.also {
                            if(it.id == unlockItem.id) {
                                showRechargeDialog()
                            }
                        }
                    }

                    30012 -> {
                        // 重新请求播放地址
                        getPlayInfo(unlockItem, runVideoPosition)
                    }
                }
            } else {
                isNoPipUnlock = true
            }
        }
    }
}

/**
 * 金币解锁
 */
private fun unlockWithCoins(item: VideoItem): Map<String, String> {
    return mutableMapOf<String, String>().apply {
        put("id", item.id.toString())
        put("unlock_type", UnlockType.COINS.toString())
    }
}

/**
 * 观看广告解锁
 */
private fun unlockWithAd(item: VideoItem): Map<String, String> {
    return mutableMapOf<String, String>().apply {
        put("series_no", item.series_no.toString())
        put("id", item.id.toString())
        put("unlock_type", UnlockType.UNLOCK_ADS.toString())
    }
}
