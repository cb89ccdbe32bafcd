/*
 * Handles the section-list response. When the response has code 0 and data, it gives a
 * SeriesPlayListLauncher, built from that detail, to VodUtils.checkVodInitSuccess together with a
 * ViewNotFoundCallback. Any other response shows the not-found view and reports the error, and
 * code -0x3 also records an API error.
 */
package com.lanlaria.uwaa.ui.player.activity

import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.player.vod.scenekit.utils.VodUtils

internal fun BasePlayPageActivity<*, *>.handleSeriesSectionFullListResponse(
    resp: BaseEntity<VideoDetailEntity>,
    binding: ActivityVodPlayPageBinding
) {
    if (resp.code == 0 && resp.data != null) {
        // The check runs in the activity's lifecycleScope, and the fetched detail becomes the
        // result the launcher later renders.
        VodUtils.checkVodInitSuccess(lifecycleScope, SeriesPlayListLauncher(this, binding, resp.data!!), ViewNotFoundCallback(this))
    } else {
        val code = resp.code
        // An empty message becomes "data is null", so the report always has text.
        val errorMsg = if (resp.msg.isEmpty()) "data is null" else resp.msg
        viewNoFound(isForYouPage().not())
        BaseVM.reportError(code, errorMsg)
        if (code == -0x3) {
            ReportApiErrorUseCase.instance.recordApiError(
                System.currentTimeMillis(),
                -0xb,
                "code{$code}-$errorMsg",
                RetrofitClient.BASE_URL + "getSeriesSectionFullListV2"
            )
        }
    }
}
