/*
 * Confirms an ad unlock with the server for a play page and applies the result. It returns early
 * when offline, fetches the unlock result on the IO dispatcher, then switches to Main to update
 * the page and report events. Any exception is sent to ErrorReporter on Main.
 */
package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import analytics.StatsReporter
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.utils.PlayerHeartbeat as EventTracker
import com.lanlaria.uwaa.ui.player.utils.PlayerDialogManager
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

suspend fun BasePlayPageActivity<*, *>.adUnlockIsSuccess(
    map: MutableMap<String, String>,
    position: Int,
    isH5Ad: Boolean,
    item: VideoItem,
) {
    try {
        var mNetworkConnectedObserver = NetworkMonitor.isNetworkConnected()
        // Offline calls make no request and report nothing.
        if (!mNetworkConnectedObserver) return
        // The network call runs on IO, and its response is read back on Main below.
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.api.getAdUnlockResult(map)
        }
        withContext(Dispatchers.Main) {
            // 处理接口返回的结果
            if (response.code == 0 && response.data != null) {
                // Success needs code 0 and non-null data; any other response changes no UI.
                val itemResData = response.data
                limitTouch(false)
                if (!isH5Ad) {
                    // Non-H5 ads hide the unlock layout and run the success handler only while the
                    // weak context still resolves to an Activity.
                    val context = mContextPef?.get() as Activity?
                    val mItem = mCurrentItem
                    if (context != null) {
                        mPageView?.toggleUnlockLayout(false)
                        handleAdUnlockHttpSuccessEngine()
                        val fm = PlayerDialogManager.fragmentManager
                        if (fm !== null) {
                            val seriesId = mItem?.series_id
                            val seriesNo = mItem?.series_no
                        }
                    }
                } else {
                    handleAdUnlockHttpSuccessEngine()
                }

                EventTracker.reportEvent("ad_unlock_success", "app_version", "4.0.1")

                // The last argument is "h5_ad" or "reward_ad", chosen by isH5Ad.
                StatsReporter.reportValueEventDefaults(item.series_id, item.series_no, if(isH5Ad) "h5_ad" else "reward_ad")

            } else {
                response.code
                response.msg.length
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
           ErrorReporter.report(e)
           e.message
        }
    }
}
