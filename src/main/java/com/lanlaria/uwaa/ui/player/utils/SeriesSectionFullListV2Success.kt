/*
 * Routes a series section V2 response: code 0 with non-null data goes to onSuccess, and anything
 * else goes to onError and to error reporting.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.BaseVM

/**
 * 处理系列合集 V2 请求响应
 */
fun handleSeriesSectionFullListV2Response(
    baseEntity: BaseEntity<VideoDetailEntity>,
    onSuccess: (VideoDetailEntity) -> Unit,
    onError: (code: Int) -> Unit
) {
    if (baseEntity.code == 0 && baseEntity.data != null) {
        onSuccess(baseEntity.data)
    } else {
        val code = baseEntity.code
        // An empty server message is replaced, so code 0 with null data is reported as code 0 with
        // "data is null".
        val msg = baseEntity.msg.ifEmpty { "data is null" }
        onError(code)
        BaseVM.reportError(code, msg)
        // Code -3 is also recorded, together with the endpoint URL.
        if (code == -3) {
            ReportApiErrorUseCase.recordApiError(
                System.currentTimeMillis(),
                -11,
                "code{$code}-$msg",
                RetrofitClient.BASE_URL + "getSeriesSectionFullListV2"
            )
        }
    }
}
