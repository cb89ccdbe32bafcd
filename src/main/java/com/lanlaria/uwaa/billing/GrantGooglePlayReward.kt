/*
 * Acts on a verification response. On code 0 with data, it clears the bloc's buying state and
 * loading, calls ApiRequest's getUserInfo, launches a user info fetch, looks up the stored order
 * by trade number and notifies the listener.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import kotlinx.coroutines.launch

// 处理订单校验结果。
internal fun grantGooglePlayReward(
    response: BaseEntity<VerifyOrderEntity>,
    bloc: RechargeBloc,
    flag: Int
) {
    if (response.code == 0 && response.data != null) {
        val verifyData = response.data as VerifyOrderEntity
        bloc.setBuyingState(false)
        bloc.dismissLoading()
        ApiRequest.getInstance().getUserInfo()
        getDefaultCoroutineScope().launch {
            fetchThirdPartPaymentUserInfo()
        }
        OrderDaoBloc.getInstance().findOrderFromDbByTradeNo(
            verifyData.trade_no,
            EmptyCallback,
            RewardOrderCallback(bloc)
        )
        // flag 0 gives false and any other value gives true; with a null listener the call is
        // skipped.
        bloc.listener?.onVerifyResult(verifyData, flag != 0)
    } else {
        response.code
        response.msg.length
    }
}
