/*
 * Sends fire-and-forget network requests and keeps two feedback-type lists behind one shared
 * instance. Each request is launched on `defaultCoroutineScope` and returns to the caller at once.
 * The two ad methods check connectivity, call `RetrofitClient.api` on the IO dispatcher, then
 * handle the result on Main. Several other methods only launch same-named top-level functions from
 * this package. `getInstance()` creates the single instance lazily.
 */
package com.lanlaria.uwaa.http.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import ads.AdConfigStore
import reporting.ErrorReporter
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.defaultCoroutineScope
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.EmptyEntity
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.utils.ConnectivityChecker
import com.lanlaria.uwaa.utils.RechargeOffUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApiRequest {

    /**
     * Both lists may be null; `clear()` empties and nulls them, while `deselectAll()` keeps their
     * entries.
     */
    var feedbackTypeList: MutableList<FeedbackTypeEntity>? = null
    var secondaryFeedbackTypeList: MutableList<FeedbackTypeEntity>? = null

    fun reportAdData(
        adType: Int,
        advertType: Int,
        adAction: Int,
        adId: String,
        adSpaceId: String,
        adExtend: String,
        testName: String
    ) {
        // Nothing is returned to the caller, so results and failures are never seen at the call
        // site.
        defaultCoroutineScope.launch {
            try {
                // When offline, the coroutine ends without sending anything and without reporting
                // an error.
                if (!ConnectivityChecker.isConnected()) return@launch
                val body: BaseEntity<EmptyEntity> = withContext(Dispatchers.IO) {
                    // The Int arguments are sent as text, so an `adType` of 3 goes out as "3".
                    val map = mapOf(
                        "ad_type" to adType.toString(),
                        "advert_type" to advertType.toString(),
                        "ad_action" to adAction.toString(),
                        "ad_id" to adId,
                        "ad_space_id" to adSpaceId,
                        "ad_extends" to adExtend,
                        "test_name" to testName
                    )
                    RetrofitClient.api.reportAdDataCensus(map)
                }
                withContext(Dispatchers.Main) {
                    if (body.code == 0 && body.data != null) {
                        val data = body.data
                    } else {
                        val code = body.code
                        val msg = body.msg.isEmpty()
                    }
                }
            } catch (e: Exception) {
                // Any Exception thrown by the connectivity check or the Retrofit call lands here
                // and is reported on the Main thread.
                withContext(Dispatchers.Main) {
                    ErrorReporter.report(e)
                    val msg = e.message
                }
            }
        }
    }

    fun loadAdvertisingList() {
        defaultCoroutineScope.launch {
            try {
                if (!ConnectivityChecker.isConnected()) return@launch
                val body: BaseEntity<List<AdConfigInfo>> = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getAdConfigList()
                }
                withContext(Dispatchers.Main) {
                    // Only code 0 with non-null data counts as success; any other reply skips
                    // `AdConfigStore`, so whatever it held before stays.
                    if (body.code == 0 && body.data != null) {
                        val data = body.data
                        AdConfigStore.setAdConfigList(data)
                    } else {
                        val code = body.code
                        val msg = body.msg.isEmpty()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ErrorReporter.report(e)
                    val msg = e.message
                }
            }
        }
    }

    fun reloadAll() {
        // The first two calls run in this order on the caller's thread, but the two loads launch
        // their own coroutines. `reloadAll` therefore returns before either load finishes, and the
        // loads have no fixed completion order.
        ReportApiErrorUseCase.instance.flushPending()
        RechargeOffUtils.fetchRechargeOffItem()
        loadAdvertisingList()
        loadH5AdvertisingList()
    }

    fun clear() {
        // The list is emptied before the reference is dropped, so any other holder of the same
        // list object also sees it empty.
        feedbackTypeList?.let { list ->
            list.clear()
            feedbackTypeList = null
        }
        secondaryFeedbackTypeList?.let { list ->
            list.clear()
            secondaryFeedbackTypeList = null
        }
    }

    fun loadH5AdvertisingList() {
        defaultCoroutineScope.launch {
            h5advertisingList()
        }
    }

    fun queryGoogleCurrencyCode(query: (String) -> Unit) {
        defaultCoroutineScope.launch {
            // The fully qualified name is needed because an unqualified call would resolve to this
            // member and recurse.
            com.lanlaria.uwaa.http.api.queryGoogleCurrencyCode(query)
        }
    }

    fun reportAppStart(content: Int, isReg: Boolean, type2: Boolean, isLog: Boolean) {
        defaultCoroutineScope.launch {
            com.lanlaria.uwaa.http.api.reportAppStart(content, isReg, type2, isLog)
        }
    }

    /** Completes a task while owner is alive, e.g. the H5 ad reward on the player page. */
    fun completeTaskV2(taskId: Int, taskSource: Int, seriesId: Int, seriesNo: Int, owner: LifecycleOwner) {
        // Running in `owner.lifecycleScope` cancels the request when the owner is destroyed; the
        // result callback is empty.
        owner.lifecycleScope.launch { CompleteTaskV2Request(taskId, taskSource, seriesId, seriesNo) {}.run() }
    }

    fun getUserInfo() {
        defaultCoroutineScope.launch { com.lanlaria.uwaa.http.api.getUserInfo() }
    }

    fun deselectAll() {
        // Null lists are skipped; only the `isSelect` flags change.
        feedbackTypeList?.forEach { it.isSelect = false }
        secondaryFeedbackTypeList?.forEach { it.isSelect = false }
    }

    companion object {
        @Volatile private var instance: ApiRequest? = null
        fun getInstance(): ApiRequest = instance ?: synchronized(this) {
            instance ?: ApiRequest().also { instance = it }
        }
    }

}
