/*
 * Stores fetched user info through UserSessionManager when the response code is 0 and data is
 * present; any other response changes nothing.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.UserInfo
import com.lanlaria.uwaa.utils.UserSessionManager

// 将拉取到的用户信息写入本地会话。
internal fun applyThirdPartPaymentUserInfo(response: BaseEntity<UserInfo>) {
    if (response.code == 0 && response.data != null) {
        val userInfo = response.data as UserInfo
        UserSessionManager.getInstance().setUserInfo(userInfo)
    } else {
        response.code
        response.msg.length
    }
}
