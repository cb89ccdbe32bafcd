/*
 * Queues API failures, one per endpoint, and uploads the whole queue as one JSON report.
 * recordApiError filters out repeats, builds an entity with device and user fields, and merges it
 * into errorMap under the URL minus its scheme; it then calls sendReports, as do flushPending and
 * flushOnResume. The reporting flag allows only one upload in flight, and ReportCallback clears
 * it. On failure the callback saves the map to MMKV. On success it removes the uploaded entries
 * and saves the rest; init reloads this saved map.
 */
package com.lanlaria.uwaa.http.exception

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.http.entity.ApiErrorEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.utils.GsonManager as AppConfigProvider
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.AppLanguageManager as LocalKeyProvider
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.UserSessionManager
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object ReportApiErrorUseCase {
    val instance get() = this

    /**
     * While true, sendReports returns at once; only ReportCallback or the catch in sendReports
     * sets it back to false.
     */
    @Volatile
    private var reporting = false
    /**
     * Code of the last accepted error. The next error with the same code is dropped even for
     * another URL, e.g. 500 on "/a" then 500 on "/b" records only the first.
     */
    var lastErrorCode = 0

    private val errorMap: ConcurrentHashMap<String, ApiErrorEntity> =
        ConcurrentHashMap<String, ApiErrorEntity>()
    private var deviceId: String = ""
    private var appKey: String = ""
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }
    /**
     * Makes the first flushOnResume call a no-op.
     */
    private var skipFirstFlush = true
    /**
     * If this is null, nothing is loaded from storage and sendReports builds no payload.
     */
    private var gson: Gson? = AppConfigProvider.getInstance().gson

    init {
        // 加载持久化的API错误信息
        getLocalReportData()
    }


    /**
     * Reads the map that ReportCallback saves; a parse error is ignored and leaves errorMap as it
     * was.
     */
    private fun getLocalReportData() {
        val jsonStr = MmkvStore.getInstance().getString("app_api_error_info_map")
        if (jsonStr.isNullOrEmpty()) return
        try {
            val localMap: ConcurrentHashMap<String, ApiErrorEntity>? = gson?.fromJson(
                jsonStr,
                object : TypeToken<ConcurrentHashMap<String, ApiErrorEntity>>() {}.type
            )
            if (!localMap.isNullOrEmpty()) {
                errorMap.putAll(localMap)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 记录API错误信息
     */
    fun recordApiError(
        serverTime: Long = 0L,
        statusCode: Int,
        statusHash: String = "",
        apiUrl: String = "",
        responseBody: String = "",
        requestId: String = "",
        apiParams: String = "",
    ) {
        if (DebugLog.isEnabled()) return
        // Without "://" the whole URL becomes the key.
        val urlKey = apiUrl.substringAfter("://")
        // 判断后台之前是否上报过
        var needReportNow = shouldReport(urlKey, statusCode)
        // 无需上报或者此次请求中已经上报过
        if (!needReportNow || lastErrorCode == statusCode)
            return
        // 判断是否为上报地址
        if (urlKey.contains("reportDataV3") || urlKey.contains("eventTrack") || urlKey.contains("initConfig")) {
            return
        }
        // Device and app values are fetched on first use and cached for the process.
        if (deviceId.isEmpty()) {
            deviceId = AppInfoUtils.deviceKey
        }
        if (appKey.isEmpty()) {
            appKey = AppInfoUtils.networkType
        }
        lastErrorCode = statusCode
        val apiErrorEntity = ApiErrorEntity(
            deviceId,
            "4.0.1",
            "Android",
            AppInfoUtils.osVersion,
            AppInfoUtils.model,
            appKey,
            serverTime,
            statusCode,
            statusHash,
            "$apiUrl/$apiParams",
            responseBody,
            requestId,
        )
        // Only set when a session user exists; since && binds tighter than ||, VIP means
        // sub_vip_type 1 or 2, or both vip_type > 0 and user_identity == 1.
        getUserInfo()?.let {
            val isVip =
                it.sub_vip_type == 1 || it.sub_vip_type == 2 || it.vip_type > 0 && it.user_identity == 1
            apiErrorEntity.uid = it.uid.toString()
            apiErrorEntity.user_status = it.account_type
            apiErrorEntity.is_vip = if (isVip) 1 else 0
            apiErrorEntity.country_code = it.country_code ?: ""
            apiErrorEntity.language = LocalKeyProvider.getCurrentLanguage()
        }

        // compute replaces an entry atomically for this key, even if another thread recorded the
        // same URL meanwhile.
        errorMap.compute(urlKey) { _, oldErrorEntity ->
            mergeEntry(
                apiErrorEntity,
                statusCode,
                urlKey,
                oldErrorEntity
            )
        }
        sendReports()
    }

    /**
     * 判断后台之前是否上报过
     * @return false 不需要上报
     */
    private fun shouldReport(apiUrl: String, statusCode: Int): Boolean {
        val entity = errorMap[apiUrl]
        return entity == null || entity.error_code != statusCode
    }

    private fun mergeEntry(
        apiErrorEntity: ApiErrorEntity,
        statusCode: Int,
        key: String,
        oldErrorEntity: ApiErrorEntity?,
    ): ApiErrorEntity {
        // Same code keeps the older entity and its original fields; a different code replaces it.
        return if (oldErrorEntity != null && oldErrorEntity.error_code == statusCode) {
            oldErrorEntity
        } else {
            apiErrorEntity
        }
    }

    @Synchronized
    private fun sendReports() {
        try {
            if (reporting || errorMap.isEmpty()) return
            reporting = true
            // The snapshot records exactly what was sent, so the callback can remove just those
            // entries.
            val uploadData = errorMap.toMap()
            val uploadDataValues = uploadData.values.toList()
            val apiErrorEntityString = gson?.toJson(uploadDataValues) ?: ""
            if (apiErrorEntityString.isEmpty()) return
            // Double-encoded: report_data holds the entity array as a JSON string, not as a nested
            // array.
            val jsonParams = gson?.toJson(mapOf("report_data" to apiErrorEntityString)) ?: ""
            val body =
                jsonParams.toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder().url("https://log-report.example/api/logs/report")
                .post(body)
                .build()
            val call = httpClient.newCall(request)
            // Asynchronous; the outcome arrives in ReportCallback, and the catch below clears the
            // flag if building or enqueueing throws.
            FirebasePerfOkHttpClient.enqueue(call, ReportCallback(uploadData))
        } catch (_: Exception) {
            reporting = false
        }
    }

    /**
     * 获取当前用户信息
     */
    private fun getUserInfo(): UserInfo? = UserSessionManager.getInstance().userInfo


    fun flushPending() = sendReports()

    fun flushOnResume() {
        if (skipFirstFlush) {
            skipFirstFlush = false
            return
        }
        sendReports()
    }

    /**
     * uploadData is the snapshot taken in sendReports; the callback reads and writes the object's
     * private state.
     */
    class ReportCallback(private val uploadData: Map<String, ApiErrorEntity>) : Callback {

        /**
         * Entries stay in errorMap, and the whole map is saved so a later flush or restart can
         * retry them.
         */
        override fun onFailure(call: Call, e: IOException) {
            reporting = false
            // 錯誤缓存到本地
            MmkvStore.getInstance().put("app_api_error_info_map", gson?.toJson(errorMap) ?: "")
        }

        override fun onResponse(call: Call, response: Response) {
            reporting = false
            response.close()
            // On a non-2xx status the flag is cleared but the entries stay in memory only and are
            // not saved.
            if (response.isSuccessful) {
                // Removal is by key and value, so an entry replaced with a new code during the
                // upload stays queued.
                uploadData.forEach { (key, value) -> errorMap.remove(key, value) }
                // 錯誤缓存到本地
                MmkvStore.getInstance().put("app_api_error_info_map", gson?.toJson(errorMap) ?: "")
            }
        }

    }
}
