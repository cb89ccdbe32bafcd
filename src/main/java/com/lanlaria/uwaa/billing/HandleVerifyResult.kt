/*
 * Turns the verify-order response into UI feedback: success needs code 0 and non-null data, and
 * then hides loading, refreshes user info and notifies the listener only when a popup is
 * requested; any other response logs, hides loading and toasts the server message.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.utils.ThirdPayUtils

// 处理结果（运行在主线程）
internal suspend fun RechargeBloc.handleVerifyResult(response: BaseEntity<VerifyOrderEntity>) {
    if (response.code == 0 && response.data != null) {
        var result = response.data!!
        ThirdPayUtils.logDebug("校验成功：$result")
        val p = dismissLoading()
        // 刷新用户信息（在默认协程作用域中启动）
        ApiRequest.getInstance().getUserInfo()
        if (result.need_popup == 1) {
            listener?.onVerifyResult(result, false)
        }
        ThirdPayUtils.logDebug("UI PaySuccess LoadingState：$p need_popup：" + result.need_popup)
    } else {
        // An empty msg, for example code 0 with null data, falls back to "data is null".
        val errorMsg = response.msg.ifEmpty { "data is null" }
        val code = response.code
        ThirdPayUtils.logDebug("校验失败：code{$code},errorMsg{$errorMsg}")
        val p2 = dismissLoading()
        showToast(errorMsg, false)
        ThirdPayUtils.logDebug("UI PayFailed LoadingState：$p2")
    }
}
