/*
 * Handles the episode-list response for a series and sets up the play page from it. A response
 * with code 0 and non-null data uses the returned episodes, and any other response falls back to
 * an empty list. Both branches then run the same steps: hide the loading animation, show the
 * title, maybe show a one-time guide and fill mPageView. They then store the prepared detail on
 * mHelperIns and trigger progress sync, series info, optional auto-follow, recharge data, rating
 * and the play event. mHelperIns.videoDetail is assigned before those follow-up activity calls are
 * made.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.entity.PlayInfo
import android.app.Activity
import android.view.View
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.databinding.ViewPlayerGuideBinding
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper
import com.lanlaria.uwaa.utils.LottieHelper
import com.lanlaria.uwaa.utils.MmkvStore
import kotlin.jvm.internal.Ref

internal fun seriesPlayListSuccess(
    response: BaseEntity<List<PlayInfo>>,
    binding: ActivityVodPlayPageBinding,
    result: VideoDetailEntity,
    activity: BasePlayPageActivity<*, *>
) {
    // Both conditions must hold; a code of 0 with null data, or data with a nonzero code, takes
    // the empty-list branch.
    if (response.code == 0 && response.data != null) {
        val list = response.data
        binding.viewLoading.root.visibility = View.GONE
        LottieHelper.stop(binding.viewLoading.laLoading)
        // prepareSeriesData combines the series detail in result with the returned episodes, and
        // its list, not the raw response, drives the guide check and the pager.
        val detailEntity = VideoPlayHelper.prepareSeriesData(result, list)
        binding.tvTitlePor.text = detailEntity.detail.series_name
        val viewGuide = binding.viewGuide
        if (detailEntity.list.size > 1) {
            // The flag is set to true before inflation, so the guide is offered once and a skipped
            // inflation still counts as shown.
            val isShowed = MmkvStore.getInstance().getBoolean("play_page_showed_guide", false)
            if (!isShowed) {
                MmkvStore.getInstance().put("play_page_showed_guide", true)
                val guideBinding = Ref.ObjectRef<ViewPlayerGuideBinding>()
                // Inflation runs only while viewGuide has a parent; otherwise guideBinding stays
                // empty, no animation starts and the delayed task only hides the view.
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
                // Regardless of taps, mHandler hides the guide and stops its animation 3000 ms
                // later.
                activity.mHandler.postDelayed({
                    viewGuide.visibility = View.GONE
                    guideBinding.element?.let { LottieHelper.stop(it.guideView) }
                }, 3000L)
            }
            viewGuide.visibility = if (!isShowed) View.VISIBLE else View.GONE
            activity.mHelperIns.guideVisible = !isShowed
        }
        val index = activity.mHelperIns.videoPlayMode
        activity.mPageView?.setItems(detailEntity.list)
        // The index comes from mHelperIns.videoPlayMode and is set after setItems, so it refers to
        // the new list.
        activity.mPageView?.setCurrentItem(index, false)
        activity.mHelperIns.videoDetail = detailEntity
        activity.syncProgressForYou(true)
        activity.getSeriesInfo()
        // Auto-follow runs only when enabled and is_collect is 0, and then reports "focus" before
        // the "play" event.
        if (activity.mHelperIns.isAutoFollowEnabled() && detailEntity.detail.is_collect == 0) {
            activity.changeSeriesFollow(0, true)
            activity.handleReportPlayerEvent("focus")
        }
        activity.requestRechargeData(true)
        activity.setKrRating()
        activity.handleReportPlayerEvent("play")
        // The shared PlayerStateHolder receives the pager's items, or null when mPageView is null.
        PlayerStateHolder.LazyHolder.instance.updateItems(activity.mPageView?.items)
    } else {
        response.code
        response.msg.length
        val data = emptyList<PlayInfo>()
        binding.viewLoading.root.visibility = View.GONE
        LottieHelper.stop(binding.viewLoading.laLoading)
        // With no episodes returned, the detail is built from result alone and the same setup
        // follows, so the title is still shown.
        val detailEntity = VideoPlayHelper.prepareSeriesData(result, data)
        binding.tvTitlePor.text = detailEntity.detail.series_name
        val viewGuide = binding.viewGuide
        if (detailEntity.list.size > 1) {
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
                activity.mHandler.postDelayed({
                    viewGuide.visibility = View.GONE
                    guideBinding.element?.let { LottieHelper.stop(it.guideView) }
                }, 3000L)
            }
            viewGuide.visibility = if (!isShowed) View.VISIBLE else View.GONE
            activity.mHelperIns.guideVisible = !isShowed
        }
        val index = activity.mHelperIns.videoPlayMode
        activity.mPageView?.setItems(detailEntity.list)
        activity.mPageView?.setCurrentItem(index, false)
        activity.mHelperIns.videoDetail = detailEntity
        activity.syncProgressForYou(true)
        activity.getSeriesInfo()
        if (activity.mHelperIns.isAutoFollowEnabled() && detailEntity.detail.is_collect == 0) {
            activity.changeSeriesFollow(0, true)
            activity.handleReportPlayerEvent("focus")
        }
        activity.requestRechargeData(true)
        activity.setKrRating()
        activity.handleReportPlayerEvent("play")
        PlayerStateHolder.LazyHolder.instance.updateItems(activity.mPageView?.items)
    }
}
