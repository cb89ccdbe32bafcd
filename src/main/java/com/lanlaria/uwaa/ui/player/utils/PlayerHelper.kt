/*
 * PlayerHelper is one shared, lazily created instance that holds the state of the current playback
 * page: launch parameters read from the Intent, the loaded series model, the recharge service, a
 * single countdown timer, the vibrator and a cached watch task. A page calls bindActivity and
 * parseIntent. reset drops the page-bound references but leaves the parsed parameters until the
 * next parseIntent overwrites them. setWatchWidget fetches the task list on a coroutine and, on
 * the main thread, makes a WatchTaskWidget the only child of a container; refreshWatchWidget and
 * destroyWidget later act on that first child. Watch-task progress lives in memory and is mirrored
 * as JSON in MMKV under one key.
 */
package com.lanlaria.uwaa.ui.player.utils

import analytics.StatsReporter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.SeriesTaskEntity
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.player.vod.entity.VideoOrientation
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.WatchTaskWidget
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DateUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class PlayerHelper private constructor() {

    private val gson: Gson = GsonManager.Companion.getInstance().gson

    /**
     * Prints the tag alone when content is empty, otherwise the tag and content on separate lines,
     * framed by a header and a closing dash line.
     */
    fun logDebug(tag: String, content: String = "") {
        DebugLog.logThree(
            "「PlayerHelper」⬇⬇⬇" + (if (content.isEmpty()) " \n「$tag」"
            else " \n「$tag」\n$content") + "\n---",
        )
    }

    /**
     * Clearing _configRef makes the next config read reload from ConfigManager. The recharge
     * service is destroyed with the given clearCache flag before it is dropped. seriesId and the
     * other launch fields are not cleared here.
     */
    fun reset(clearCache: Boolean) {
        activityRef = null
        fragmentManagerRef = null
        _configRef = null

        // 充值服务销毁
        mRechargeBloc?.destroyRecharge(clearCache)
        mRechargeBloc = null

        videoDetail = null
        videoItem = null
        paused = false
        needShowSeriesChoice = false
        videoPlayMode = 0
    }

    /*** 绑定上下文和Fragment*/
    fun bindActivity(ctx: Activity, manager: FragmentManager) {
        // The activity is held weakly so this long-lived instance does not keep a finished page
        // alive. The fragment manager is held strongly but is only handed out while that activity
        // is alive.
        activityRef = WeakReference(ctx)
        fragmentManagerRef = manager
        enabled = true
        orientation = VideoOrientation.PORTRAIT

        // 初始化配置信息并初始化充值服务
        config
        // The bare config read above fills the cached config before the recharge fields below are
        // taken from it. The recharge service is named after the activity's class.
        mRechargeBloc = RechargeBloc(ctx, manager, pageName = ctx.javaClass.simpleName)
        // When config or its style is null, the previous style is kept. A positive style becomes
        // the display text, for example 2 gives "2", while 0 or a negative value gives an empty
        // string.
        rechargeDisplayStyle = config?.recharge_display_style ?: rechargeDisplayStyle
        rechargeDisplayText = if (rechargeDisplayStyle > 0) rechargeDisplayStyle.toString() else ""
        rechargeTemplateId = config?.recharge_template_id ?: ""
    }

    fun isActivityAlive(): Boolean {
        // Returns false when nothing is bound or the activity has been collected, because a null
        // compared with false is not equal.
        return activityRef?.get()?.isFinishing == false
                && activityRef?.get()?.isDestroyed == false
    }

    /*** 是否是竖屏*/
    fun isPortrait(): Boolean {
        return orientation == VideoOrientation.PORTRAIT
    }

    /*** 上下文弱引用*/
    private var activityRef: WeakReference<Activity>? = null
    private var fragmentManagerRef: FragmentManager? = null

    fun getFragmentManager(): FragmentManager? {
        if (isActivityAlive()) {
            return fragmentManagerRef
        }
        return null
    }

    private var _configRef: ConfigEntity? = null
    /**
     * Loaded at most once per binding. A null result leaves _configRef null, so ConfigManager is
     * asked again on the next read.
     */
    val config: ConfigEntity?
        get() {
            if (_configRef == null) {
                _configRef = ConfigManager.Companion.getInstance().config
            }
            return _configRef
        }

    /*** 预览充值弹窗相关服务类*/
    var mRechargeBloc: RechargeBloc? = null
        private set

    /*** 剧模型*/
    var videoDetail: VideoDetailEntity? = null

    var videoItem: VideoItem? = null

    // ========== 基础参数属性 ==========
    /*** 剧id*/
    var seriesId: Int = 0
        private set
    /*** 集id*/
    var seriesNo: Int = -1
    /*** 播放模式*/
    var videoPlayMode: Int = 0
    /*** 分区id*/
    var sectionId: Int = -1
        private set
    /*** 楼层id*/
    var floorId: Int = 0
        private set
    /*** 楼层内点击位置*/
    var clickFloorPosition: Int = -1
        private set
    /*** 跳转来源*/
    var fromPage: String = ""
        private set
    /*** 是否需要显示选集弹窗*/
    var needShowSeriesChoice: Boolean = false
    /*** 评论id*/
    var commentId: Int = 0
        private set
    /*** 是否暂停中*/
    var paused: Boolean = false
    /*** 是否通过链接跳转而来*/
    var jumpByLink: Boolean = false
        private set

    /** The swipe guide is on screen. */
    var guideVisible: Boolean = false

    /** A series opened from a link is followed on its own. */
    fun isAutoFollowEnabled(): Boolean = jumpByLink
    /*** 初始进度*/
    private var initProgress: Long = 0

    // ========== 视频状态属性 ==========
    private var startTime: Long = 0
    /**
     * setWatchWidget measures the elapsed time from this value when from is 1.
     */
    fun getStartTime(): Long {
        return startTime
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    /*** 暂停开始时间*/
    private var pauseStartTime: Long = 0
    /**
     * setWatchWidget measures the elapsed time from this value when from is 2, then resets it to
     * 0.
     */
    fun setPauseStartTime(pauseStartTime: Long) {
        this.pauseStartTime = pauseStartTime
    }

    var orientation: VideoOrientation = VideoOrientation.PORTRAIT

    var rechargeDisplayText: String = "0"
        private set
    var rechargeTemplateId: String = ""
        private set

    /*** 预览充值弹窗显示样式*/
    var rechargeDisplayStyle: Int = 0
        private set

    /**
     * WatchTaskCallback.onDestroy empties this list.
     */
    val watchTaskList: MutableList<SeriesTaskEntity> = ArrayList()

    var pendingShow: Boolean = false

    /*** 震动器（Android 12+ 使用 VibratorManager，低版本使用 Vibrator）*/
    private var vibratorRef: Vibrator? = null

    /**
     * Works as a check that also marks the day. The first call each day stores the current time
     * and returns false, and later calls on the same day return true. For example, a stored time
     * from yesterday gives false and overwrites the stored value.
     */
    fun checkTodayWatchTaskShown(): Boolean {
        val lastShowTime = MmkvStore.Companion.getInstance().getLong(
            "today_check_watch_task_show_time", 0L
        )
        if (lastShowTime == 0L || !DateUtils.isToday(lastShowTime)) {
            MmkvStore.Companion.getInstance().put(
                "today_check_watch_task_show_time", System.currentTimeMillis()
            )
            return false
        }
        return true
    }

    /*** 加载看剧任务弹框*/
    fun setWatchWidget(
        context: Context?,
        from: Int,
        parent: ViewGroup,
        seriesId: Int,
        seriesNo: Int,
        isForceRefresh: Boolean = false,
        after: () -> Unit = {},
    ) {
        if (context == null) {
            return
        }
        // The elapsed milliseconds are sent with the report. For example, from 1 with startTime
        // 10000 and now 13500 gives 3500. Any other from, or an unset start time, gives 0.
        var frameTime: Long = 0
        if (from == 2 && pauseStartTime > 0) {
            frameTime = System.currentTimeMillis() - pauseStartTime
        } else if (from == 1 && startTime > 0) {
            frameTime = System.currentTimeMillis() - startTime
        }
        // The pause start is consumed so a later call does not measure from a stale pause.
        if (pauseStartTime > 0) {
            //恢复暂停时间
            pauseStartTime = 0
        }
        // A running countdown is stopped before the widget is rebuilt.
        cancelCountDown()

        ApiRequest.Companion.getInstance()
        val params = mapOf("activity_type" to "33")
        getDefaultCoroutineScope().launch {
            try {
                // 无网络时不请求
                if (!NetworkMonitor.isNetworkAvailable()) {
                    return@launch
                }
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.api.searchTask(params)
                }
                withContext(Dispatchers.Main) {
                    val data = response.data
                    if (response.code == 0 && data != null) {
                        // Only from values 1 and 2 build a widget. A successful response with
                        // another from value does nothing.
                        if (from == 1 || from == 2) {
                            val list = data.sub_task_list
                            // From 1 reads play_popup_status and from 2 reads foryou_popup_status.
                            // Only a value of 1 counts as a popup.
                            val hasPopup: Boolean = if (from == 1) {
                                data.play_popup_status == 1
                            } else {
                                data.foryou_popup_status == 1
                            }

                            // With no tasks, only after runs and the container is left untouched.
                            if (list == null || list.isEmpty() || context == null) {
                                after.invoke()
                            } else {
                                // Without a popup, after still runs, and the widget is added
                                // anyway below.
                                if (!hasPopup) {
                                    after.invoke()
                                }

                                // Emptying the container keeps the widget as child 0, which
                                // refreshWatchWidget and destroyWidget read.
                                parent.removeAllViews()
                                //数据打点
                                if (!isForceRefresh) {
                                    // The report is skipped for forced refreshes, so a rebuild
                                    // does not report a second time.
                                    StatsReporter.reportTimedEvent(
                                        "10317",
                                        seriesId,
                                        seriesNo,
                                        from,
                                        frameTime,
                                    )
                                }

                                val widget =
                                    WatchTaskWidget(context)
                                widget.setOnWatchTaskListener(
                                    WatchTaskCallback(
                                        this@PlayerHelper,
                                        widget,
                                        parent,
                                        seriesId,
                                        seriesNo,
                                        from,
                                        context
                                    )
                                )
                                // The callback receives the same series, episode, from value and
                                // context so its own reports and requests match this widget.
                                widget.setData(from, list, hasPopup)
                                parent.addView(widget)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are reported on the main thread, and after is not invoked.
                withContext(Dispatchers.Main) {
                    ErrorReporter.report(e)
                }
            }
        }
    }

    /*** 刷新观看任务小部件状态*/
    fun refreshWatchWidget(
        state: Int,
        group: ViewGroup?,
        refreshWatchTask: Boolean = false,
        keepDialog: Boolean = false,
        forcedRefresh: () -> Unit = {},
    ) {
        // Any exception here is swallowed, so a failed refresh leaves the container as it was.
        try {
            if (group != null) {
                val widget =
                    group.getChildAt(0)
                if (widget != null) {
                    if (widget is WatchTaskWidget) {
                        // State 1 with refreshWatchTask or keepDialog tears down the widget and
                        // rebuilds it through forcedRefresh. Any other combination only switches
                        // the widget's player state.
                        if ((state == 1 && refreshWatchTask) || state == 1 && keepDialog) {
                            widget.destroy()
                            group.removeAllViews()
                            //重新触发及刷新
                            forcedRefresh.invoke()
                        } else {
                            //切换状态
                            widget.changePlayerState(state, keepDialog)
                        }
                    }
                    // Any existing first child ends the call, even if it is not a WatchTaskWidget.
                    return
                }
            }
            // With an empty container, a rebuild happens when the global flag is set or keepDialog
            // is true. The cached task is cleared first, and the flag is reset so one
            // setRefreshPendingGlobal(true) causes only one rebuild.
            if (needWatchTaskRefresh || keepDialog) {
                clearSeriesTask()
                needWatchTaskRefresh = false
                forcedRefresh()
            }
        } catch (_: Exception) {
        }
    }

    fun destroyWidget(group: ViewGroup?) {
        if (group != null) {
            // Only a WatchTaskWidget in the first slot is destroyed. The view itself stays in the
            // group.
            group.getChildAt(0)?.let {
                if (it is WatchTaskWidget) {
                    it.destroy()
                }
            }
        }
    }

    var seriesChoiceVisible: Boolean = false

    /*** 开始倒计时*/
    fun startCountDown(
        countDownTime: Int,
        onTick: (Int?) -> Unit,
        onFinish: () -> Unit,
    ) {
        // Only one timer exists at a time, so starting a new one stops the old one.
        cancelCountDown()
        val countDownTimer: CountDownTimer =
            object : CountDownTimer((countDownTime * 1000L + 500), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val remainingSeconds = (millisUntilFinished / 1000).toInt()
                    // The caller's onFinish runs from a tick that rounds down to 0, or from the
                    // timer's own onFinish when that tick is skipped.
                    if (remainingSeconds == 0) {
                        // Cancelling first clears the stored timer before the caller's onFinish
                        // runs.
                        cancelCountDown()
                        onFinish.invoke()
                    } else {
                        onTick.invoke(remainingSeconds)
                    }
                }

                override fun onFinish() {
                    cancelCountDown()
                    onFinish.invoke()
                }
            }
        // The timer is stored so cancelCountDown, including calls from setWatchWidget, can stop
        // it.
        countDownTimerRef = countDownTimer
        countDownTimerRef?.start()
    }

    /*** 取消倒计时*/
    fun cancelCountDown() {
        countDownTimerRef?.cancel()
        countDownTimerRef = null
    }

    private var countDownTimerRef: CountDownTimer? = null

    var ready: Boolean = false

    /*** 是否启用*/
    var enabled: Boolean = true

    /*** 解析启动参数*/
    fun parseIntent(intent: Intent) {
        // Missing extras fall back to these defaults: 0 for the series, -1 for the episode,
        // section and click position, and an empty from page.
        seriesId = intent.getIntExtra("series_id", 0)
        seriesNo = intent.getIntExtra("series_no", -1)
        sectionId = intent.getIntExtra("section_id", -1)
        floorId = intent.getIntExtra("floor_id", 0)
        clickFloorPosition =
            intent.getIntExtra("click_floor_position", -1)
        fromPage = intent.getStringExtra("from_page") ?: ""
        needShowSeriesChoice =
            intent.getBooleanExtra("need_show_series_choice_dialog", false)
        commentId = intent.getIntExtra("comment_Id", 0)
        jumpByLink = intent.getBooleanExtra("is_jump_by_link", false)
        // The progress is read as an Int extra and widened, so a Long extra under this key is not
        // read.
        initProgress = intent.getIntExtra("init_progress", 0).toLong()

        // For any other from page, seriesChoiceVisible is reset to false. For these four it keeps
        // its current value.
        if ((fromPage == "35"
                    || fromPage == "36"
                    || fromPage == "32"
                    || fromPage == "31")
            == false
        ) {
            seriesChoiceVisible = false
        }
    }

    fun vibrate(duration: Long = 100) {
        // Does nothing when no vibrator could be resolved.
        vibrator?.let {
            it.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Resolved from the bound activity on first use and then cached. reset does not clear it. With
     * no activity it stays null and is looked up again on the next call.
     */
    private val vibrator: Vibrator?
        get() {
            if (vibratorRef == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = activityRef?.get()?.getSystemService(
                        VibratorManager::class.java
                    )
                    vibratorRef = vibratorManager?.defaultVibrator
                } else {
                    vibratorRef =
                        activityRef?.get()?.getSystemService(Vibrator::class.java)
                }
            }
            return vibratorRef
        }

    private var cachedSeriesTask: SeriesTaskEntity? = null

    /*** 看剧任务，为空时从本地存储读取一次并清除存储*/
    val seriesTask: SeriesTaskEntity?
        get() {
            // The stored JSON is erased as soon as it is read, so a saved task is picked up only
            // once. A parse failure yields null. A null result is not cached as found, so storage
            // is checked again on the next read.
            if (cachedSeriesTask == null) {
                var task: SeriesTaskEntity? = null
                val json = MmkvStore.Companion.getInstance().getString(
                    "watch_task_remaining_time"
                )
                if (json.isNotEmpty()) {
                    MmkvStore.Companion.getInstance().put("watch_task_remaining_time", "")
                    try {
                        task = gson.fromJson(json, SeriesTaskEntity::class.java)
                    } catch (_: Exception) {
                    }
                }
                cachedSeriesTask = task
            }
            return cachedSeriesTask
        }

    fun clearSeriesTask() {
        cachedSeriesTask = null
        MmkvStore.Companion.getInstance().put("watch_task_remaining_time", "")
    }

    /*** 保存观看任务剩余时长*/
    fun saveSeriesTask(seriesTask: SeriesTaskEntity?, needSave: Boolean = false) {
        // With needSave, the given task replaces the cache unconditionally. A null task clears
        // only memory and leaves storage as it is.
        if (needSave) {
            cachedSeriesTask = seriesTask
            if (seriesTask != null) {
                MmkvStore.Companion.getInstance().put(
                    "watch_task_remaining_time", gson.toJson(
                        seriesTask
                    )
                )
            }
        } else {
            (seriesTask?.local_watch_time ?: 0).apply {
                // Otherwise a task is accepted only when nothing is cached or its time is not
                // larger. For example, cached 120 with new 90 is stored, new 150 is ignored, and a
                // null task counts as 0 and clears the cache.
                val originalTime = cachedSeriesTask?.local_watch_time ?: 0
                if (originalTime == 0 || this <= originalTime) {
                    cachedSeriesTask = seriesTask
                    if (seriesTask != null) {
                        MmkvStore.Companion.getInstance().put(
                            "watch_task_remaining_time", gson.toJson(seriesTask)
                        )
                    }
                }
            }
        }
    }

    /*** 支持动态更新视频播放列表*/
    fun setVideoList(items: List<VideoItem?>) {
        // Null items are dropped. Nothing happens while no series model is loaded.
        videoDetail?.list = items.filterNotNull()
    }

    /*** Sends a local broadcast with this action while the bound page is alive. */
    fun sendMessageSafe(action: String) {
        // Returns silently when no activity is bound or it is finishing or destroyed.
        val activity = activityRef?.get() ?: return
        if (isActivityAlive()) LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(action))
    }

    /*** After a VIP purchase: the loaded charged episodes become VIP-free until they are fetched again. */
    fun defSet(vipStatus: Boolean = false, seriesIsUnlock: Int = 0) {
        // A mutable copy of the loaded list is passed. Nothing happens unless VIP is active or the
        // series is unlocked (1).
        if (vipStatus || seriesIsUnlock == 1) VideoPlayHelper.updateVipFreeState(videoDetail?.list?.toMutableList(), 1)
    }

    /*** 支持动态更新剧信息*/
    fun setVideoDetailInfo(detailInfo: VideoDetailInfo) {
        videoDetail?.detail = detailInfo
    }

    companion object {
        /**
         * Kept in the companion so any caller can set it before the instance exists.
         * refreshWatchWidget consumes it.
         */
        private var needWatchTaskRefresh: Boolean = false

        /**
         * All four accessors below return this same instance. Kotlin's default lazy is
         * synchronized, so only one instance is created.
         */
        private val instanceLazy = lazy { PlayerHelper() }

        val instance: PlayerHelper
            @JvmName("instance") get() {
                return instanceLazy.value
            }
        val lazyInstance: PlayerHelper
            @JvmName("lazyInstance") get() = instanceLazy.value

        fun getInstance(): PlayerHelper = instanceLazy.value

        fun getLazyInstance(): PlayerHelper = instanceLazy.value

        fun setRefreshPendingGlobal(pending: Boolean) {
            needWatchTaskRefresh = pending
        }
    }
}
