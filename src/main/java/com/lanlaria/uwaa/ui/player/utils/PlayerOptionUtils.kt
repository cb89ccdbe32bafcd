/*
 * Holds the player's playback options: the chosen and the auto-picked video definition, the speed
 * choices and a watchdog for video loading. Both definitions live in the companion object;
 * initialize loads them from MmkvStore, and the apply, save and reset methods write them back.
 * getCurrentDefinition returns autoDefinition when videoDefinition is "Auto". runSpeedTest
 * measures the network and passes the average download speed to autoAssignDefinition, which picks
 * a definition by screen width, stores it and notifies the DefinitionListener. handleBufferState
 * starts and stops the watchdog timer and counts buffering that starts soon after a load has
 * finished. It posts a PlayTimeoutEvent for repeated quick rebuffers, and checkLoadTimeout posts
 * one when loading runs too long.
 */
package com.lanlaria.uwaa.ui.player.utils

import android.content.Context
import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.event.EventBus as AppEventBus
import com.lanlaria.uwaa.event.PlayTimeoutEvent
import com.lanlaria.uwaa.http.entity.Speed
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkSpeedTester
import java.util.Timer
import java.util.TimerTask

class PlayerOptionUtils {
    fun log(msg: String) {
        DebugLog.logThree("「PlayerOptionUtils」➡ $msg")
    }

    /**
     * 测网速用的文件地址
     */
    private val speedTestUrl =
        "https://cdn.example/image/c6/e0d3111d24025a8164c328335533ad.png"

    /**
     * Timer and task are either both set or both null; startDetectTimer creates them only when
     * both are null.
     */
    private var detectTimer: Timer? = null//视频加载检测定时器
    private var detectTask: TimerTask? = null//视频加载检测任务
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Time the last buffering finished; a value of 0 means buffering has not yet finished since
     * start or reset, and new buffering is then not counted.
     */
    private var lastLoadTime = 0L
    /**
     * Counts rebuffers that begin within 2000 ms of the previous load finishing; only
     * resetBufferErrors sets it back to 0.
     */
    private var bufferErrorCount = 0
    /**
     * A value of 0 tells stopDetectTimer that detection is already stopped, so it returns without
     * doing anything.
     */
    private var detectStartTime = 0L

    var isDefinitionChanged = false

    var isChangeDefinition = false//是否切换过清晰度，切换过且无监听时不再自动检测网速
    private var definitionListener: DefinitionListener? = null

    /**
     * 处理缓冲状态，短时间内多次缓冲视为异常
     */
    fun handleBufferState(isBuffering: Boolean, isDragging: Boolean) {
        if (isBuffering) {//视频在缓冲
            // The watchdog starts on every buffering, including first-time and drag-caused
            // buffering, which the counting below skips.
            toggleDetection(startDetect = true, stopDetect = false)
            if (lastLoadTime == 0L) {
                log("「忽略缓冲条件：首次或者拖拽」")
                return
            }
            if (isDragging) {
                log("「忽略缓冲条件：首次或者拖拽」")
                return
            }
            log("「视频加载中」")
            // Example: a load finishes at t=5000 and buffering starts at t=6500, so the count
            // rises. The second such quick rebuffer posts the timeout event, and each later one
            // posts again until the count is reset.
            if (System.currentTimeMillis() - lastLoadTime < 2000) {
                ++bufferErrorCount
                log("「记录缓冲异常次数：${bufferErrorCount}」")
                if (bufferErrorCount >= 2) {
                    postTimeoutEvent()
                }
            }
        } else {//视频缓冲完成
            log("「视频加载完成」")
            // Recording this time makes the next buffering eligible for counting.
            lastLoadTime = System.currentTimeMillis()
            toggleDetection(
                startDetect = false,
                stopDetect = true
            )
        }
    }

    /**
     * 开启或停止加载检测
     */
    fun toggleDetection(startDetect: Boolean, stopDetect: Boolean) {
        if (startDetect) {
            startDetectTimer()
            detectStartTime = System.currentTimeMillis()
        }
        if (stopDetect) {
            stopDetectTimer()
        }
    }

    /**
     * 释放清晰度监听器
     */
    fun clearListener() {
        if (definitionListener != null) {
            definitionListener = null
        }
    }

    fun resetBufferErrors() {
        if (bufferErrorCount > 0) {
            bufferErrorCount = 0
            lastLoadTime = 0
            log("「重置缓冲次数为0」当前分辨率:$videoDefinition")
        }
    }

    /**
     * 保存分辨率
     */
    fun saveDefinitions(
        definition: String = "",
        autoDefinition: String = ""
    ) {
        MmkvStore.instance.apply {
            // Empty arguments are skipped, so a caller can store only one key, as
            // autoAssignDefinition does.
            if (definition.isNotEmpty()) put("video_definition", definition)
            if (autoDefinition.isNotEmpty()) put("auto_definition", autoDefinition)
        }
    }

    /**
     * 根据网速自动分配合适的清晰度
     */
    fun autoAssignDefinition(speed: Double) {
        // Speed is the average download speed, logged in kb/s; zero or negative speed leaves the
        // definitions unchanged.
        if (speed > 0) {
            val targetDefinition = when {
                // Example: a 1080-wide screen at 600 gets 720P, and at 900 gets 1080P. A screen
                // 720 to 1079 wide needs more than 512 for 720P. Narrower screens always get 480P.
                screenWidth >= 1080 -> {
                    when {
                        speed >= 875 -> "1080P"
                        speed <= 512 -> "480P"
                        else -> "720P"
                    }
                }

                720 <= screenWidth && screenWidth < 1080 && speed > 512 -> "720P"
                else -> "480P"
            }
            autoDefinition = targetDefinition
            log("自动分配${targetDefinition}分辨率")
            saveDefinitions(autoDefinition = targetDefinition)
            // Only autoDefinition changes, so the new pick reaches getCurrentDefinition only while
            // videoDefinition is "Auto".
            definitionListener?.onDefinitionChanged(autoDefinition)
        } else {
            log("网速无效，保持当前分辨率")
        }
    }

    /**
     * 发出异常事件
     */
    fun postTimeoutEvent() {
        AppEventBus.getInstance().postBufferException(PlayTimeoutEvent())
    }

    private fun startDetectTimer() {
        // Stopping first and then checking that both are null keeps at most one timer scheduled.
        stopDetectTimer()
        log("开启「视频加载检测」定时器")
        if (detectTimer == null && detectTask == null) {
            detectTimer = Timer()
            val task = object : TimerTask() {
                override fun run() { checkLoadTimeout() }
            }
            detectTask = task
            // The task runs at once and then every 10000 ms on the Timer's own background thread.
            detectTimer?.schedule(task, 0, 10000)
        }
    }

    /**
     * 测试实际网速
     */
    fun runSpeedTest() {
        // Without an application context there is no uid, and no test is started.
        val uid = IApplication.ContextHolder.context?.applicationInfo?.uid ?: return
        log("开始测试App「$uid」实际网速，$speedTestUrl")

        NetworkSpeedTester.startTest(uid, 3000, 1000, speedTestUrl, { result ->
            // 每秒的网速推送
            log("..\n瞬时下载速度：${result.downloadSpeed} kb/s\n上传速度：${result.uploadSpeed} kb/s\n带宽：${result.bandwidth} Mbps")
        }, { result ->
            // 测速完成，根据平均下载速度分配清晰度
            log("测网速结束 -> 平均下载速度：${result.downloadSpeed}，平均带宽：${result.bandwidth}")
            autoAssignDefinition(result.downloadSpeed)
        })
    }

    fun stopDetectTimer() {
        if (detectStartTime <= 0) return
        log("停止「视频加载检测」定时器")
        detectStartTime = 0
        detectTask?.cancel()
        detectTask = null
        detectTimer?.cancel()
        detectTimer = null
    }

    /**
     * 获得画质显示标题
     */
    fun resolveDisplayTitle(
        title: String,
        showMaxLabel: Boolean = false,
        showAutoLabel: Boolean = false
    ): String {
        // Example: "1080P-MAX" shows as "Max" unless showMaxLabel is true, and "Auto" shows the
        // current autoDefinition, such as "720P", unless showAutoLabel is true; other titles pass
        // through unchanged.
        val finalTitle = when (title) {
            "1080P-MAX" ->
                if (showMaxLabel) "1080P Max"
                else "Max"

            "Auto" ->
                if (showAutoLabel) "Auto"
                else autoDefinition

            else -> title
        }
        return finalTitle
    }

    /**
     * 修改分辨率
     */
    fun applyDefinitions(definition: String, atDefinition: String = "") {
        // Both values are saved together, and any running speed test is stopped.
        videoDefinition = definition
        if (atDefinition.isNotEmpty()) autoDefinition = atDefinition
        saveDefinitions(videoDefinition, autoDefinition)
        NetworkSpeedTester.stopTest()
    }

    /**
     * 开始检测自动分辨率
     */
    fun startAutoDetect(listener: DefinitionListener?) {
        val autoDetectSpeed = ConfigManager.instance.config.auto_detect_speed
        // Detection is skipped only when all three conditions hold; a non-null listener or a
        // nonzero auto_detect_speed always starts a test.
        if (listener == null && isChangeDefinition && autoDetectSpeed == 0) {
            log("已经切过分辨率了，不再进行自动检测")
            return
        }
        clearListener()
        // The old listener is dropped before the new one is set, which may be null;
        // autoAssignDefinition later reports the test result to it.
        definitionListener = listener; runSpeedTest()
    }

    fun isAutoMode() = videoDefinition == "Auto"

    fun markDefinitionChanged() {
        // The flag is kept both in memory and in MmkvStore, from which initialize reads it back.
        isChangeDefinition = true;MmkvStore.instance.put("is_change_definition_439", true)
    }

    /**
     * 心跳检测 视频超时判断
     */
    fun checkLoadTimeout() {
        // On timeout the timer is stopped before the event is posted, so one detection run posts a
        // single timeout from here.
        if (System.currentTimeMillis() - detectStartTime >= 10000) {
            log("加载超过10S，提示异常")
            stopDetectTimer()
            postTimeoutEvent()
        }
    }

    /**
     * Example: videoDefinition "Auto" with autoDefinition "480P" gives "480P", while
     * videoDefinition "1080P" gives "1080P".
     */
    fun getCurrentDefinition() = if (isAutoMode()) autoDefinition else videoDefinition

    /**
     * 分辨率恢复默认
     */
    fun resetDefinitions() {
        // These defaults differ from the companion's initial 720P for both fields, and are stored
        // at once.
        videoDefinition = "1080P";autoDefinition = "720P"
        MmkvStore.instance.apply {
            put("video_definition", videoDefinition)
            put("auto_definition", autoDefinition)
        }
        isDefinitionChanged = false
    }

    fun release() {
        // Drops the listener, stops detection and sets the speed back to 1.0; the stored
        // definitions are kept.
        clearListener();stopDetectTimer();playbackSpeed = 1.0f
    }

    /**
     *  切换清晰度
     */
    fun downgradeFromMax() {
        // Acts only when the effective definition is "1080P-MAX". Because applyDefinitions
        // replaces videoDefinition, this also leaves Auto mode.
        if (getCurrentDefinition() == "1080P-MAX")
            applyDefinitions("720P")
    }


    interface DefinitionListener {
        fun onDefinitionChanged(definition: String)
    }

    companion object {
        /**
         * The single shared instance is created lazily on first access; Java sees its getter as
         * instance(), and getInstance returns the same object.
         */
        @get:JvmName("instance")
        val instance by lazy { PlayerOptionUtils() }

        fun getInstance(): PlayerOptionUtils = instance

        /**
         * Only code in this class can assign videoDefinition; autoDefinition can be assigned from
         * anywhere.
         */
        var videoDefinition = "720P"//设置的视频清晰度
            private set
        var autoDefinition = "720P"//自动设置的视频清晰度

        /** Title of the auto entry in the definition list; emptied once another entry is picked. */
        var autoTitle = ""
    }

    /**
     *  读取屏幕尺寸
     */
    fun readScreenSize() {
        // autoAssignDefinition compares this width with 720 and 1080; before this call it is 0,
        // and autoAssignDefinition then picks 480P.
        screenWidth = DensityUtils.getScreenWidth()
        screenHeight = DensityUtils.getScreenHeight()
        log("屏幕宽：$screenWidth 屏幕高：$screenHeight 分辨率：$videoDefinition 自动分辨率：$autoDefinition")
    }

    private var speedOptions = mutableListOf<Speed>()
    var playbackSpeed = 1.0f
    fun getSpeedOptions(): MutableList<Speed> {
        // The list is filled on the first call and the same mutable list is returned afterwards;
        // 1.0 is the only entry built with true.
        if (speedOptions.isEmpty()) {
            speedOptions.add(Speed(0.5f, false))
            speedOptions.add(Speed(1.0f, true))
            speedOptions.add(Speed(1.5f, false))
            speedOptions.add(Speed(2.0f, false))
        }
        return speedOptions
    }

    fun initialize(context: Context) {

        MmkvStore.instance.apply {
            // Stored values replace the in-memory ones, and the current values serve as defaults
            // when a key is missing.
            videoDefinition = getString("video_definition", videoDefinition)
            autoDefinition = getString("auto_definition", autoDefinition)
            isChangeDefinition = getBoolean("is_change_definition_439", false)
        }
        readScreenSize()
        AppInfoUtils.judgeDeviceLevel(context) {
            val type = AppInfoUtils.getDeviceLevel()
            log("手机级别「$type」")
            val res = type == "2"//低配机器
        }
    }

    fun mapRatingIcons(list: List<Number>): List<Int> {
        return list.map { number ->
            when (number.toInt()) {
                1 -> R.mipmap.ic_kr_rating_1
                2 -> R.mipmap.ic_kr_rating_2
                3 -> R.mipmap.ic_kr_rating_3
                4 -> R.mipmap.ic_kr_rating_4
                5 -> R.mipmap.ic_kr_rating_5
                6 -> R.mipmap.ic_kr_rating_6
                7 -> R.mipmap.ic_kr_rating_7
                else -> 0
            }
        }
    }
}
