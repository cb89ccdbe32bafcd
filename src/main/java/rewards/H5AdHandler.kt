/*
 * Opens an H5 ad URL for a task, then judges on a later checkPendingAdTask call whether the ad
 * stayed open long enough. onTaskClick finds the ad whose space id matches the task, and records
 * the task and the open time. checkPendingAdTask compares the elapsed time with the configured
 * minimum. It either hands the task to onAfter or shows a failure dialog, whose confirm button
 * retries the last clicked task. Its state sits in the companion and is shared by all instances.
 */
package rewards

import ads.AdConfigStore
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lanlaria.uwaa.ad.AdManager
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.ui.dialog.H5AdTaskFailedDialog
import com.lanlaria.uwaa.utils.AppInfoUtils

/**
 * H5 广告任务处理器
 */
class H5AdHandler : TaskRewardHandler() {

    companion object {
        val instance = H5AdHandler()
        private var pendingAdTask: TaskEntity? = null

        /** 记录上次打开广告的时间戳 */
        private var lastAdOpenTime: Long = 0L
        private var lastClickedTask: TaskEntity? = null
    }

    override fun checkPendingAdTask(
        context: Context?,
        fragmentManager: FragmentManager?,
        onAfter: (Any) -> Unit
    ) {
        // A zero time means no ad was opened since the last check, so nothing happens.
        if (lastAdOpenTime > 0) {
            val elapsed = System.currentTimeMillis() - lastAdOpenTime
            // With a minimum of 10000 ms, an ad opened 12000 ms ago passes and one opened 8000 ms
            // ago fails.
            if (elapsed > AdConfigStore.getH5AdMinDuration()) {
                // If no pending task is stored, enough elapsed time still shows the failure
                // dialog.
                pendingAdTask?.let { onAfter(it); lastClickedTask = null } ?: showFailedDialog(context, fragmentManager)
            } else {
                showFailedDialog(context, fragmentManager)
            }
            // 重置状态
            pendingAdTask = null
            // Resetting after either outcome makes each opened ad judged only once.
            lastAdOpenTime = 0
        }
    }

    override fun onTaskClick(context: Context?, task: TaskEntity) {
        if (context != null) {
            lastClickedTask = task

            val adList = AdManager.getInstance().getH5AdList()
            // Compares the ad's space id, converted to Int, with the task's ad_id; the first match
            // wins.
            val ad = adList?.firstOrNull { it.ad_space_id?.toInt() == task.ext.ad_id }
            val url = ad?.url

            // Without a URL nothing is recorded, so a later check does nothing; the click is still
            // tracked.
            if (!url.isNullOrEmpty()) {
                pendingAdTask = task
                lastAdOpenTime = System.currentTimeMillis()
                AppInfoUtils.openUrl(context, url)
            }
        }

        super.onTaskClick(context, task)
    }

    fun showFailedDialog(context: Context?, fragmentManager: FragmentManager?) {
        context ?: return
        fragmentManager ?: return
        val dialog = H5AdTaskFailedDialog.newInstance()
        dialog.setListener(FailedDialogListener(context))
        dialog.show(fragmentManager, "h5_ad_task_failed")
    }

    private class FailedDialogListener(
        private val context: Context
    ) : H5AdTaskFailedDialog.OnConfirmListener {
        override fun onConfirm() {
            // Retrying goes through onTaskClick again, so it reopens the ad and restarts the
            // timer.
            lastClickedTask?.let { instance.onTaskClick(context, it) }
        }
    }
}
