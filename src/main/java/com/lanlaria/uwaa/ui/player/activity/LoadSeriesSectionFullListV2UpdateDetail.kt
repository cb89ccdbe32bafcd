/*
 * Runs the section request on IO, then passes its result to
 * showSeriesSectionFullListV2UpdateDetail on Main. An exception from either step goes on Main to
 * reportSeriesSectionFullListV2UpdateDetailFailure instead.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes only the ad-unlock counters. When offline, it reports -2 and leaves the UI unchanged.
 */
internal suspend fun BasePlayPageActivity<*, *>.loadSeriesSectionFullListV2UpdateDetail(
    body: Map<String, String>
) {
    try {
        if (!NetworkUtils.isNetworkConnected()) {
            BaseVM.reportError(-2, "net work failed to connect")
        } else {
            val bean =
                withContext(Dispatchers.IO) {
                    fetchSeriesSectionFullListV2UpdateDetail(body)
                }
            withContext(Dispatchers.Main) { showSeriesSectionFullListV2UpdateDetail(bean) }
        }
    } catch (exception: Exception) {
        // On failure no view changes are made; the failure is only reported.
        withContext(Dispatchers.Main) {
            reportSeriesSectionFullListV2UpdateDetailFailure(exception)
        }
    }
}
