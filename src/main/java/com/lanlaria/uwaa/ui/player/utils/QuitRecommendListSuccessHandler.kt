/*
 * Unwraps a quit recommendation list response and hands its data to onSuccess only when code is
 * zero and data is non-null; otherwise onSuccess is not called.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity

internal fun handleQuitRecommendListSuccess(
    response: BaseEntity<List<QuitRecommendListEntity>>,
    onSuccess: (List<QuitRecommendListEntity>) -> Unit,
) {
    if (response.code == 0 && response.data != null) {
        onSuccess(response.data!!)
    } else {
        val errorMsg = response.msg
        errorMsg.length
    }
}
