/*
 * Calls onSuccess with the payload only when code is 0 and data is non-null; any other response
 * ends without a callback.
 */
package com.lanlaria.uwaa.http.api

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.AdListConfig

internal class AdH5ListSuccessHandler(
    private val response: BaseEntity<AdListConfig>,
    private val onSuccess: (AdListConfig) -> Unit,
) {

    fun handle() {
        if (response.code == 0 && response.data != null) {
            onSuccess(response.data as AdListConfig)
        } else {
            val code = response.code
            response.msg.length
        }
    }
}
