/*
 * Requests play info on the IO dispatcher and applies the result to the player page on the main
 * dispatcher. On success it fills item, rebuilds that item's media source at getPosition and hands
 * item to onSuccess. Each failure path (offline, a non-zero or empty response, or a thrown
 * exception) logs the failure, reports the code and shows an error layer for the current item.
 * Code 30002 skips the error layer and, when parentItem.is_vip_free is 1, runs a VIP reset that
 * refreshes user info and the section list and downgrades the player option.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.entity.PlayInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads play info into item and refreshes its page slot. On any failure it clears
 * parentItem.isRequestGetPlayInfo so a later call can request again, and only touches the UI when
 * parentItem is the current item.
 */
suspend fun BasePlayPageActivity<*, *>.loadPlayInfo(params: Map<String, String>, parentItem: VideoItem, item: VideoItem, seriesItem: VideoItem, getPosition: Int, onSuccess: (VideoItem) -> Unit) {
    try {
        // Connectivity is checked before any request is made; when offline it reports code -2,
        // never calls onSuccess and returns early.
        if (!NetworkMonitor.isConnected()) {
            parentItem.isRequestGetPlayInfo = false
            val isCurrentItem = mCurrentItem?.id == parentItem.id
            run {
                if (isCurrentItem) {
                    limitTouch(false)
                }
            }
            if (isCurrentItem) {
                mPageView?.showErrorLayer("net work failed to connect")
            }
            mHelperIns.logDebug("getPlayInfo error", "seriesNo{${parentItem.series_no}} code{-2} msg{net work failed to connect} 是否当前集{${isCurrentItem}}")
            BaseVM.reportError(-2, "net work failed to connect")
            return
        }
        // The request runs on IO, and everything after it switches to Main because it reads
        // mCurrentItem and updates the page view.
        val requestPlayInfo = withContext(Dispatchers.IO) {
            requestPlayInfo(params)
        }
        withContext(Dispatchers.Main) {
            // Success needs code 0 and non-null data, so code 0 with null data falls into the
            // error branch, where an empty msg becomes "data is null".
            if (requestPlayInfo.code == 0 && requestPlayInfo.data != null) {
                // item receives the play info rather than parentItem; the slot at getPosition is
                // rebuilt from item before onSuccess runs, and seriesItem is used only for this
                // log.
                VideoItem.setPlayInfo(requestPlayInfo.data as PlayInfo, item)
                mPageView?.resetItemToMediaSource(getPosition, item)
                onSuccess(item)
                mHelperIns.logDebug("getPlayInfo success", "seriesNo{${seriesItem.series_no}}")
            } else {
                val code = requestPlayInfo.code
                val msg = requestPlayInfo.msg.ifEmpty { "data is null" }
                parentItem.isRequestGetPlayInfo = false
                val isCurrentItem = mCurrentItem?.id == parentItem.id
                if (isCurrentItem) {
                    limitTouch(false)
                }
                // For 30002 no error layer is shown, even for the current item; when is_vip_free
                // is not 1, the failure is only logged and reported.
                if (code == 30002) {
                    if (parentItem.is_vip_free == 1) {
                        isVipExpired = true
                        getUserInfo()
                        isQueryFinishRecharge = false
                        isQueryFinishVip = false
                        // Passes 0 as the VIP-free state for the page's item list, then reloads
                        // the section list and downgrades the player option.
                        VideoPlayHelper.updateVipFreeState(mPageView?.getItems(), 0)
                        getSeriesSectionFullListV2UpdateDetail()
                        PlayerOptionUtils.getInstance().downgradeFromMax()
                        val seriesId = parentItem.series_id
                        val seriesNo = parentItem.series_no
                        val maxCanPlaySeriesNo = VideoItem.getExt(parentItem)?.detail?.max_can_play_series_no
                        mHelperIns.logDebug("getPlayInfo VIP expired", "seriesId{$seriesId} seriesNo{$seriesNo} maxCanPlaySeriesNo{$maxCanPlaySeriesNo}")
                    }
                } else if (isCurrentItem) {
                    mPageView?.showErrorLayer(msg)
                }
                mHelperIns.logDebug("getPlayInfo error", "seriesNo{${parentItem.series_no}} code{$code} msg{$msg} 是否当前集{${isCurrentItem}}")
                BaseVM.reportError(code, msg)
            }
        }
    } catch (e: Exception) {
        // Exceptions from the request, from the Main block or from onSuccess land here; the code
        // comes from errorCode(e) and a null message becomes empty. This branch mirrors the
        // non-zero response branch, so a change to one needs the same change in the other.
        withContext(Dispatchers.Main) {
            val code = ErrorReporter.errorCode(e)
            val msg = e.message ?: ""
            parentItem.isRequestGetPlayInfo = false
            val isCurrentItem = mCurrentItem?.id == parentItem.id
            if (isCurrentItem) {
                limitTouch(false)
            }
            if (code == 30002) {
                if (parentItem.is_vip_free == 1) {
                    isVipExpired = true
                    getUserInfo()
                    isQueryFinishRecharge = false
                    isQueryFinishVip = false
                    VideoPlayHelper.updateVipFreeState(mPageView?.getItems(), 0)
                    getSeriesSectionFullListV2UpdateDetail()
                    PlayerOptionUtils.getInstance().downgradeFromMax()
                    val seriesId = parentItem.series_id
                    val seriesNo = parentItem.series_no
                    val maxCanPlaySeriesNo = VideoItem.getExt(parentItem)?.detail?.max_can_play_series_no
                    mHelperIns.logDebug("getPlayInfo VIP expired", "seriesId{$seriesId} seriesNo{$seriesNo} maxCanPlaySeriesNo{$maxCanPlaySeriesNo}")
                }
            } else if (isCurrentItem) {
                mPageView?.showErrorLayer(msg)
            }
            mHelperIns.logDebug("getPlayInfo error", "seriesNo{${parentItem.series_no}} code{$code} msg{$msg} 是否当前集{${isCurrentItem}}")
            BaseVM.reportError(code, msg)
        }
    }
}
