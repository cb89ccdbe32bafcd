/*
 * Home-screen view model that turns each HomeEvent intent into a server call through
 * RetrofitClient.api and publishes the outcome by replacing HomeState.dataState with a matching
 * DataState variant. handleIntent forwards the event's fields to a private method. That method
 * builds a string-keyed parameter map inside the block handed to launchState and picks the success
 * and error handling. Because every update replaces the single dataState field, the state holds
 * only the most recent result, whichever request produced it. The list and banner requests also
 * publish on failure, with null data, and first record an API error when the error code is -3.
 */
package com.lanlaria.uwaa.ui.main.home

import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ClassifyEntity
import com.lanlaria.uwaa.http.entity.DiscoverListEntity
import com.lanlaria.uwaa.http.entity.HomeFloorListEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity
import com.lanlaria.uwaa.http.exception.ApiException
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.MVIViewModel

class HomeVM : MVIViewModel<HomeEvent, HomeState>() {
    /**
     * The screen starts from a default HomeState, before any request has set dataState.
     */
    override fun initialState(): HomeState =
        HomeState()


    /**
     * Each HomeEvent subtype maps to exactly one private method here, so a new event needs both a
     * branch and a handler.
     */
    override fun handleIntent(intent: HomeEvent) {
        when (intent) {
            is HomeEvent.GetRecommendPageListV2 ->
                getRecommendPageListV2(
                    intent.pageNo,
                    intent.isDefault,
                    intent.isNotFirstRequest,
                    intent.isLoadMore,
                    intent.isUpdateCache
                )

            is HomeEvent.Collect ->
                collect(
                    intent.seriesId,
                    intent.isDelete
                )

            is HomeEvent.GetSeriesShareInfo ->
                getSeriesShareInfo(
                    intent.seriesId,
                    intent.isAutoShow
                )

            is HomeEvent.EventTrack ->
                evenTrack(
                    intent.eventId,
                    intent.eventKey,
                    intent.timestamp,
                    intent.itemId
                )

            is HomeEvent.GetIndexFloorListV3 ->
                getIndexFloorListV3(
                    intent.classifyId,
                    intent.pageNo
                )

        }
    }


    /**
     * Both ids are sent as strings, and on success the same two values are echoed in
     * CollectSuccess so the observer knows which series changed; the empty onError leaves the
     * state untouched on failure.
     */
    private fun collect(seriesId: Int, isDelete: Int) {
        launchState(
            block = {
                mapOf(
                    "series_id" to seriesId.toString(),
                    "is_delete" to isDelete.toString()
                ).let {
                    RetrofitClient.api.collect(it)
                }
            },
            onSuccess = {
                setState {
                    copy(dataState = DataState.CollectSuccess(seriesId, isDelete))
                }
            },
            onError = {
            }
        )
    }

    private fun evenTrack(
        eventId: String,
        eventKey: String,
        timestamp: String,
        itemId: String
    ) {
        // Only a block is passed, so neither success nor failure changes the state; the four
        // values are sent exactly as received.
        launchState(
            block = {
                mapOf(
                    "event_id" to eventId,
                    "event_key" to eventKey,
                    "timestamp" to timestamp,
                    "item_id" to itemId

                ).let {
                    RetrofitClient.api.reportEvent(it)
                }
            }
        )
    }


    /**
     * 获取分享数据
     * @param seriesId 动漫ID
     * @param isAutoShow 是否直接显示出分享弹窗
     */
    private fun getSeriesShareInfo(seriesId: Int, isAutoShow: Boolean) {
        // isAutoShow is never sent to the server; it is only carried into ShareInfoData alongside
        // the response.
        launchState(
            block = {
                mapOf(
                    "series_id" to seriesId.toString()
                ).let {
                    RetrofitClient.api.getSeriesShareInfo(it)
                }
            },
            onSuccess = {
                setState {
                    copy(dataState = DataState.ShareInfoData(it, isAutoShow))
                }
            },
            onError = {

            }
        )
    }

    /**
     * 获取分类横幅
     */
    private fun getClassifyBanner() {
        launchState(
            block = {
                mutableMapOf<String, String>().let {
                    // The request is sent with an empty parameter map.
                    RetrofitClient.api.getClassifyBanner(it)
                }
            },
            onSuccess = {
                setState {
                    copy(dataState = DataState.GetClassifyBannerData(it))
                }
            },
            onError = { e ->
                if (e.errorCode == -3) {
                    // The message is built as "code{" + errorCode + "}-" + errorMessage, so
                    // errorCode -3 with message "timeout" gives "code{-3}-timeout"; the last
                    // argument names the calling method after BASE_URL.
                    ReportApiErrorUseCase.instance.recordApiError(
                        System.currentTimeMillis(),
                        -6,
                        "code{" + e.errorCode + "}-${e.errorMessage}",
                        RetrofitClient.BASE_URL + "getClassifyBanner"
                    )
                }

                setState {
                    // Failure still emits the banner variant, with null data, so observers get a
                    // result for the failed request too.
                    copy(dataState = DataState.GetClassifyBannerData(null))
                }
            }
        )
    }

    private fun getIndexFloorListV3(classifyId: Int, pageNo: Int) {
        // Both numbers are sent as strings under classify_id and page_no.
        launchState(
            block = {
                val map: Map<String, String> = mapOf(
                    "classify_id" to classifyId.toString(),
                    "page_no" to pageNo.toString()
                )
                map.let {
                    RetrofitClient.api.getIndexFloorList(it)
                }
            },
            onSuccess = {
                setState {
                    copy(dataState = DataState.GetIndexFloorListV3Data(it))
                }
            },
            onError = { e ->
                if (e.errorCode == -3) {
                    ReportApiErrorUseCase.instance.recordApiError(
                        System.currentTimeMillis(),
                        -6,
                        "code{" + e.errorCode + "}-${e.errorMessage}",
                        RetrofitClient.BASE_URL + "getIndexFloorListV3"
                    )
                }

                setState {
                    copy(dataState = DataState.GetIndexFloorListV3Data(null))
                }
            }
        )
    }

    private fun getRecommendPageListV2(
        pageNo: Int,
        isDefault: Int,
        isNotFirstRequest: Boolean,
        isLoadMore: Boolean,
        isUpdateCache: Boolean
    ) {
        // is_first inverts the flag: pageNo 1 with isNotFirstRequest false sends {page_no=1,
        // is_first=1}, while pageNo 2, isDefault 0, isNotFirstRequest true sends {page_no=2,
        // is_first=0, is_default=0}, because is_default is added only past page 1.
        launchState(
            block = {
                val map: MutableMap<String, String> = mutableMapOf(
                    "page_no" to pageNo.toString(),
                    "is_first" to if (isNotFirstRequest) "0" else "1"
                )
                if (pageNo > 1) {
                    map["is_default"] = isDefault.toString()
                }
                RetrofitClient.api.getRecommendPageList(map)
            },
            onSuccess = {
                setState {
                    // isLoadMore and isUpdateCache are not sent to the server; they are echoed
                    // back so the consumer knows how to apply the page.
                    copy(
                        dataState = DataState.GetRecommendPageListV2Data(
                            it,
                            isLoadMore,
                            isUpdateCache
                        )
                    )
                }
            },
            onError = { e ->
                setState {
                    if (e.errorCode == -3) {
                        // This request reports with -7 where the other list and banner calls use
                        // -6, and the report is made inside the setState lambda rather than before
                        // it.
                        ReportApiErrorUseCase.instance.recordApiError(
                            System.currentTimeMillis(),
                            -7,
                            "code{" + e.errorCode + "}-${e.errorMessage}",
                            RetrofitClient.BASE_URL + "getRecommendPageListV2"
                        )
                    }
                    // The failure result keeps both flags, so a failed load-more can be told apart
                    // from a failed refresh even though the data is null.
                    copy(
                        dataState = DataState.GetRecommendPageListV2Data(
                            null,
                            isLoadMore,
                            isUpdateCache
                        )
                    )
                }
            }
        )
    }
}
