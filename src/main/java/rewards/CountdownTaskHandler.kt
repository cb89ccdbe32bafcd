/*
 * Runs a 15-second countdown for one task at a time, using a main-thread Handler that wakes the
 * rewards fragment once per tick. onTaskClickAfter stores the task and attachFragment creates the
 * Handler. startCountdown then resets the count to 15 and posts the first message. On each message
 * the fragment's updateAdTaskState runs, and tickCountdown decrements the count, reports it and
 * schedules the next message. All state lives in the companion, so every instance shares it.
 * attachFragment must run before startCountdown, or no message is posted.
 */
package rewards

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentManager
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.ui.main.rewards.RewardsFragment
import com.lanlaria.uwaa.utils.MmkvStore
import java.lang.ref.WeakReference

/**
 * 倒计时任务处理器（15秒倒计时）
 */
class CountdownTaskHandler : TaskRewardHandler() {

    companion object {
        /** 倒计时消息 what 值 */
        private const val MSG_COUNTDOWN: Int = 4096
        /**
         * Only read and written through isRunning and setRunning; nothing in this class changes
         * it.
         */
        private var running: Boolean = false
        private var countdownSeconds: Int = 0
        /** 上次广告任务完成时间 */
        private var lastAdTaskTime: Long = 0L
        /** 倒计时消息处理器 */
        private var handler: FragmentHandler? = null
        /** 当前倒计时任务 */
        private var countdownTask: TaskEntity? = null
        val instance = CountdownTaskHandler()
    }

    override fun onTaskClickAfter(
        context: Context?,
        task: TaskEntity,
        fragmentManager: FragmentManager?,
        onAfter: (Any) -> Unit
    ) {
        // Tasks that cannot be clicked are neither stored nor tracked, and onAfter is not called.
        if (!task.canClickToGo) return
        countdownTask = task
        onAfter(task)
        super.onTaskClickAfter(context, task, fragmentManager, onAfter)
    }

    /** 仅当 countdownTask 非 null 时回调 */
    fun withCountdownTask(onGetReward: (TaskEntity) -> Unit) {
        countdownTask?.let { onGetReward(it) }
    }

    fun attachFragment(fragment: RewardsFragment) {
        // The stored timestamp is loaded but not used elsewhere in this class.
        lastAdTaskTime = MmkvStore.getInstance().getLong("last_ad_task_completed_time", 0L)
        // Replaces any earlier Handler; messages still queued on the old one are not removed here.
        handler = FragmentHandler(fragment)
    }

    fun isRunning(): Boolean = running
    fun setRunning(value: Boolean) { running = value }

    fun startCountdown() {
        if (countdownTask != null) {
            countdownSeconds = 15
            // Clearing pending ticks first keeps a restart from running two chains of one-second
            // messages.
            handler?.removeMessages(MSG_COUNTDOWN)
            handler?.sendEmptyMessage(MSG_COUNTDOWN)
        }
    }

    fun tickCountdown(updateUi: (TaskEntity, Int) -> Unit) {
        val t = countdownTask ?: return
        val h = handler ?: return
        // Removing before rescheduling keeps exactly one tick pending, even if tickCountdown is
        // also called outside the Handler.
        h.removeMessages(MSG_COUNTDOWN)
        // Starting from 15, the UI sees 14, 13, … 0 over fifteen ticks; the sixteenth tick finds 0
        // and ends the countdown.
        if (countdownSeconds > 0) {
            countdownSeconds--
            updateUi(t, countdownSeconds)
            h.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000)
        } else {
            // Clearing the task stops later startCountdown and withCountdownTask calls until a new
            // task is clicked.
            countdownTask = null
        }
    }

    private class FragmentHandler(fragment: RewardsFragment) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference lets the fragment be collected while delayed messages are still queued;
         * such ticks are then dropped.
         */
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (MSG_COUNTDOWN == msg.what && fragment != null) {
                fragment.updateAdTaskState()
            }
        }
    }
}
