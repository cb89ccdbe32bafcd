/*
 * Calls onSuccess with the login alert data only when the response code is zero and data is
 * non-null; any other response gives no callback.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.ShowLoginAlertEntity

internal fun handleShowLoginAlertSuccess(
    response: BaseEntity<ShowLoginAlertEntity>,
    onSuccess: (ShowLoginAlertEntity) -> Unit,
) {
    if (response.code == 0 && response.data != null) {
        onSuccess(response.data!!)
    } else {
        val errorMsg = response.msg
        errorMsg.length
    }
}
