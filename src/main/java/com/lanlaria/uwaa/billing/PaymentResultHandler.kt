/*
 * Turns a verify-order response into UI feedback. Code 0 with non-null data counts as success: it
 * closes loading, refreshes user info in the background and may notify the listener. Any other
 * response closes loading and shows a failure toast.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.utils.ThirdPayUtils
import kotlinx.coroutines.launch

fun RechargeBloc.handlePaymentResult(paymentResult: BaseEntity<VerifyOrderEntity>) {
    if (paymentResult.code == 0 && paymentResult.data != null) {
        val data = paymentResult.data
        ThirdPayUtils.logDebug("校验成功：$data")
        val status = dismissLoading()
        // 更新用户信息
        ApiRequest.getInstance()
        // The user-info refresh runs in its own coroutine, so the success path does not wait for
        // it.
        getDefaultCoroutineScope().launch {
            requestUserInfo()
        }
        // 通知页面成功
        if (data.need_popup == 1) {
            listener?.onVerifyResult(data, false)
        }
        ThirdPayUtils.logDebug("UI PaySuccess LoadingState：$status need_popup：${data.need_popup}")
    } else {
        val code = paymentResult.code
        val msg = paymentResult.msg
        // An empty server message is replaced, so a null-data response never shows a blank reason.
        val errorMsg = msg.ifEmpty { "data is null" }
        ThirdPayUtils.logDebug("校验失败：code{${code}},errorMsg{${errorMsg}}")
        val status = dismissLoading()
        showToast(msg = errorMsg, isSuccess = false)
        ThirdPayUtils.logDebug("UI PayFailed LoadingState：$status")
    }
}
