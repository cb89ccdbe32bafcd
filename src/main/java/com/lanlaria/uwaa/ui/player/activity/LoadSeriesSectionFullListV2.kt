/*
 * Loads the full section list for the play page. With no network it shows the not-found view and
 * reports code -2. Otherwise it fetches on IO and passes the response to a handler on Main.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.NetworkUtils
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BasePlayPageActivity<*, *>.loadSeriesSectionFullListV2(
    body: Map<String, String>,
    b: ActivityVodPlayPageBinding,
) {
    try {
        if (!NetworkUtils.isNetworkConnected()) {
            viewNoFound(!isForYouPage())
            BaseVM.reportError(-2, "net work failed to connect")
        } else {
            // The request runs on IO; all view changes happen on Main.
            val bean = withContext(Dispatchers.IO) { fetchSeriesSectionFullList(body) }
            withContext(Dispatchers.Main) { handleSeriesSectionFullListResponse(bean, b) }
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) { handleSeriesSectionFullListError(exception) }
    }
}
