/*
 * Applies a next-series response to the activity. A usable one is stored in mRecommendEntity and
 * its cover is preloaded through Glide. Anything else marks the activity as having no recommended
 * series.
 */
package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.utils.DensityUtils

/**
 * Handles recommend series info response.
 */
internal fun BasePlayPageActivity<*, *>.handleRecommendSeriesInfoResponse(
    response: BaseEntity<RecommendEntity>
) {
    if (response.code == 0 && response.data != null) {
        val data = response.data
        // A series_id of 0 counts as no recommendation even when the call itself succeeded.
        if (data.series_id != 0) {
            mRecommendEntity = data
            // Preloading needs an Activity from mContextPef. Without one, the entity is still kept
            // but the cover is not cached ahead of time.
            val activity = mContextPef?.get() as Activity?
            if (activity != null) {
                val request = Glide.with(activity)
                    .load(data.cover)
                    .apply(RequestOptions()
                        .transform(CenterCrop())
                    )
                request.preload(DensityUtils.spToPx(80), DensityUtils.spToPx(107))
            }
        } else {
            isNoRecommendSeries = true
            mPageView?.showPorPlayPageLayer()
        }
    } else {
        response.code
        response.msg.length
        isNoRecommendSeries = true
        mPageView?.showPorPlayPageLayer()
    }
}
