/*
 * Stores the user info from a response in the UserSessionManager singleton, but only when the code
 * is 0 and data is present; otherwise nothing is stored.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.utils.UserSessionManager

internal suspend fun applyUserInfoResponse(response: BaseEntity<UserInfo>) {
    val data = response.data
    if (response.code == 0 && data != null) {
        UserSessionManager.getInstance().setUserInfo(data)
    } else {
        // failure: code and message are read but not reported
        response.code
        response.msg.length
    }
}
