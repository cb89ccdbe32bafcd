/*
 * Loads a series' episode list and fills the play page with it. SeriesPlayListLauncher is a
 * no-argument callback that calls launchSeriesPlayList. When the device is connected,
 * launchSeriesPlayList fetches the list on the IO dispatcher and hands the response to
 * renderPlayList on Main. When offline, it builds the list from the detail already loaded.
 * Rendering hides the loading view, shows a one-time guide for multi-episode series, sets the
 * pager items and position, and stores the prepared detail in mHelperIns before the follow,
 * recharge, rating and play-report calls. Bad responses and exceptions show the not-found view and
 * report the code, and code -0x3 is also recorded as an API error.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.entity.PlayInfo
import android.app.Activity
import android.view.View
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.databinding.ViewPlayerGuideBinding
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.player.utils.PlayerApi
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.ConnectivityChecker
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.SpUtils
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the activity, binding and detail so the launch can be handed over as a plain () -> Unit,
 * as VodUtils.checkVodInitSuccess receives it.
 */
internal class SeriesPlayListLauncher(
    private val activity: BasePlayPageActivity<*, *>,
    private val binding: ActivityVodPlayPageBinding,
    private val result: VideoDetailEntity
) : () -> Unit {
    override fun invoke() {
        activity.launchSeriesPlayList(binding, result)
    }
}


internal fun renderPlayList(resp: BaseEntity<List<PlayInfo>>, binding: ActivityVodPlayPageBinding, result: VideoDetailEntity, activity: BasePlayPageActivity<*, *>) {
    // Success needs both code 0 and non-null data; a zero code with null data still takes the
    // error branch.
    if (resp.code == 0 && resp.data != null) {
        // The result res carries both the detail used for the title and follow check and the list
        // that becomes the pager items.
        val res = VideoPlayHelper.instance.prepareSeriesData(result, resp.data!!)
        binding.viewLoading.root.apply {
            visibility = View.GONE
            LottieHelper.stop(binding.viewLoading.laLoading)
        }
        binding.tvTitlePor.text = res.detail.series_name
        binding.viewGuide.let { stub ->
            if (res.list.size > 1) {
                // The guide is shown only once
                val hasShowed = SpUtils.getInstance().getBoolean("play_page_showed_guide", false)
                if (!hasShowed) {
                    SpUtils.getInstance().put("play_page_showed_guide", true)
                    var stubBinding: ViewPlayerGuideBinding? = null
                    // A ViewStub loses its parent once inflated, so inflation happens at most
                    // once; otherwise stubBinding stays null and the runnable below receives null.
                    if (stub.parent != null) {
                        stubBinding = ViewPlayerGuideBinding.bind(stub.inflate()).apply {
                            root.setOnClickListener(HideViewStubClickListener(stub))
                            LottieHelper.play(activity.mContextPef?.get() as Activity?, guideView, "lottie/play_page_guide.json", loop = true)
                        }
                    }
                    // After 3000 ms HideGuideViewRunnable gets the stub and the binding, which may
                    // be null.
                    activity.mHandler.postDelayed(HideGuideViewRunnable(stub, stubBinding), 3000L)
                }
                // For a multi-episode series the stub is visible on the first visit and gone
                // afterwards; lists of zero or one episode leave the stub and guideVisible
                // untouched.
                stub.visibility = if (hasShowed.not()) View.VISIBLE else View.GONE
                activity.mHelperIns.guideVisible = hasShowed.not()
            }
        }
        // The index is read before the items are replaced and is then applied without a smooth
        // scroll.
        val curPosition = activity.mHelperIns.videoPlayMode
        activity.mPageView?.items = res.list
        activity.mPageView?.setCurrentItem(curPosition, false)
        activity.mHelperIns.videoDetail = res
        activity.syncProgressForYou(true)
        activity.getSeriesInfo()
        // Follows only when auto-follow is enabled and is_collect is 0, then reports "focus".
        if (activity.mHelperIns.isAutoFollowEnabled() && res.detail.is_collect == 0) {
            activity.changeSeriesFollow(0, true)
            activity.handleReportPlayerEvent("focus")
        }
        activity.requestRechargeData(true)
        activity.setKrRating()
        activity.handleReportPlayerEvent("play")
        PlayerStateHolder.LazyHolder.instance.updateItems(activity.mPageView?.items)
    } else {
        val code = resp.code
        // An empty message is replaced with "data is null", so the report always has text.
        val errorMsg = if (resp.msg.isEmpty()) "data is null" else resp.msg
        activity.viewNoFound(activity.isForYouPage().not())
        BaseVM.reportError(code, errorMsg)
        // Code -0x3 is also recorded with the current time, code -0xb, the combined message and
        // the list endpoint URL.
        if (code == -0x3) {
            ReportApiErrorUseCase.instance.recordApiError(System.currentTimeMillis(), -0xb, "code{$code}-$errorMsg", RetrofitClient.BASE_URL + "getSeriesSectionFullListV2")
        }
    }
}

internal fun renderPlayListError(e: Exception, binding: ActivityVodPlayPageBinding, result: VideoDetailEntity, activity: BasePlayPageActivity<*, *>) {
    // A null exception message becomes an empty string before reporting.
    val code = ErrorReporter.codeOf(e)
    val msg = e.message ?: ""
    activity.viewNoFound(activity.isForYouPage().not())
    BaseVM.reportError(code, msg)
    if (code == -0x3) {
        ReportApiErrorUseCase.instance.recordApiError(System.currentTimeMillis(), -0xb, "code{$code}-$msg", RetrofitClient.BASE_URL + "getSeriesSectionFullListV2")
    }
}

internal fun BasePlayPageActivity<*, *>.launchSeriesPlayList(binding: ActivityVodPlayPageBinding, result: VideoDetailEntity) {
    // The series id is sent as a string under "series_id".
    val params = mapOf("series_id" to mHelperIns.seriesId.toString())
    // If getScope() returns null, the safe call skips the launch and the loading view is left as
    // it was.
    PlayerApi.getInstance().getScope()?.launch {
        try {
            if (ConnectivityChecker.isConnected()) {
                // The network call runs on IO, and rendering switches back to Main.
                val resp = withContext(Dispatchers.IO) { fetchPlayList(params) }
                withContext(Dispatchers.Main) { renderPlayList(resp, binding, result, this@launchSeriesPlayList) }
            } else {
                // Build the list from the detail that is already loaded
                binding.viewLoading.root.apply { visibility = View.GONE; LottieHelper.stop(binding.viewLoading.laLoading) }
                // With an empty list, the pager list comes only from the detail passed in.
                val res = VideoPlayHelper.instance.prepareSeriesData(result, emptyList())
                binding.tvTitlePor.text = res.detail.series_name
                binding.viewGuide.let { stub ->
                    if (res.list.size > 1) {
                        // The guide is shown only once
                        val hasShowed = SpUtils.getInstance().getBoolean("play_page_showed_guide", false)
                        if (!hasShowed) {
                            SpUtils.getInstance().put("play_page_showed_guide", true)
                            var stubBinding: ViewPlayerGuideBinding? = null
                            if (stub.parent != null) {
                                stubBinding = ViewPlayerGuideBinding.bind(stub.inflate()).apply {
                                    root.setOnClickListener(HideViewStubClickListener(stub))
                                    LottieHelper.play(this@launchSeriesPlayList.mContextPef?.get() as Activity?, guideView, "lottie/play_page_guide.json", loop = true)
                                }
                            }
                            mHandler.postDelayed(HideGuideViewRunnable(stub, stubBinding), 3000L)
                        }
                        stub.visibility = if (hasShowed.not()) View.VISIBLE else View.GONE
                        mHelperIns.guideVisible = hasShowed.not()
                    }
                }
                val curPosition = mHelperIns.videoPlayMode
                mPageView?.items = res.list
                mPageView?.setCurrentItem(curPosition, false)
                mHelperIns.videoDetail = res
                syncProgressForYou(true)
                getSeriesInfo()
                if (mHelperIns.isAutoFollowEnabled() && res.detail.is_collect == 0) {
                    changeSeriesFollow(0, true)
                    handleReportPlayerEvent("focus")
                }
                requestRechargeData(true)
                setKrRating()
                handleReportPlayerEvent("play")
                PlayerStateHolder.LazyHolder.instance.updateItems(mPageView?.items)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { renderPlayListError(e, binding, result, this@launchSeriesPlayList) }
        }
    }
}
