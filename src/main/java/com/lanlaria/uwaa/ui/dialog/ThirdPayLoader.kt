/*
 * Loads the third-party payment channels for the recharge dialog and shows them in its binding.
 * The request runs on the IO dispatcher, while reporting and all view updates run on Main. On
 * success it replaces the shared ThirdPayUtils.payList, reports the channels and fills vThirdPay.
 * When offline, on a non-zero code or null data, or on any exception, it reports and shows an
 * empty list instead, which hides the channel section.
 */
package com.lanlaria.uwaa.ui.dialog

import analytics.PaymentEventReporter
import android.view.View
import com.lanlaria.uwaa.databinding.DialogRechargeBinding
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ThirdPayUtils
import reporting.ExceptionReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载第三方支付列表
 */
internal suspend fun RechargeDialog.getThirdPartyPayment(
    binding: DialogRechargeBinding,
    paySource: Int,
    isStartup: Boolean = false,
    originate: Int
) {
    try {
        // When offline, no request is made and ThirdPayUtils.payList keeps its old contents; only
        // the view and the report get an empty list.
        if (!NetworkMonitor.isNetworkAvailable()) {
            val emptyList = mutableListOf<ThirdPayEntity>()
            // 上报支付渠道列表
            PaymentEventReporter.instance.reportPaymentChannels(emptyList, originate)
            
            // 安全地检查Fragment生命周期
            try {
                // Views are touched only while the fragment is attached and is neither detached
                // nor being removed. requireContext() throws if the context is already gone, and
                // the empty catch drops any such failure so it never reaches the outer handler.
                if (context != null && isAdded && !isDetached && !isRemoving) {
                    requireContext()
                    // An empty list sets both clThirdPay and vThirdPayEmpty to GONE; a list with
                    // at least one channel makes both VISIBLE.
                    binding.clThirdPay.visibility = if (emptyList.isEmpty()) View.GONE else View.VISIBLE
                    binding.vThirdPayEmpty.visibility = if (emptyList.isEmpty()) View.GONE else View.VISIBLE
                    binding.vThirdPay.setPayList(
                        emptyList,
                        textPaddingLeft = 16,
                        textPaddingRight = 16,
                        textMarginLeft = 16
                    )
                }
            } catch (e: Exception) {
            }
            return
        }
        // If the request throws, the Main block below is skipped and the outer catch shows the
        // empty list; watch_num and pay_source are sent as strings.
        val response = withContext(Dispatchers.IO) {
            val params = mapOf(
                "watch_num" to CommonUtils.instance.getPlayerCount().toString(),
                "pay_source" to paySource.toString()
            )
            RetrofitClient.api.getThirdPartyPayment(params)
        }
        withContext(Dispatchers.Main) {

            // Both checks must pass: for example, code 0 with null data, or code 1 with data,
            // takes the else branch and shows no channels.
            if (response.code == 0 && response.data != null) {
                val thirdPayList = response.data
                // 清空旧数据并添加新数据
                ThirdPayUtils.payList.clear()
                ThirdPayUtils.payList.addAll(thirdPayList)
                // 上报支付渠道列表
                PaymentEventReporter.instance.reportPaymentChannels(thirdPayList, originate)
                
                // 安全地检查Fragment生命周期
                try {
                    if (context != null && isAdded && !isDetached && !isRemoving) {
                        requireContext()
                        binding.clThirdPay.visibility = if (thirdPayList.isEmpty()) View.GONE else View.VISIBLE
                        binding.vThirdPayEmpty.visibility = if (thirdPayList.isEmpty()) View.GONE else View.VISIBLE
                        binding.vThirdPay.setPayList(
                            thirdPayList,
                            textPaddingLeft = 16,
                            textPaddingRight = 16,
                            textMarginLeft = 16
                        )
                    }
                } catch (e: Exception) {
                }
                
                // Icons are preloaded only for startup loads and only after a successful response.
                if (isStartup){
                    ThirdPayUtils.preloadPayIcons()
                }
            } else {
                // 上报空列表
                val emptyList = mutableListOf<ThirdPayEntity>()
                // 上报支付渠道列表
                PaymentEventReporter.instance.reportPaymentChannels(emptyList, originate)
                
                // 安全地检查Fragment生命周期
                try {
                    if (context != null && isAdded && !isDetached && !isRemoving) {
                        requireContext()
                        binding.clThirdPay.visibility = if (emptyList.isEmpty()) View.GONE else View.VISIBLE
                        binding.vThirdPayEmpty.visibility = if (emptyList.isEmpty()) View.GONE else View.VISIBLE
                        binding.vThirdPay.setPayList(
                            emptyList,
                            textPaddingLeft = 16,
                            textPaddingRight = 16,
                            textMarginLeft = 16
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    } catch (e: Exception) {
        // Catches failures from the request or from the reporting above; the exception is reported
        // first, then the empty list is reported and shown.
        withContext(Dispatchers.Main) {
            ExceptionReporter.report(e)
            // 上报失败时的空列表
            val emptyPayList = mutableListOf<ThirdPayEntity>()
            // 上报支付渠道列表
            PaymentEventReporter.instance.reportPaymentChannels(emptyPayList, originate)
            
            // 安全地检查Fragment生命周期
            try {
                if (context != null && isAdded && !isDetached && !isRemoving) {
                    requireContext()
                    binding.clThirdPay.visibility = if (emptyPayList.isEmpty()) View.GONE else View.VISIBLE
                    binding.vThirdPayEmpty.visibility = if (emptyPayList.isEmpty()) View.GONE else View.VISIBLE
                    binding.vThirdPay.setPayList(
                        emptyPayList,
                        textPaddingLeft = 16,
                        textPaddingRight = 16,
                        textMarginLeft = 16
                    )
                }
            } catch (e: Exception) {
            }
        }
    }
}
