/*
 * A floating watch-task badge over the player that picks the current task from a list held by
 * PlayerHelper, counts down its watch time through PlayerHelper's timer, and switches to a claim
 * state showing the coin reward once a task is done. setData fills the list and calls getTask,
 * which picks between the claim, counting and all-finished states. changePlayerState pauses,
 * resumes or reloads that flow as playback changes. The badge slides half-collapsed after a delay,
 * expands on tap, and reports taps, close, claims and timer ends to an OnWatchTaskListener.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.WidgetWatchTaskBinding
import com.lanlaria.uwaa.ext.setOnThrottledClickListener
import com.lanlaria.uwaa.http.entity.SeriesTaskEntity
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.DateUtils
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.ToastUtils

class WatchTaskWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null after destroy; every method built on mBinding?.apply then does nothing and returns
     * null.
     */
    private var mBinding: WidgetWatchTaskBinding? = null
    private var isShowWidget: Boolean = false
    private var mOnWatchTaskListener: OnWatchTaskListener? = null
    private var mUnfinishedTask: SeriesTaskEntity? = null
    private var mUnRewardTask: SeriesTaskEntity? = null
    private var isFinish: Boolean = false
    private var isJumpToRewardPage: Boolean = false
    private var isClickClose: Boolean = false
    private var isAllFinish: Boolean = false
    private var isExpend: Boolean = true
    /**
     * Remaining seconds of the current task, updated on each tick; getTask prefers it over stored
     * values when it restarts the count.
     */
    private var mTimeLeft: Int = 0
    private var mFrom: Int = 0
    private var mPlayerState: Int = 1
    /**
     * Set when a tap is rejected with the not-eligible toast; it blocks the collapse in
     * dismissView until onUserInactive clears it.
     */
    private var isNotEligibleYet: Boolean = false
    private var lastTouchTime: Long = System.currentTimeMillis()
    private val checkRunnable = Runnable { onUserInactive() }
    /**
     * Cache for isTodayByShow: -1 means not checked yet, 1 and 2 hold PlayerHelper's answer.
     */
    private var todayState = 0

    init {
        mBinding = WidgetWatchTaskBinding.bind(LayoutInflater.from(context).inflate(R.layout.widget_watch_task, this))
        todayState = -1
    }

    /**
     * Each read goes to PlayerHelper's watchTaskList, so the clear and addAll in setData act on
     * that list.
     */
    private val mSeriesTaskList: MutableList<SeriesTaskEntity>
        get() = PlayerHelper.getInstance().watchTaskList

    /**
     * While the badge is hidden this returns true without querying, so todayState stays -1 until a
     * check is made while shown.
     */
    private fun isTodayByShow(): Boolean {
        if (!isShowWidget) return true
        if (todayState == -1) {
            todayState = if (PlayerHelper.getInstance().checkTodayWatchTaskShown()) 1 else 2
        }
        return todayState == 1
    }

    private fun changeView(expand: Boolean): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            isExpend = expand
            if (isShowWidget) {
                // Posted so the lottie view is laid out and its width is known when the offset is
                // computed.
                clLottieView.post {
                    tvTaskContent.visibility = if (expand) View.VISIBLE else View.GONE
                    ivClose.visibility = if (expand) View.VISIBLE else View.GONE
                    clGroup.alpha = if (expand) 1f else 0.5f

                    val alpha = if (AppLanguageManager.isArabic()) -1 else 1
                    // The offset is half of the lottie width plus 8dp, mirrored for Arabic; e.g. a
                    // 56px width and 8dp at 24px gives (56+24)/2 = 40, so collapsing animates 0 to
                    // 40 (or -40) and expanding goes from 40 back to 0.
                    val tranSlationX = (clLottieView.width + DensityUtils.dpToPxInt(8)) / 2f * alpha
                    val startTranSlationX = if (expand) tranSlationX else 0f
                    val endTranSlationX = if (expand) 0f else tranSlationX

                    ObjectAnimator.ofFloat(clGroup, "translationX", startTranSlationX, endTranSlationX).apply {
                        duration = 300
                        start()
                    }
                }
            }
        }
    }

    /**
     * curTime is in seconds: it is multiplied by 1000 before formatting, so 90 shows as 01:30.
     */
    fun startCountDown(curTime: Int): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            cancelCountDown()

            // A set ready flag is consumed: the time is displayed once and no timer starts.
            // Otherwise a zero time starts nothing.
            if (PlayerHelper.getInstance().ready) {
                PlayerHelper.getInstance().ready = false
                if (!isFinish) {
                    tvTaskContent.text = DateUtils.Instance.format2(curTime * 1000L, "mm:ss")
                }
            } else if (curTime != 0) {
                PlayerHelper.getInstance().startCountDown(
                    curTime,
                    { millisecond ->
                        mTimeLeft = millisecond ?: 0
                        if (!isFinish) {
                            tvTaskContent.text = DateUtils.Instance.format2((millisecond ?: 0) * 1000L, "mm:ss")
                        }
                    },
                    {
                        mTimeLeft = 0
                        mUnfinishedTask?.let { mOnWatchTaskListener?.onCountDownFinish(it) }
                    }
                )
            }
        }
    }

    /**
     * isDo marks the all-finished case: it forces the badge open and plays the all-finished
     * animation. Without it, the label is blank once the badge has been shown today.
     */
    fun onDoTask(isDo: Boolean): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            isFinish = false
            llReward.visibility = View.GONE
            tvTaskContent.text = if (!isTodayByShow() || isDo) context.getString(R.string.floating_window_button_text) else ""
            ivClose.visibility = View.VISIBLE
            if (isDo) {
                clGroup.translationX = 0f
                clGroup.alpha = 1f
                tvTaskContent.visibility = View.VISIBLE
            }
            playLottieAnim(false, isDo)
            dismissView()
        }
    }

    /**
     * With isFinishTaskImmediate the current task is set to status 1, becomes the reward task if
     * none is pending or the pending one has status 2, and the next status-0 task starts counting.
     */
    fun onFinishTask(isFinishTaskImmediate: Boolean = false): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            isFinish = true
            showView()
            llReward.visibility = View.VISIBLE
            tvTaskContent.text = context.getString(R.string.mission_center_task_btn_Claim)
            playLottieAnim(true, false)

            if (isFinishTaskImmediate) {
                mUnfinishedTask?.status = 1
                if (mUnRewardTask == null || (mUnRewardTask != null && mUnRewardTask?.status == 2)) {
                    mUnRewardTask = mUnfinishedTask
                }
                mUnfinishedTask = null

                mSeriesTaskList.firstOrNull { it.status == 0 }?.let {
                    mTimeLeft = it.formatMill()
                    mUnfinishedTask = it
                    startCountDown(mTimeLeft)
                }
            }
            tvTaskReward.text = "+" + mUnRewardTask?.coin
        }
    }

    /**
     * The first status-1 task gives the claim state and the first status-0 task is counted down;
     * the claim display wins when both exist. With neither, the all-finished state is shown.
     */
    fun getTask(): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            isTodayByShow()

            var isFoundRewardTask = false
            mSeriesTaskList.firstOrNull { it.status == 1 }?.let {
                isFoundRewardTask = true
                mUnRewardTask = it
                onFinishTask()
            }

            var isFoundUnfinishedTask = false
            mSeriesTaskList.firstOrNull { it.status == 0 }?.let {
                isFoundUnfinishedTask = true
                if (!isFoundRewardTask) {
                    onDoTask(false)
                }
                // Same task_id and watch_time restore the remaining time PlayerHelper saved; any
                // other task replaces the saved one.
                val localSeriesTask = PlayerHelper.getInstance().seriesTask
                if (localSeriesTask != null) {
                    if (it.task_id == localSeriesTask.task_id && it.watch_time == localSeriesTask.watch_time) {
                        it.local_watch_time = localSeriesTask.local_watch_time
                    } else {
                        PlayerHelper.getInstance().saveSeriesTask(it, true)
                    }
                }
                mUnfinishedTask = it

                // Start order: mTimeLeft if non-zero, then local_watch_time, then formatMill; e.g.
                // 0 and 45 start at 45 seconds. The start waits 2500 ms when the badge has not
                // been shown today.
                tvTaskContent.postDelayed({
                    var timeLeft = if (it.local_watch_time == 0) {
                        it.formatMill()
                    } else {
                        it.local_watch_time
                    }
                    if (mTimeLeft != 0) {
                        timeLeft = mTimeLeft
                    }
                    mTimeLeft = timeLeft
                    startCountDown(timeLeft)
                }, if (!isTodayByShow()) 2500L else 0L)
            }

            if (!isFoundRewardTask && !isFoundUnfinishedTask) {
                isAllFinish = true
                mUnfinishedTask = null
                mUnRewardTask = null
                onDoTask(true)
            } else {
                isAllFinish = false
            }
        }
    }

    /**
     * This isAllFinish parameter shadows the field; onDoTask passes isDo. Nothing plays while the
     * badge is hidden.
     */
    private fun playLottieAnim(finish: Boolean, isAllFinish: Boolean = false): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            if (isShowWidget) {
                if (finish) {
                    lottieViewFinish.visibility = View.VISIBLE
                    lottieViewStart.visibility = View.INVISIBLE
                    LottieHelper.play(context, lottieViewFinish, "lottie/watch_task_finished.json", loop = true)
                } else {
                    lottieViewStart.visibility = View.VISIBLE
                    lottieViewFinish.visibility = View.INVISIBLE
                    LottieHelper.play(context, lottieViewStart, if (!isAllFinish) "lottie/watch_task_start.json" else "lottie/watch_task_all_finished.json", loop = true, reverse = isAllFinish)
                }
            }
        }
    }

    /**
     * playerState 0 stops the timer and saves the remaining seconds on the task through
     * PlayerHelper. Other values reload tasks after a reward-page visit, or else resume the
     * countdown.
     */
    fun changePlayerState(playerState: Int, isJumpToFullScreen: Boolean = false) {
        // Returning to full screen after a close shows the badge again and, outside the claim
        // state, schedules a collapse.
        if (isJumpToFullScreen && isClickClose) {
            isClickClose = false
            setShowWidget(true)
            if (!isFinish) {
                mBinding?.clGroup?.translationX = 0f
                mBinding?.clGroup?.alpha = 1f
                dismissView()
            }
        }
        mPlayerState = playerState
        if (playerState == 0) {
            cancelCountDown()
            mUnfinishedTask?.apply {
                local_watch_time = mTimeLeft
                PlayerHelper.getInstance().saveSeriesTask(this)
            }
        } else if (isJumpToRewardPage) {
            isJumpToRewardPage = false
            mUnRewardTask?.status = 2
            // With todayState 1, getTask starts without the 2500 ms delay and the collapse waits
            // 3000 ms.
            todayState = 1
            getTask()
        } else {
            resumeTimer()
        }
    }

    private fun setShowWidget(show: Boolean) {
        isShowWidget = show
        mBinding?.clGroup?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The collapse waits 5500 ms before the badge has shown today and 3000 ms after. The
     * conditions are checked when the delay ends.
     */
    fun dismissView(): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            tvTaskContent.postDelayed({
                if (!isFinish && !isNotEligibleYet) {
                    changeView(false)
                }
            }, if (!isTodayByShow()) 5500L else 3000L)
        }
    }

    fun showView() {
        changeView(true)
    }

    /**
     * Runs 3 s after the last start call, ends the not-eligible hold and collapses the badge.
     */
    private fun onUserInactive() {
        MainThreadUtils.getMainHandler().removeCallbacks(checkRunnable)
        isNotEligibleYet = false
        changeView(false)
    }

    fun initListener(): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            clGroup.setOnThrottledClickListener {
                clickView()
            }
            ivClose.setOnClickListener {
                mOnWatchTaskListener?.onClose()
                isClickClose = true
                setShowWidget(false)
            }
        }
    }

    fun setOnWatchTaskListener(listener: OnWatchTaskListener) {
        mOnWatchTaskListener = listener
    }

    fun setData(from: Int, seriesTaskList: List<SeriesTaskEntity>, show: Boolean): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            mFrom = from
            setShowWidget(show)
            initListener()
            mSeriesTaskList.clear()
            mSeriesTaskList.addAll(seriesTaskList)
            getTask()
        }
    }

    /**
     * In the claim state a tap opens the reward page. On a collapsed badge it only expands it and
     * reschedules the collapse. When all tasks are finished it opens the reward page. Otherwise it
     * shows the toast and starts the inactivity timer.
     */
    fun clickView(): WidgetWatchTaskBinding? {
        return mBinding?.apply {
            if (isFinish) {
                isFinish = false
                isJumpToRewardPage = true
                mOnWatchTaskListener?.onRewardClick(isAllFinish)
                // A stored date from another day also makes the listener's onDestroy fire.
                val lastSaveDate = SpUtils.getInstance().getLong("today_check_watch_task_into_app", 0L)
                if (lastSaveDate != 0L && !DateUtils.Instance.isToday(lastSaveDate)) {
                    mOnWatchTaskListener?.onDestroy()
                }
            } else if (!isExpend) {
                showView()
                dismissView()
            } else if (isAllFinish) {
                isJumpToRewardPage = true
                mOnWatchTaskListener?.onRewardClick(true)
            } else {
                isNotEligibleYet = true
                val message = context.getString(R.string.Not_eligible_yet)
                ToastUtils.showToast(message)
                start()
                mOnWatchTaskListener?.onClick()
            }
        }
    }

    fun start() {
        lastTouchTime = System.currentTimeMillis()
        scheduleNextCheck()
    }

    /**
     * Removing before posting keeps one pending check, so repeated taps push the collapse 3 s past
     * the latest.
     */
    private fun scheduleNextCheck() {
        MainThreadUtils.getMainHandler().removeCallbacks(checkRunnable)
        MainThreadUtils.getMainHandler().postDelayed(checkRunnable, 3000L)
    }

    fun cancelCountDown() {
        PlayerHelper.getInstance().cancelCountDown()
    }

    private fun resumeTimer() {
        if (mTimeLeft > 0) {
            startCountDown(mTimeLeft)
        }
    }

    fun destroy() {
        cancelCountDown()
        mUnfinishedTask = null
        mUnRewardTask = null
        mBinding = null
        mOnWatchTaskListener = null
    }

    /**
     * onDestroy is sent only from the claim tap when the stored date is not today.
     */
    interface OnWatchTaskListener {
        fun onCountDownFinish(task: SeriesTaskEntity)
        fun onClose()
        fun onClick()
        fun onRewardClick(isAllFinish: Boolean)
        fun onDestroy()
    }
}
