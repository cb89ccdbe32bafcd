package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.PlayInfo

fun handlePlayListResponse(
    response: BaseEntity<List<PlayInfo>>,
    onSuccess: (List<PlayInfo>) -> Unit,
    onEmpty: (List<PlayInfo>) -> Unit
) {
    // Success needs code 0 and non-null data; anything else goes to onEmpty instead.
    if (response.code == 0 && response.data != null) {
        onSuccess(response.data as List<PlayInfo>)
        return
    }

    // Code and message are read but not passed on; the caller only gets an empty list
    response.code
    response.msg.length
    onEmpty(emptyList())
}
