/*
 * Makes the recharge dialog's special and grid item views re-read their data each time
 * ThirdPayListView reports a selected channel; the selected entity itself is not passed on.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.databinding.DialogRechargeBinding
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.widget.ThirdPayListView

/**
 * 第三方支付监听器
 */
class ThirdPayDataListener(
    private val binding: DialogRechargeBinding
) : ThirdPayListView.ThirdPayListener {
    
    override fun onPaySelected(thirdPay: ThirdPayEntity) {
        // 第三方支付变化时，刷新充值列表
        binding.viewRechargeSpecial.notifyData()
        binding.viewRechargeGrid.notifyData()
    }
}
