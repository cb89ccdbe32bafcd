/*
 * Fetches a series' share info and, when the response code is 0 with non-null data, stores it on
 * the activity and opens the share dialog for the given orientation. The request runs on the IO
 * dispatcher in the activity's lifecycle scope. Result handling and error reporting switch to the
 * main thread.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
* 获取分享信息
* */
fun BasePlayPageActivity<*, *>.getSeriesShareInfo(map: Map<String, String>, curOrientation: VideoOrientation) {
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            // Without a connection the coroutine returns early, so no request is made and no
            // dialog opens.
            if (!NetworkMonitor.ConnectivityChecker.isConnected()) {
                return@launch
            }
            val result = withContext(Dispatchers.IO) {
                val apiService = RetrofitClient.api
                apiService.getSeriesShareInfo(map)
            }
            withContext(Dispatchers.Main) {
                if (result.code == 0 && result.data != null) {
                    // The share data is stored on the activity before the dialog is opened.
                    mShareResultEntity = result.data!!
                    showShareDialog(curOrientation)
                } else {
                    result.code
                    result.msg.length
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ErrorReporter.report(e)
                e.message
            }
        }
    }
}
