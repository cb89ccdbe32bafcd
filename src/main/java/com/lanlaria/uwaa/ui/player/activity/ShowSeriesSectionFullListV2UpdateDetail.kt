/*
 * Applies a section-list update response to the play page. On success it copies only the two
 * ad-unlock counts into the current detail. On failure it reports the code and message.
 */
package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM

internal fun BasePlayPageActivity<*, *>.showSeriesSectionFullListV2UpdateDetail(
    bean: BaseEntity<VideoDetailEntity>
) {
    if (bean.code == 0 && bean.data != null) {
        val data = bean.data as VideoDetailEntity
        val detail = mDetail
        // If no detail is loaded yet, the successful response is dropped.
        if (detail != null) {
            detail.max_ad_unlock_num = data.detail.max_ad_unlock_num
            detail.has_ad_unlock_num = data.detail.has_ad_unlock_num
        }
    } else {
        val code = bean.code
        // An empty server message becomes "data is null". This also covers a code 0 response that
        // has no data.
        val msg = bean.msg.ifEmpty { "data is null" }
        BaseVM.reportError(code, msg)
        // Only code -3 is reported to the API error tracker
        if (code == -3) {
            ReportApiErrorUseCase.recordApiError(
                System.currentTimeMillis(),
                -11,
                "code{$code}-$msg",
                RetrofitClient.BASE_URL + "getSeriesSectionFullListV2",
            )
        }
    }
}
