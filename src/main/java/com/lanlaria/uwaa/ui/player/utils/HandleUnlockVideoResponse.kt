/*
 * Sends an unlock-video response to onSuccess when code is 0 and data is present, and otherwise
 * sends its code and message to onError.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.UnlockVideoEntity

// 响应处理逻辑
internal fun handleUnlockVideoResponse(
    response: BaseEntity<UnlockVideoEntity>,
    onSuccess: (UnlockVideoEntity) -> Unit,
    onError: (Int, CharSequence) -> Unit
) {
    if (response.code == 0 && response.data != null) {
        onSuccess(response.data as UnlockVideoEntity)
    } else {
        // This branch also covers code 0 with null data, and an empty msg becomes "data is null".
        onError(response.code, response.msg.ifEmpty { "data is null" })
    }
}
