/*
 * Tracks one playback session at a time in shared singleton state and reports its watched time,
 * either when the act type changes or every 10 seconds from a task posted on the app-wide Handler.
 * setActType with type 1, or restoreHeartbeat, fills in series, episode, session id and video
 * length and starts the repeating task, while sendHeartbeat and updatePlayDuration keep
 * playDuration current in seconds from the player position. Each report goes to
 * ForYouEventReporter when the ForYou screen is in front and to StatsReporter otherwise. reset
 * stops the task and clears the session, and no report is sent again until a new session id is
 * set.
 */
package com.lanlaria.uwaa.ui.player.utils

import android.os.Handler
import analytics.ForYouEventReporter
import analytics.StatsReporter
import com.lanlaria.uwaa.event.GlobalAppEvent
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.main.home.ForYouFragment
import com.lanlaria.uwaa.utils.DebugLog

object PlayerHeartbeat {
    val instance: PlayerHeartbeat get() = this

    private const val HEARTBEAT_INTERVAL = 10000L // 10 秒

    private var seriesId = 0
    private var seriesNo = 0
    private var sessionId: String = ""
    /**
     * Starts at 2, the value reset restores and, with 1, the only value a periodic tick reports.
     */
    private var actType = 2
    private var playDuration: Long = 0
    private var videoDuration: Long = 0
    /**
     * Wall-clock ms of the last accepted sendHeartbeat; 0 means none yet, which lets the first
     * call through.
     */
    private var lastBeatTime = 0L
    /**
     * Guards the public setters; nothing in this object changes it from true.
     */
    private var enabled = true
    /**
     * Set by startHeartbeat so the tick that runs at once on post is swallowed and the first
     * periodic report comes a full interval later.
     */
    private var skipNextTick = false

    private var heartbeatTask: Runnable? = null

    val handler: Handler get() = GlobalAppEvent.getInstance().handler

    /**
     * Filled by initTimeLabels with second counts as keys, e.g. "3600" maps to "60m"; repeated
     * calls overwrite the same 21 keys.
     */
    val timeLabels: MutableMap<String, String> = mutableMapOf()

    // 心跳任务每次触发时执行的回调
    private val heartbeatTickCallback: () -> Unit = { onHeartbeatTick() }

    // === 日志 ===

    fun log(msg: String) {
        DebugLog.logThree(msg)
    }

    // === 时间标签 ===

    fun initPlayerEvent() {
        log("initPlayerEvent")
        initTimeLabels()
    }

    fun initTimeLabels() {
        timeLabels.apply {
            put("start", "start")
            put("end", "end")
            put("10", "10s")
            put("20", "20s")
            put("30", "30s")
            put("60", "1m")
            put("120", "2m")
            put("180", "3m")
            put("300", "5m")
            put("600", "10m")
            put("1200", "20m")
            put("1800", "30m")
            put("2400", "40m")
            put("3000", "50m")
            put("3600", "60m")
            put("4200", "70m")
            put("4800", "80m")
            put("5400", "90m")
            put("6000", "100m")
            put("6600", "110m")
            put("7200", "120m")
        }
    }

    /**
     * Reads the global switch on GlobalAppEvent, separate from the local enabled flag; only
     * startHeartbeat checks it, so with it off sessions are still recorded and reported on
     * act-type changes but no periodic task runs.
     */
    fun isHeartbeatEnabled(): Boolean {
        return GlobalAppEvent.getInstance().isEnabled()
    }

    // === 统计上报 ===

    fun reportEvent(eventName: String, key: String, value: Any) {
    }

    fun reportEventMap(eventName: String, map: HashMap<String, Any>) {
    }

    fun reportItemEvent(
        eventId: String,
        item: VideoItem?,
        amount: String,
        amountType: String,
        value5: String,
        floatMod: Boolean
    ) {
        // A null item sends nothing.
        item ?: return
        StatsReporter.reportAmountEvent(
            eventId, item.series_id, item.series_no,
            amount, amountType, value5, floatMod
        )
    }

    // === 时长上报（心跳） ===

    fun reportHeartbeat() {
        // With no session id set, at start or after reset, nothing is reported.
        if (sessionId == "") return
        if (ForYouFragment.isForYouForeground) {
            ForYouEventReporter.reportVideoPlayback(
                seriesId, seriesNo, sessionId, playDuration.toString(), actType, videoDuration.toString()
            )
        } else {
            StatsReporter.reportDuration(
                seriesId, seriesNo, sessionId, playDuration.toString(), actType, videoDuration.toString()
            )
        }
        log("report isForYou{${ForYouFragment.isForYouForeground}} - eventId{10035} - seriesId{$seriesId} - seriesNo{$seriesNo} - sessionId{$sessionId} - duration{${playDuration}S} - actTpe{$actType} - videoDuration{${videoDuration}S} - reportSource{${StatsReporter.getSessionType()}}")
    }

    // === 心跳恢复/设置 ===

    fun restoreHeartbeat(
        restoreActType: Int,
        restoreSeriesId: Int,
        restoreSeriesNo: Int,
        restoreDuration: Long,
        restoreSessionId: Long
    ) {
        // A zero session id is never restored, so restoring cannot open a session without an id.
        if (!enabled || restoreSessionId == 0L) return
        val actTypeDesc = "actTpe{$restoreActType}"
        // With a task already running only actType changes; series, session and video length stay
        // as they were.
        if (this.heartbeatTask != null) {
            this.actType = restoreActType
            log("restorePlayerHeartbeat $actTypeDesc")
            return
        }
        val seriesDesc = if (restoreSeriesId != 0) " - seriesId{$restoreSeriesId}" else ""
        val episodeDesc = if (restoreSeriesNo != 0) " - seriesNo{$restoreSeriesNo}" else ""
        val durationDesc = if (restoreDuration != 0L) " - videoDuration{${restoreDuration}}S" else ""
        val sessionDesc = " - sessionId{$restoreSessionId}"
        log("restorePlayerHeartbeat $actTypeDesc${seriesDesc}${episodeDesc}${durationDesc}${sessionDesc}")
        actType = restoreActType
        sessionId = restoreSessionId.toString()
        // Non-positive values keep the stored ids and length, and playDuration is not cleared,
        // unlike a new session from setActType.
        if (restoreSeriesId > 0) seriesId = restoreSeriesId
        if (restoreSeriesNo > 0) seriesNo = restoreSeriesNo
        if (restoreDuration > 0) videoDuration = restoreDuration
        // Restoring starts the repeating task but sends no report itself.
        startHeartbeat()
    }

    fun setActType(
        type: Int,
        sid: Int = 0,
        sno: Int = 0,
        duration: Long = 0,
        session: Long = 0,
        force: Boolean = false
    ) {
        if (!enabled) return
        val actTypeDesc = "actTpe{$type}"
        log("setActTpe $actTypeDesc${
            if (sid != 0) " - seriesId{$sid}" else ""
        }${if (sno != 0) " - seriesNo{$sno}" else ""}${
            if (duration != 0L) " - videoDuration{${duration}}S" else ""
        }${if (session != 0L) " - sessionId{$session}" else ""}")

        // Going from 9 to 2 leaves actType at 9 and only clears the series and episode ids.
        if (actType == 9 && type == 2) {
            seriesId = 0
            seriesNo = 0
            return
        }

        // A non-forced type 1 for the stored series and episode is ignored: with seriesId 5 and
        // seriesNo 3, setActType(1, 5, 3) does nothing, while force = true opens a fresh session.
        if (!(!force && type == 1 && seriesId == sid && seriesNo == sno)) {
            // While actType is 9, types 9 and 3 are ignored as well.
            if (actType != 9 || type != 9) {
                if (actType != 9 || type != 3) {
                    actType = type
                    if (type == 1) {
                        // Without a positive caller session id, the current time in ms serves as
                        // the id.
                        sessionId = (if (session > 0) session else System.currentTimeMillis()).toString()
                        if (sid > 0) seriesId = sid
                        if (sno > 0) seriesNo = sno
                        if (duration > 0) videoDuration = duration
                        playDuration = 0
                        startHeartbeat()
                    }
                    // Every accepted type except 2 reports at once; type 2 waits for the next
                    // tick.
                    if (actType != 2) {
                        reportHeartbeat()
                    }
                }
            }
        }
    }

    fun updatePlayDuration(position: Long) {
        if (!enabled) return
        // Position is in ms and truncates to whole seconds, e.g. 12_999 becomes 12.
        playDuration = position / 1000
    }

    fun sendHeartbeat(position: Long) {
        if (!enabled || sessionId == "") return
        val now = System.currentTimeMillis()
        // Calls under a second apart are dropped: at 1000, 1500 and 2000 ms only the first and
        // last update playDuration; this path only updates and logs, never reports.
        if (lastBeatTime <= 0 || now - lastBeatTime >= 1000) {
            lastBeatTime = now
            playDuration = position / 1000
            log("heartbeat seriesId{$seriesId} - seriesNo{$seriesNo} - duration{${playDuration}S} - videoDuration{${videoDuration}S}")
        }
    }

    fun startHeartbeat() {
        if (!isHeartbeatEnabled()) return
        skipNextTick = true
        // Stopping first keeps a restart from leaving two tasks rescheduling themselves; the post
        // then runs the new task at once, its first tick skipped.
        stopHeartbeat()
        val task = HeartbeatTask(handler, heartbeatTickCallback)
        heartbeatTask = task
        log("startPlayerHeartbeat")
        handler.post(task)
    }

    fun stopHeartbeat() {
        heartbeatTask?.let {
            log("stopPlayerHeartbeat")
            // removeCallbacks drops the pending delayed rerun, which ends the self-rescheduling
            // loop.
            handler.removeCallbacks(it)
        }
        heartbeatTask = null
    }

    class HeartbeatTask(
        private val handler: Handler,
        private val callback: () -> Unit
    ) : Runnable {
        override fun run() {
            callback()
            // The task reposts itself after each callback, so it keeps ticking every interval
            // until stopHeartbeat removes it.
            handler.postDelayed(this, HEARTBEAT_INTERVAL)
        }
    }

    private fun onHeartbeatTick() {
        if (skipNextTick) {
            skipNextTick = false
            return
        }
        // Ticks report only for types 1 and 2 and turn a 1 into 2, so a new session's first
        // periodic report already carries 2; other types tick silently while the task keeps
        // running.
        when (actType) {
            1, 2 -> {
                actType = 2
                reportHeartbeat()
            }
        }
    }

    /**
     * Leaves lastBeatTime, timeLabels and the enabled flag untouched.
     */
    fun reset() {
        stopHeartbeat()
        actType = 2
        sessionId = ""
        playDuration = 0
        videoDuration = 0
        seriesId = 0
        seriesNo = 0
    }
}
