/*
 * Serves as the base for the task handlers and as the dispatcher that routes tasks to them.
 * executeTask copies the tracking and back-key flags onto itself and onto four subclass
 * singletons, then acts on the task's status and activity_type. The base onTaskClick and
 * onTaskClickAfter only track the click; subclasses add their own work and call super, so the
 * tracking still happens. The companion holds a remaining-ad-task counter, which RewardState
 * updates, and a lazily created base instance.
 */
package rewards

import android.content.Context
import androidx.fragment.app.FragmentManager
import analytics.RewardsReporter
import cache.AppCacheClearer
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.SnackToast
import router.ActivityRouter

/**
 * 任务奖励处理器基类
 * 各任务处理器继承此类，按需重写 [onTaskClick] 和 [onTaskClickAfter]
 */
open class TaskRewardHandler {
    /**
     * Set only by executeTask, on the instance it is called on and on the tab, countdown, sales
     * email and H5 ad handler instances it dispatches to.
     */
    var fromBackKey: Boolean = false
        private set
    /**
     * Disabled per call by executeTask's trackAnalytics flag; while false, trackClick reports
     * nothing.
     */
    private var trackingEnabled: Boolean = true

    companion object {
        /**
         * Starts at 5 until RewardState.updateSignState replaces it with the counted value.
         */
        private var remainingAdTasks: Int = 5

        fun getRemainingAdTasks(): Int {
            return remainingAdTasks
        }

        fun setRemainingAdTasks(value: Int) {
            remainingAdTasks = value
        }

        private val instance: Lazy<TaskRewardHandler> =
            kotlin.lazy { TaskRewardHandler() }

        fun getInstance(): TaskRewardHandler {
            return instance.value
        }
    }

    /**
     * 检查待处理的 H5 广告任务（默认交由 H5AdHandler 处理）
     */
    open fun checkPendingAdTask(
        context: Context?,
        fragmentManager: FragmentManager?,
        onAfter: (Any) -> Unit
    ) {
        // H5AdHandler overrides this method, so the delegation does not call itself again.
        H5AdHandler.instance.checkPendingAdTask(context, fragmentManager, onAfter)
    }
    /**
     * 上报埋点
     */
    fun trackClick(task: TaskEntity?) {
        // A null task or disabled tracking skips the report; the source label follows fromBackKey.
        if (!trackingEnabled || task == null) return
        RewardsReporter.reportRewardsDelayed(
            task.task_id.toString(),
            "task",
            "button",
            if (fromBackKey) "back_key_rewards" else "tab_rewards"
        )
    }

    /**
     * 任务点击处理
     */
    open fun onTaskClick(
        context: Context?,
        task: TaskEntity
    ) {
        trackClick(task)
    }

    /**
     * 任务点击处理，结果通过 onAfter 回调
     */
    open fun onTaskClickAfter(
        context: Context?,
        task: TaskEntity,
        fragmentManager: FragmentManager?,
        onAfter: (Any) -> Unit
    ) {
        trackClick(task)
    }

    /**
     * 获取邀请标签页 URL
     */
    fun getInviteTabUrl(): String {
        val url = ConfigManager.getInstance().getConfig().invite_tab_url
        // Falls back to a fixed default URL when the configured value is empty.
        return if (url.isNotEmpty()) url else "https://msite.app.example/invite-user/home"
    }

    /**
     * 执行任务 — 策略分发入口
     */
    fun executeTask(
        context: Context?,
        task: TaskEntity?,
        trackAnalytics: Boolean = true,
        fromBackKeySource: Boolean = false,
        fragmentManager: FragmentManager? = null,
        onGetTaskReward: () -> Unit,
        onFullInEmail: (String) -> Unit,
        onWatchAd: () -> Unit
    ) {
        // Without a context or task, neither flag is changed.
        if (context == null || task == null) return

        // Stored on this instance and on the tab, countdown, sales email and H5 ad handler
        // instances dispatched to below.
        trackingEnabled = trackAnalytics
        fromBackKey = fromBackKeySource
        // Subclass singletons keep these flags until the next executeTask call, which also covers
        // clicks that happen later, such as a dialog retry.
        for (handler in listOf<TaskRewardHandler>(
            TabRewardHandler.instance, CountdownTaskHandler.instance, SalesEmailHandler.instance, H5AdHandler.instance
        )) {
            handler.trackingEnabled = trackAnalytics
            handler.fromBackKey = fromBackKeySource
        }

        // Status 0 continues to dispatch, status 1 calls onGetTaskReward only, and any other
        // status does nothing.
        when (task.status) {
            0 -> Unit
            1 -> {
                onGetTaskReward()
                return
            }
            else -> return
        }

        when (task.activity_type) {
            2, 3 -> ActivityRouter.switchTab(0)

            7 -> TabRewardHandler.instance.onTaskClick(context, task)

            // onWatchAd runs only if the task is clickable, since the countdown handler returns
            // early otherwise.
            8 -> CountdownTaskHandler.instance.onTaskClickAfter(context, task, fragmentManager) { onWatchAd() }

            10 -> SalesEmailHandler.instance.onTaskClickAfter(context, task, fragmentManager) {
                // Only a String result is forwarded, so non-email values from onAfter are ignored.
                if (it is String) onFullInEmail(it)
            }

            29 -> {
                // A missing link becomes empty and no page is opened.
                val url = task.ext.link ?: ""
                if (url.isNotEmpty()) {
                    ActivityRouter.openLink(context, url)
                }
            }

            32, 26, 27 -> H5AdHandler.instance.onTaskClick(context, task)

            13 -> {
                ActivityRouter.openLink(context, AppCacheClearer.buildUrl(getInviteTabUrl()))
            }

            14, 15 -> ActivityRouter.switchTab(4)

            else -> {
                // Unknown activity types are ignored silently unless debug logging is on.
                if (DebugLog.isEnabled()) {
                    SnackToast.showToast("不支持，请联系测试人员，检查任务配置-活动类型「${task.activity_type}」")
                }
            }

        }
    }


}
