/*
 * Handles a failed episode-list request by reporting the exception and then setting up the play
 * page exactly as for a loaded list, but from an empty episode list. Setup hides the loading
 * animation, shows the series title, may show a one-time guide overlay and fills mPageView. It
 * then stores the prepared detail on mHelperIns and triggers progress sync, series info, optional
 * auto-follow, recharge data, rating and the play event.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.entity.PlayInfo
import android.app.Activity
import android.view.View
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.databinding.ViewPlayerGuideBinding
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MmkvStore
import reporting.ErrorReporter
import kotlin.jvm.internal.Ref

internal fun seriesPlayListError(
    e: Exception,
    binding: ActivityVodPlayPageBinding,
    result: VideoDetailEntity,
    activity: BasePlayPageActivity<*, *>
) {
    ErrorReporter.report(e)
    e.message
    val data = emptyList<PlayInfo>()
    binding.viewLoading.root.visibility = View.GONE
    LottieHelper.stop(binding.viewLoading.laLoading)
    // With an empty list, whatever entity.list holds comes only from result through
    // prepareSeriesData.
    val entity = VideoPlayHelper.prepareSeriesData(result, data)
    binding.tvTitlePor.text = entity.detail.series_name
    val viewGuide = binding.viewGuide
    if (entity.list.size > 1) {
        // The flag is written before the guide is shown, so the guide appears at most once even
        // when inflation below is skipped.
        val isShowed = MmkvStore.getInstance().getBoolean("play_page_showed_guide", false)
        if (!isShowed) {
            MmkvStore.getInstance().put("play_page_showed_guide", true)
            val guideBinding = Ref.ObjectRef<ViewPlayerGuideBinding>()
            if (viewGuide.parent != null) {
                guideBinding.element = ViewPlayerGuideBinding.bind(viewGuide.inflate())
                guideBinding.element!!.root.setOnClickListener { viewGuide.visibility = View.GONE }
                LottieHelper.play(
                    activity.mContextPef?.get() as Activity?,
                    guideBinding.element!!.guideView,
                    "lottie/play_page_guide.json",
                    0L, true, false
                )
            }
            // After 3000 ms the guide is hidden and its animation stopped, whether or not it was
            // tapped.
            activity.mHandler.postDelayed({
                viewGuide.visibility = View.GONE
                guideBinding.element?.let { LottieHelper.stop(it.guideView) }
            }, 3000L)
        }
        viewGuide.visibility = if (!isShowed) View.VISIBLE else View.GONE
        activity.mHelperIns.guideVisible = !isShowed
    }
    // The item to open comes from mHelperIns.videoPlayMode and is applied after setItems, so the
    // index refers to the new list.
    val index = activity.mHelperIns.videoPlayMode
    activity.mPageView?.setItems(entity.list)
    activity.mPageView?.setCurrentItem(index, false)
    activity.mHelperIns.videoDetail = entity
    activity.syncProgressForYou(true)
    activity.getSeriesInfo()
    if (activity.mHelperIns.isAutoFollowEnabled() && entity.detail.is_collect == 0) {
        activity.changeSeriesFollow(0, true)
        activity.handleReportPlayerEvent("focus")
    }
    activity.requestRechargeData(true)
    activity.setKrRating()
    activity.handleReportPlayerEvent("play")
    PlayerStateHolder.LazyHolder.instance.updateItems(activity.mPageView?.items)
}
