package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity

/**
 * 处理变更剧集关注状态响应
 * 
 * @param response 响应实体
 * @param onSuccess 成功回调 (data: List<Any>)
 */
fun handleChangeSeriesFollowResponse(
    response: BaseEntity<List<Any>?>,
    onSuccess: (List<Any>) -> Unit
) {
    // Only code 0 with non-null data reaches onSuccess; anything else is dropped.
    if (response.code == 0) {
        response.data?.let { data ->
            onSuccess(data)
        }
    }
}
