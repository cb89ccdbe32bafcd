/*
 * Holds payment state shared across the app in a singleton: a progress flag and the last request
 * time, the default channel type, code and name with its entity, and payList of third-party
 * methods. Helpers detect a VIP or promo purchase dialog by fragment tag, extract free-coin info
 * for the default payment from a charge list, preload payList icons with Glide, and log under the
 * "ThirdPayUtils" tag.
 */
package com.lanlaria.uwaa.utils

import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.http.entity.ThirdPartyPay
import com.lanlaria.uwaa.http.entity.ThirdPayEntity

object ThirdPayUtils {

    var payInProgress = false
    var lastPayTimestamp = 0L // 上一次支付请求时间


    var payType: Int = 1
    var payChannel: String = "google_play" // 默认支付方式
    var payChannelName: String = "Google Play" // 默认支付名称
    /**
     * These values match the defaults of payType, payChannel and payChannelName.
     */
    var defaultPay: ThirdPayEntity =
        ThirdPayEntity(
            1,
            "google_play",
            "Google Play",
            "",
            false,
            0
        )
    val payList: MutableList<ThirdPayEntity> = mutableListOf()

    /**
     * 判断是否存在购买VIP弹窗或促销购买弹窗
     */
    fun hasPayDialog(manager: FragmentManager): Boolean {
        // These tags must match the ones used when the dialogs are added, or this check returns
        // false.
        val vipFragment =
            manager.findFragmentByTag("buyVipDialog")
        val promoFragment = manager.findFragmentByTag("rechargeBillingDialog")

        logDebug("检查相关窗口是否存在 -> 购买VIP窗口{${vipFragment != null}} 促销购买窗口{${promoFragment != null}}")
        return (vipFragment != null) || (promoFragment != null)
    }

    /**
     * 获取第三方支付免费信息
     */
    fun getFreeCoinInfo(chargeList: MutableList<ThirdPartyPay>?): List<String>? {
        // Returns [free_coin as text, free_ratio or ""] for the first entry whose payment equals
        // defaultPay.payment. For example, 50 with a null ratio gives ["50", ""]. A null list or
        // no match returns null.
        if (chargeList != null) {
            val list = ArrayList<String>()
            for (pay in chargeList) {
                //匹配到默认支付
                if (defaultPay.payment == pay.payment) {
                    list.add("${pay.free_coin}")
                    list.add(pay.free_ratio ?: "")

                    return list
                }
            }
        }
        return null
    }

    fun logDebug(msg: String) {
        DebugLog.logWithTag("ThirdPayUtils", msg)
    }

    fun printLog(msg: String) = logDebug(msg)

    fun handleBeginPostDelayed(delayed: Long, msg: String) = HandleBeginDelayedLogTask(delayed, msg)

    fun paymentResultPostDelayed(delayed: Long, msg: String) = DelayedLogTask(delayed, msg)

    /**
     * 预先加载三方支付图标
     */
    fun preloadPayIcons() {
        // If no application is available, nothing is preloaded.
        val context = IApplication.getApplication()?.applicationContext ?: return

        payList.forEach { pay ->
            logDebug("预先加载三方支付图标：${pay.payment_icon}")
            // Each icon is preloaded center-cropped at 84 by 28 sp in pixels, so later loads with
            // the same options and size can be served from Glide's cache.
            Glide.with(context)
                .load(pay.payment_icon)
                .apply(
                    RequestOptions()
                        .transform(CenterCrop())
                )
                .preload(
                    DensityUtils.spToPx(84),
                    DensityUtils.spToPx(28)
                )
        }
    }

    /**
     * 用当前默认支付方式的数据调用 defaultPay.copyWith
     */
    fun resetDefaultPay() {
        // Builds an entity from the current payType, payChannel and payChannelName, with "", false
        // and 0 for the remaining fields, and passes it to defaultPay.copyWith.
        defaultPay.copyWith(ThirdPayEntity(payType, payChannel, payChannelName, "", false, 0))
    }
}
