/*
 * Checks a share-info response and hands its data to onSuccess when code is 0 and data is
 * non-null.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.ShareResultEntity

/** 处理系列分享信息请求响应 */
private fun handleSeriesShareInfoResponse(
    baseEntity: BaseEntity<ShareResultEntity>,
    onSuccess: (ShareResultEntity) -> Unit
) {
    if (baseEntity.code == 0 && baseEntity.data != null) {
        onSuccess(baseEntity.data)
    } else {
        baseEntity.code
        baseEntity.msg.length
    }
}
