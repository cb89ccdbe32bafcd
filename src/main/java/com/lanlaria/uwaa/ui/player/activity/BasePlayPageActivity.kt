package com.lanlaria.uwaa.ui.player.activity

import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.http.entity.VideoDetailInfo
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.dialog.CommonTipsDialog.TipsClickListener
import com.lanlaria.uwaa.ui.player.utils.AdUnlockType
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SnackToast
import errors.report
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BasePlayPageActivity : BaseActivity() {

    /**
     * Exceptions from this call reach the caller, unlike in the task methods below.
     */
    private suspend fun getAdvertisingList(): BaseEntity<List<AdConfigInfo>> =
        withContext(Dispatchers.IO) { RetrofitClient.api.getAdConfigList() }

    private suspend fun completeTask(map: Map<String, Any>, needShow: Boolean) {
        try {
            // With no network, the request is skipped silently, with no toast or report.
            if (NetworkMonitor.isNetworkAvailable()) {
                val result = withContext(Dispatchers.IO) { RetrofitClient.api.completeTask(map) }
                withContext(Dispatchers.Main) {
                    // A toast shows only for code 0 with non-null data, needShow true and status 0
                    // or 1. Other statuses show nothing.
                    if (result.code == 0) {
                        result.data?.let {
                            if (needShow) {
                                if (it.status == 0) {
                                    SnackToast.showToast(getString(R.string.watch_task_toast, it.progress.orEmpty()))
                                } else if (it.status == 1) {
                                    SnackToast.showToast(getString(R.string.watch_task_toast, it.progress.orEmpty()))
                                }
                            }
                        }
                    } else {
                        result.msg.takeIf { it.isNotEmpty() }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures from the request or the UI step are reported on the main thread and not
            // rethrown, so the caller's coroutine continues.
            withContext(Dispatchers.Main) {
                e.report(); e.message
            }
        }
    }

    private suspend fun changeSeriesFollow(
        map: Map<String, Any>, delete: Int,
        isAuto: Boolean, detail: VideoDetailInfo
    ) {
        try {
            if (NetworkMonitor.isNetworkAvailable()) {
                val result = withContext(Dispatchers.IO) { RetrofitClient.api.changeSeriesFollow(map) }
                withContext(Dispatchers.Main) {
                    if (result.code == 0) {
                        result.data?.let {
                            // The toast text and detail.is_followed both follow the server's added
                            // flag, not the requested action.
                            val message = if (it.added) getString(R.string.favorite_drama) else getString(R.string.cancel_favorite)
                            SnackToast.showToast(message)
                            delete.let { followLy ->
                                detail.is_followed = it.added
                            }
                        }
                    } else {
                        result.msg.takeIf { it.isNotEmpty() }
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.report(); e.message
            }
        }
    }

    /**
     * The named subclass keeps the generic Map<Int, AdUnlockRecordEntity> type available to Gson
     * at runtime, which type erasure would otherwise drop.
     */
    class AdUnlockRecordTypeToken : TypeToken<Map<Int, AdUnlockRecordEntity>>()


    class DefinitionFallbackListener(
        private val videoItem: VideoItem,
        private val mActivity: BasePlayPageActivity,
        private val playType: String,
    ) : PlayerOptionUtils.DefinitionListener {
        override fun onDefinitionChanged(definition: String) {
            var moduleName = definition

            // 当前清晰度不存在时，480P 回退到 720P
            var current = videoItem.progressive.firstOrNull { it.title == moduleName }
            // Fallback only applies to 480P. Any other missing definition leaves current null, so
            // nothing is switched or logged. The logged name becomes 720P so the event records the
            // definition actually played.
            if (current == null && moduleName == "480P") {
                current = videoItem.progressive.firstOrNull { it.title == "720P" }
                moduleName = "720P"
            }
            if (current != null) {
                // A missing video_url is passed as an empty string rather than skipping the
                // switch.
                mActivity.choiceProgressives(playType, current.video_url ?: "")
                mActivity.fbProgressivesEvent("sr_auto", moduleName)
            }
        }
    }


    class UnlockRechargeListener(
        private val adUnlockValue: String,
        private val mContext: BasePlayPageActivity,
    ) : TipsClickListener {
        override fun onConfirm() {
            // Only the layout unlock type opens the recharge dialog on confirm. Other values do
            // nothing.
            if (adUnlockValue == AdUnlockType.UNLOCK_LAYOUT.value) {
                mContext.showRechargeDialog()
            }
        }
    }
}
