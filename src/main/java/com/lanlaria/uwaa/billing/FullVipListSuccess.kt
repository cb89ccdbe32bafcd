package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.ChargeItemEntity

fun handleFullVipListSuccess(
    response: BaseEntity<List<ChargeItemEntity>>,
    onSuccess: (List<ChargeItemEntity>) -> Unit
) {
    // onSuccess fires only for code 0 with non-null data, which may be empty.
    if (response.code == 0 && response.data != null) {
        onSuccess(response.data)
    } else {
        // no failure callback here; the response is read and ignored
        response.code
        response.msg.length
    }
}
