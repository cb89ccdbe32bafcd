package com.lanlaria.uwaa.ui.player.activity

import com.lanlaria.uwaa.databinding.ActivityVodPlayPageBinding
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.NetworkUtils
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Replaces the episode list with the first section's videos. Being offline, an empty result, a
 * nonzero code or an exception all show the not-found view and report an error.
 */
internal suspend fun BasePlayPageActivity<*, *>.loadSeriesSectionFullListV2(
    body: Map<String, @JvmSuppressWildcards Any>,
    b: ActivityVodPlayPageBinding,
) {
    try {
        if (!NetworkUtils.isNetworkConnected()) {
            viewNoFound(!isForYouPage())
            BaseVM.reportError(-2, "net work failed to connect")
        } else {
            val bean =
                withContext(Dispatchers.IO) {
                    // The request runs on IO; all view changes below happen on Main.
                    RetrofitClient.api.getSeriesSectionFullList(body)
                }
            withContext(Dispatchers.Main) {
                try {
                    if (bean.code == 0) {
                        val data = bean.data
                        if (data != null && !data.list.isNullOrEmpty()) {
                            noFoundGroup.show()

                            // Turns off change animations so that replacing the whole list does
                            // not animate.
                            b.dramaList.itemAnimator = null

                            // Skips the first video of the first section, so [v0, v1, v2] shows
                            // [v1, v2]. A single-video section gives an empty list and a blank
                            // title.
                            val item = data.list[0].videos.drop(1)
                            mDetailAdapter.clearData()
                            mDetailAdapter.setListData(item)
                            b.txtDetailEpTitle.text = item.firstOrNull()?.title ?: ""
                        } else {
                            viewNoFound(!isForYouPage())
                            BaseVM.reportError(-3, "data is null")
                        }
                    } else {
                        showPlayToast(bean.msg ?: "")
                        viewNoFound(!isForYouPage())
                        BaseVM.reportError(bean.code, bean.msg ?: "")
                        // Only code -3 also goes to the API error tracker, logged as -11.
                        if (bean.code == -3) {
                            ReportApiErrorUseCase.recordApiError(
                                System.currentTimeMillis(),
                                -11,
                                "code{${bean.code}}-${bean.msg}",
                                RetrofitClient.BASE_URL + "getSeriesSectionFullListV2",
                            )
                        }
                    }
                    // A title that is blank or "0" is treated as unset and taken from the header
                    // text.
                    if (vm.seriesTitle.isBlank() || vm.seriesTitle == "0") {
                        vm.seriesTitle = b.txTitle.text?.toString() ?: ""
                    }
                    b.flProWrapper.invisible()
                } finally {
                    // Hides the progress view even when applying the result throws.
                    b.flProWrapper.invisible()
                }
            }
        }
    } catch (exception: Exception) {
        // Catches failures from both the request and the UI update. They are reported on Main.
        withContext(Dispatchers.Main) {
            viewNoFound(!isForYouPage())
            BaseVM.reportError(ErrorReporter.codeOf(exception), exception.message ?: "")
            if (ErrorReporter.codeOf(exception) == -3) {
                ReportApiErrorUseCase.recordApiError(
                    System.currentTimeMillis(),
                    -11,
                    "code{${ErrorReporter.codeOf(exception)}}-${exception.message}",
                    RetrofitClient.BASE_URL + "getSeriesSectionFullListV2",
                )
            }
        }
    }
}
