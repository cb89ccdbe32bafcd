/*
 * Sorts an event-report response into two cases: success is code 0 with non-null data, and
 * anything else falls to the failure branch.
 */
package com.lanlaria.uwaa.ui.player.utils

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.EmptyEntity

suspend fun eventTrackResponse(
    response: BaseEntity<EmptyEntity>
) {
    if (response.code == 0 && response.data != null) {
        // 数据返回正常
        val data = response.data
    } else {
        // 数据返回异常
        response.code
        response.msg.length
    }
}
