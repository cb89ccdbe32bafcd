/*
 * Success handler for the record-history response, branching on whether the server reported
 * success.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.EmptyEntity

fun onRecordHistorySuccess(response: BaseEntity<EmptyEntity>) {
    // Success needs both code 0 and non-null data; code 0 with null data also takes the else
    // branch.
    if (response.code == 0 && response.data != null) {
        val data = response.data!!
    } else {
        val code = response.code
        response.msg.length
    }
}
