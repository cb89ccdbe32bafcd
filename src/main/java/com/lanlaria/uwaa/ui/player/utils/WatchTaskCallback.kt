/*
 * WatchTaskCallback handles events from one WatchTaskWidget built by PlayerHelper.setWatchWidget,
 * keeping the series, episode and from value that widget was built for. Closing or destroying the
 * widget sets seriesChoiceVisible on the shared helper, and destroy also clears the task list and
 * removes the widget. Clicks are reported. When a countdown ends, completion is posted on a
 * coroutine and the widget is told only on success.
 */
package com.lanlaria.uwaa.ui.player.utils

import analytics.StatsReporter
import android.content.Context
import android.view.ViewGroup
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.SeriesTaskEntity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.WatchTaskWidget
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.ActivityRouter

/*** 看剧任务弹框相关回调*/
class WatchTaskCallback(
    private val helper: PlayerHelper,
    private val widget: WatchTaskWidget,
    private val group: ViewGroup,
    private val seriesId: Int,
    private val seriesNo: Int,
    private val from: Int,
    private val context: Context,
) : WatchTaskWidget.OnWatchTaskListener {

    override fun onClose() {
        helper.seriesChoiceVisible = true
    }

    override fun onClick() {
        StatsReporter.reportTimedEvent(
            "10318",
            seriesId,
            seriesNo,
            from,
        )
    }

    /**
     * Destroying the widget before removing it lets it release its own resources. This leaves the
     * container empty, so the next refreshWatchWidget call takes the rebuild path.
     */
    override fun onDestroy() {
        helper.seriesChoiceVisible = true
        helper.watchTaskList.clear()
        widget.destroy()
        group.removeAllViews()
    }

    override fun onRewardClick(playerPage: Boolean) {
        StatsReporter.reportTimedEvent(
            "10318",
            seriesId,
            seriesNo,
            from,
        )
        // From 1 marks the play page so it returns to its previous page before routing.
        if (from == 1) {
            VodPlayPageActivity.setJumpToBackPage(true)
        }
        ActivityRouter.routeWith(context, true)
    }

    override fun onCountDownFinish(task: SeriesTaskEntity) {
        ApiRequest.Companion.getInstance()
        // Ids are sent as strings, together with the series and episode this callback was built
        // for.
        val params = mapOf(
            "task_id" to task.task_id.toString(),
            "activity_type" to task.activity_type.toString(),
            "series_id" to seriesId.toString(),
            "series_no" to seriesNo.toString(),
        )
        getDefaultCoroutineScope().launch {
            try {
                // 无网络时不请求
                if (!NetworkMonitor.isNetworkAvailable()) {
                    return@launch
                }
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.api.completeTask(params)
                }
                withContext(Dispatchers.Main) {
                    // The widget hears about completion only on code 0 with data. Failures are
                    // reported but not passed to the widget.
                    if (response.code == 0 && response.data != null) {
                        widget.onFinishTask(true)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ErrorReporter.report(e)
                }
            }
        }
    }
}
