/*
 * Collects app events as AppReportParameter objects and sends them to the server's reportDataV3
 * endpoint as a JSON array under the "report_data" key, keeping unsent events in a local
 * repository. initDb wires the repository, loads batch size and interval from config and starts a
 * main-thread timer. Each tick calls directReport, which flows through checkReport,
 * reportInBatches and sendReportBatch; a successful batch ends in deleteEvents. reportSingle sends
 * one event at once and falls back to insertEvent, which stores it and checks whether enough rows
 * exist for a batch. All background work shares one coroutine scope, which renewScopeIfInactive
 * recreates when it is missing or no longer active.
 */
package com.lanlaria.uwaa.event

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.text.format.Formatter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.room.entity.AppReportParameter
import com.lanlaria.uwaa.room.repository.LocalEventRepository
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.MainThreadUtils
import com.lanlaria.uwaa.room.StorageGuard
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 应用事件
 *
 */
class GlobalAppEvent {
    /**
     * Built with a SupervisorJob, so a failing child job does not cancel its siblings;
     * renewScopeIfInactive and onNetworkRestored replace it.
     */
    private var scope: CoroutineScope? = null
    private var repository: LocalEventRepository? = null // 本地事件仓库

    /**
     * Set in initDb and passed to StorageGuard before every insert.
     */
    private var appContext: Context? = null
    /**
     * Main-thread handler that runs the RepeatingTask, so timer callbacks start on the main thread
     * before hopping into the scope.
     */
    val handler = MainThreadUtils.getMainHandler()
    /**
     * Kept so stopReportTimer can remove the pending post of the current loop.
     */
    private var reportTask: RepeatingTask? = null

    /**
     * 是否启用上报，默认启用是true
     */
    private var isEnable = true
    /**
     * The getter builds the instance on first access, so after that it is non-null even though the
     * type is nullable.
     */
    private var gson: Gson? = null
        get() {
            if (field == null) {
                field = GsonBuilder()
                    .registerTypeAdapter(AppReportParameter::class.java, EmptyStringAsNullTypeAdapter())
                    .create()
            }
            return field
        }
    /**
     * Time of the last threshold check from the insert path; 0 means no check has run yet.
     */
    private var lastCheckTime = 0L

    // 内存状态
    private var isLowMemory: Boolean = false
    /**
     * Human-readable available/total memory, used only in the initDb log.
     */
    private var memoryInfo: String = ""

    // 跳过第一次的时间间隔输出
    private var skipNextTimerTick = false

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance share
         * one instance.
         */
        private val lazyInstance = lazy { GlobalAppEvent() }

        // 上报间隔秒数
        private var reportSeconds = 30
        /**
         * Both the batch size and the row count that triggers a report from the insert path;
         * loadConfig may overwrite it.
         */
        private var maxReportSize = 50

        fun getInstance(): GlobalAppEvent {
            return lazyInstance.value
        }
        fun getLazyInstance() = getInstance()

        fun getReportSeconds(): Int {
            return reportSeconds
        }

        fun log(msg: String) {
            DebugLog.logOne("-> $msg")
        }

    }

    fun isEnabled(): Boolean {
        return isEnable
    }

    /**
     * Always assigns a fresh scope, unlike renewScopeIfInactive; jobs already launched in the
     * previous scope keep running there.
     */
    fun onNetworkRestored(isInBackground: Boolean) {
        scope = this.createScope()
        if (isInBackground) {
            directReport(3)
        }
    }

    /**
     * Sends one event immediately as a one-element array so the payload matches the batch shape; a
     * non-zero code, null data or an exception stores the event through insertEvent for a later
     * batch.
     */
    fun reportSingle(appReportParameter: AppReportParameter) {
        if (!isEnable) return
        val s: String? = gson?.toJson(listOf(appReportParameter))
        reportDataV3(
            s,
            onSuccess = {
                if (DebugLog.isEnabled()) Companion.log("realTimeReport<ReportDataV3> success<2>" + AppReportParameter.dump(appReportParameter) + "\n$s")
            },
            onError = {
                if (DebugLog.isEnabled()) Companion.log(
                    "realTimeReport<ReportDataV3> error<2> insetEvent ->" + AppReportParameter.dump(
                        appReportParameter
                    ) + "\n" + s
                )
                insertEvent(appReportParameter)
            })
    }

    /**
     * 分批上报
     */
    private fun reportInBatches(list: MutableList<AppReportParameter>) {
        // 计算完整批次数
        val reportCount = list.size / maxReportSize
        // 计算最后一批的大小（可能不足 maxReportSize）
        val finalSize = list.size - maxReportSize * reportCount
        // Example: 123 rows with maxReportSize 50 gives reportCount 2 and finalSize 23.
        log("reportCount{$reportCount} finalSize{$finalSize}")
        // The range excludes its upper end, giving batches [0,50) and [50,100) for the example
        // above.
        for (i in 0..<reportCount) {
            val start = i * maxReportSize
            val end = start + maxReportSize
            // subList returns a view backed by list, so the batch holds the same objects as list.
            val subList = subListOf(list, start, end)
            val json = toJsonList(subList)
            sendReportBatch(json, subList)
        }

        // 处理剩余数据
        if (finalSize > 0) {
            // The remainder in the example is [100,123).
            val start = reportCount * maxReportSize
            val end = list.size // 安全边界处理
            val finalBatch = subListOf(list, start, end)
            val finalJson = toJsonList(finalBatch)
            sendReportBatch(finalJson, finalBatch)
        }
    }

    /**
     * 发送上报批次数据
     */
    private fun sendReportBatch(
        json: String?,
        finalBatch: MutableList<AppReportParameter>
    ) {
        // 标记当前批次为已上报
        updateEvents(finalBatch)
        // A null JSON sends nothing, but the batch has already been passed to updateEvents above.
        if (json != null) {
            // Uses the current scope without renewing it; if scope is null, the batch is not sent.
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        val response = RetrofitClient.api.reportDataV3(
                            mapOf("report_data" to json)
                        )
                        // Only this outcome leads to deleteEvents; a failed response or an
                        // exception issues no delete from this method.
                        if (response.code == 0 && response.data != null) {
                            if (DebugLog.isEnabled()) log("reportDataV3 success<1> \n↓↓↓\n$json\n---")
                            // 删除已上报的事件
                            deleteEvents(finalBatch)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
    private fun toJsonList(list: MutableList<AppReportParameter>): String? {
        val json = gson?.toJson(list)
        return json
    }

    private fun subListOf(
        list: MutableList<AppReportParameter>,
        start: Int,
        end: Int
    ): MutableList<AppReportParameter> {
        val subList = list.subList(start, end)
        return subList
    }

    /**
     * One lambda instance is passed to each RepeatingTask that startReportTimer creates.
     */
    private val timerCallback = { onReportTimerTick() }

    /**
     * startReportTimer posts the task immediately, so that first run is swallowed here and the
     * first real report comes one interval later.
     */
    private fun onReportTimerTick() {
        if (skipNextTimerTick) {
            skipNextTimerTick = false
            return
        }
        directReport(1)
    }

    // 可重复执行的定时任务
    private class RepeatingTask(
        private val handler: Handler,
        private val callback: () -> Unit
    ) : Runnable {
        /**
         * The callback runs before the reschedule, and the delay is read on every run, so a new
         * reportSeconds applies from the next delay on; 30 seconds gives 30000 ms.
         */
        override fun run() {
            callback()
            handler.postDelayed(this, getReportSeconds() * 1000L)
        }
    }


    /**
     * 启动定时任务
     * 第一次启动的时候，跳过第一次时间间隔执行
     */
    fun startReportTimer() {
        if (!isEnable) return
        // Must be set before the post below so the immediate run is the one skipped.
        skipNextTimerTick = true
        log("startReportEventTimer")
        // Removes any earlier loop so two timers never post together.
        stopReportTimer()
        reportTask = RepeatingTask(handler, timerCallback)
        // 立即开始首次执行
        handler.post(reportTask!!)
    }

    /**
     * 停止定时任务
     */
    fun stopReportTimer() {
        // Only pending posts are removed; reportTask itself is kept.
        reportTask?.let {
            handler.removeCallbacks(it)
        }
    }


    /**
     * 上报数据
     * 服务端返回 code 为 0 且有数据时视为上报成功
     * @param s 上报的数据
     * @param onSuccess 上报成功的回调
     * @param onError 上报失败的回调
     */
    private fun reportDataV3(s: String?, onSuccess: () -> Unit, onError: () -> Unit) {
        if (!isEnable) return
        renewScopeIfInactive()
        scope?.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A null payload returns without calling either callback.
                    if (s == null) return@withContext
                    // The inner launch runs in the same scope, so the outer withContext finishes
                    // right after launching; a null scope at this point reports through onError.
                    scope?.let {
                        it.launch {
                            try {
                                withContext(Dispatchers.IO) {
                                    val response = RetrofitClient.api.reportDataV3(
                                        mapOf("report_data" to s)
                                    )

                                    if (response.code == 0 && response.data != null) {
                                        onSuccess()
                                    }else{
                                        onError()
                                    }
                                }
                            } catch (e: Exception) {
                                // Network and parsing exceptions also go to onError, so
                                // reportSingle falls back to storing the event.
                                onError()
                            }
                        }
                    } ?: onError()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sets is_report to 1 on the given objects, which with a subList also changes the elements of
     * the source list, then passes them to repo.deleteEvents; errors are ignored.
     */
    fun updateEvents(
        appReportParameters: MutableList<AppReportParameter>
    ) {
        if (!isEnable) return
        val repo = this.getRepository() ?: return
        renewScopeIfInactive()
        scope?.launch {
            // Stops waiting after 3000 ms and yields null instead of throwing.
            withTimeoutOrNull(3000) {
                try {
                    withContext(Dispatchers.IO) {
                        // 修改事件上传状态
                        appReportParameters.forEach { model ->
                            model.is_report = 1
                        }
                        // 更新数据库
                        repo.deleteEvents(appReportParameters)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Recreates the scope when it is null or its job is no longer active, for example after
     * cancellation.
     */
    private fun renewScopeIfInactive() {
        if ((scope != null && !scope!!.isActive)
            || scope == null
        ) {
            scope?.cancel()
            scope = null
            scope = this.createScope()
        }
    }

    /**
     * 更新内存信息
     */
    private fun updateMemoryInfo(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)
        isLowMemory = info.lowMemory
        // Formatter.formatFileSize turns byte counts into size strings that follow the context's
        // locale.
        memoryInfo = "可用/总共：" + Formatter.formatFileSize(
            context, info.availMem
        ) + "/" + Formatter.formatFileSize(context, info.totalMem)
    }

    /**
     * 检查上报
     */
    private suspend fun checkReport(repo: LocalEventRepository?, isDirect: Boolean) {
        if (!isEnable) return
        // The insert path is throttled and needs a row threshold; the direct path skips both.
        if (!isDirect) {
            // 400毫秒内不重复检查，避免频繁操作数据库
            val now = System.currentTimeMillis()
            // Example: a check at t=1000 makes one at 1300 return early, while one at 1401 runs.
            if (lastCheckTime > 0 && now - lastCheckTime <= 400) {
                return
            }
            lastCheckTime = now
            repo?.let {
                val list = repo.getEvents()
                list?.let {
                    // With maxReportSize 50, 49 stored rows send nothing and 50 rows send one
                    // batch.
                    if (list.size >= maxReportSize) {
                        log("checkReport dbSize{${list.size}}")
                        reportInBatches(list)
                    } else {
                        log("No Report dbSize{${list.size}}")
                    }
                }
            }
        } else {
            repo?.let {
                // maxReportSize is the argument to getEventById, and the returned list is split by
                // reportInBatches like the periodic path.
                repo.getEventById(maxReportSize)?.let {
                    log("directReport dbSize{${it.size}}")
                    reportInBatches(it)
                }
            }
        }
    }

    /**
     * Only the first and last report_id are passed to deleteEventsBetween as bounds, so the list
     * order decides the deleted range.
     */
    fun deleteEvents(deleteList: MutableList<AppReportParameter>) {
        if (!isEnable) return
        // An empty list returns here, which also keeps deleteList[0] from failing.
        if (deleteList.isNotEmpty()) {
            val repo = this.getRepository() ?: return
            renewScopeIfInactive()
            scope?.launch {
                try {
                    withContext(Dispatchers.IO) {
                        val startReportId = deleteList[0].report_id
                        val endReportId = deleteList[deleteList.size - 1].report_id
                        log("deleteEvents startReportId{$startReportId}-endReportId{$endReportId}")
                        repo.deleteEventsBetween(
                            startReportId, endReportId
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 主动检查并上报
     * @param type 触发类型：1 定时器，2 回到前台，3 网络恢复
     */
    fun directReport(type: Int) {
        if (!isEnable) return
        // type only selects the log line; any other value still reports, without a log.
        when (type) {
            1 -> log("Timer：seconds{" + reportSeconds + "}S -> checkReport")
            2 -> log("foregroundApp -> checkReport")
            3 -> log("networkRestore -> checkReport")
            else -> {}
        }
        // getRepository may call initDb, which also starts the timer.
        val repo = this.getRepository() ?: return
        renewScopeIfInactive()
        scope?.launch {
            try {
                withContext(Dispatchers.IO) {
                    // isDirect = true bypasses the 400 ms throttle and the row threshold.
                    checkReport(repo, true)
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Initializes on first use; returns null while the application context is unavailable.
     */
    fun getRepository(): LocalEventRepository? {
        if (repository == null) {
            this.initDb()
        }
        return repository
    }

    private fun createScope(): CoroutineScope {
        // Default dispatcher for launches; database and network calls switch to IO explicitly.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    /**
     * Order matters: the repository is set before the enable check so getRepository stops
     * retrying, memory is read before loadConfig because it uses isLowMemory, and the timer starts
     * last so it uses the loaded interval.
     */
    fun initDb() {
        val context = IApplication.getInstance().applicationContext
        if (context != null) {
            appContext = context
            repository = LocalEventRepository.getInstance().apply {
                initDao()
            }
            // When disabled, initialization stops before the scope and the timer are created.
            if(!isEnabled()) {
                log("不使用上报功能")
                return
            }
            scope = this.createScope()
            updateMemoryInfo(context)
            loadConfig()

            log(
                "initDb \n-" + context + "\n-" + repository + "\n-" + scope + "\n-maxReportSize{" + maxReportSize + "}\n-reportSeconds{" + reportSeconds + "}\n-isLowMemory{" + isLowMemory + "--" + memoryInfo + "}"
            )

            startReportTimer()
        }
    }

    /**
     * Zero or negative config values keep the current ones; a config of 100 with low memory gives
     * 10, while a config of 0 keeps 50 even with low memory.
     */
    private fun loadConfig() {
        val configEntity = ConfigManager.getInstance().getConfig()
        val reportV3EveryEvents = configEntity.report_v3_every_events
        val reportV3EverySeconds = configEntity.report_v3_every_seconds

        if (reportV3EveryEvents > 0) {
            maxReportSize = configEntity.report_v3_every_events
            // 低内存时减小批次大小
            if (isLowMemory) {
                maxReportSize = 10
            }
        }
        if (reportV3EverySeconds > 0) reportSeconds = configEntity.report_v3_every_seconds
        log("config： report_v3_every_events{$reportV3EveryEvents} report_v3_every_seconds{$reportV3EverySeconds}")
    }

    /**
     * 新增事件
     *
     * @param appReportParameter AppReportParameter
     */
    fun insertEvent(appReportParameter: AppReportParameter) {
        if (!isEnable) return
        val repo = this.getRepository() ?: return
        renewScopeIfInactive()
        scope?.launch {
            withTimeoutOrNull(3000) {
                try {
                    withContext(Dispatchers.IO) {
                        // When storage is insufficient, the event is dropped without a log.
                        val canInsert = StorageGuard.isStorageSufficient(appContext)
                        if (canInsert) {
                            if (DebugLog.isEnabled()) log("insertEvent " + AppReportParameter.dump(appReportParameter))
                            repo.insertEvent(appReportParameter)
                            // Runs the throttled threshold check after every stored event.
                            checkReport(repo, false)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    // 自定义序列化器：名称含 value 的字段仅在为非空字符串时输出，并跳过 report_id 与 is_report
    class EmptyStringAsNullTypeAdapter : JsonSerializer<AppReportParameter> {
        /**
         * Reads the runtime class's own declared fields by reflection, so inherited fields are not
         * included.
         */
        override fun serialize(
            src: AppReportParameter?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            val jsonObject = JsonObject()
            if (src != null) {
                val fields = src.javaClass.declaredFields
                for (field in fields) {
                    // Lets private fields be read.
                    field.isAccessible = true
                    try {
                        val value = field.get(src)
                        val fieldName = field.name
                        // 名称含 value 的字段为空字符串或非字符串时不输出
                        if (fieldName.contains("value")) {
                            if (value is String && !TextUtils.isEmpty(value)) {
                                if (context != null) {
                                    jsonObject.add(fieldName, context.serialize(value))
                                }
                            }
                        } else {
                            // These two fields are left out of the payload.
                            if (fieldName != "report_id"
                                && fieldName != "is_report"
                            ) {
                                if (context != null) {
                                    jsonObject.add(fieldName, context.serialize(value))
                                }
                            }
                        }

                    } catch (e: IllegalAccessException) {
                        // A failure on one field is printed and skipped; the other fields are
                        // still written.
                        e.printStackTrace()
                    }
                }
            }
            // A null src gives an empty JSON object.
            return jsonObject
        }
    }
}
