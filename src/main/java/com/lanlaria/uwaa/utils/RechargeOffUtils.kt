/*
 * Holds one retention recharge item fetched from the server and decides whether it should be shown
 * as a retention dialog or used on the items page. fetchRechargeOffItem sets rechargeOffItem and
 * autoOpenEnabled on the main thread and clears priceResolved. fillStorePrice then copies store
 * prices onto that item once. The show and use checks read a show flag and an open timestamp from
 * shared preferences, and isInRetainInterval compares that timestamp with the item's
 * retention_countdown. resetRetainState clears both. Until a fetch succeeds, getAvailableItem
 * returns null and the dialog and use checks return false.
 */
package com.lanlaria.uwaa.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanlaria.uwaa.billing.GooglePlayCenter
import com.lanlaria.uwaa.billing.RechargeHelp
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.RechargeLocation
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RechargeOffUtils {

    // 获取当前配置的挽留档位
    var rechargeOffItem: ChargeItemEntity? = null
        private set // 只允许内部修改

    // 服务器配置：是否自动开启挽留
    private var autoOpenEnabled: Boolean = false

    // 用于外部标记是否正在显示挽留弹窗
    var retainDialogShowing = false

    // 关闭挽留弹窗
    fun dismissRechargeOffDialog(manager: FragmentManager?) {
        // A null manager, a missing tag or a fragment of another type makes this a no-op;
        // dismissAllowingStateLoss lets the dialog close even after state has been saved.
        val fragment = manager?.findFragmentByTag("recharge_off") as? DialogFragment
        fragment?.dismissAllowingStateLoss()
    }

    /**
     * 从服务器获取参数，并记录在本地
     */
    fun fetchRechargeOffItem() {
        getDefaultCoroutineScope().launch {
            try {
                // Without a network, the fetch stops and keeps the item and config loaded earlier.
                if (!ConnectivityChecker.isNetworkAvailable()) {
                    logMessage("无数据：code=-2 errorMsg=net work failed to connect")
                    return@launch
                }

                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getVipList(
                        mapOf("recharge_location" to RechargeLocation.RECHARGE_RETENTION.value)
                    )
                }

                withContext(Dispatchers.Main) {
                    if (response.code == 0 && response.data != null) {
                        val list = response.data
                        // Cleared so that the next fillStorePrice copies store prices again, even
                        // when the list is empty and the old item stays.
                        priceResolved = false
                        // Only the first entry is used; an empty list keeps the previous item.
                        if (list.isNotEmpty()) {
                            rechargeOffItem = list[0]
                        }
                        val autoOpenConfig = ConfigManager.getInstance().getOtherConfig().recharge_retention_automatically_open
                        // Only the value 1 enables auto open; any other value disables it.
                        autoOpenEnabled = autoOpenConfig == 1

                        // 调试模式下打印配置和数据
                        if (DebugLog.isDebug()) {
                            logMessage("配置项：${autoOpenConfig},数据：${list}")
                        }

                    } else {
                        val code = response.code
                        // An empty server message is logged as "data is null".
                        val errorMsg = response.msg.ifEmpty { "data is null" }
                        logMessage("无数据：code=$code errorMsg=$errorMsg")
                    }
                }
            } catch (e: Exception) {
                // 统一错误处理回到主线程
                withContext(Dispatchers.Main) {
                    val code = ErrorReporter.getErrorCode(e)
                    val errorMsg = e.message ?: ""
                    logMessage("无数据：code=$code errorMsg=$errorMsg")
                }
            }
        }
    }

    /**
     * Becomes true only after a store entry has been copied onto the item. While no entry matches,
     * it stays false and each later call looks again.
     */
    private var priceResolved = false

    /**
     * 懒加载补全对应商品价格，只有用到的时候才补全价格
     */
    fun fillStorePrice() {
        if (priceResolved) return
        val item = rechargeOffItem ?: return
        val searchKey = GooglePlayCenter.buildProductKey(
            item.store_product_id,
            item.base_plan_id,
            item.offer_id
        )
        logMessage("商店查询key -> $searchKey")
        // The key is built from the product id, base plan id and offer id. With no matching entry,
        // the server prices stay and nothing else changes.
        RechargeHelp.getLocalRechargeData()[searchKey]?.let { store ->
            // 用商店的补充信息，覆盖服务器下发的信息
            item.googleProductPrice = store.googleProductPrice // 原价
            item.productPriceStr = store.productPriceStr //带货币-原价
            item.symbol = store.currency_code //货币代号
            item.perDayCostStr = store.perDayCostStr //每日花费-带货币
            // 记录折扣价格
            item.promoGoogleProductPrice = store.promoGoogleProductPrice //用户支付的实际金额
            item.promoProductPriceStr = store.promoProductPriceStr //用户支付的实际金额-带货币
            item.promoPerDayCostStr = store.promoPerDayCostStr //折扣价格-每日花费
            // 其他
            item.offer_id = store.offerId //折扣
            // For example, 10 and 7.5 give "25".
            item.page_corner_mark_text = calcDiscountPercent(store.googleProductPrice, store.promoGoogleProductPrice)
            item.page_corner_mark_type = 3
            logMessage("通过商店补价格信息 -> $item")
            priceResolved = true
        }
    }

    /**
     * 挽留界面的折扣显示
     */
    fun formatPercent(law: String?): String {
        // Arabic and Turkish put the sign first, as in "%25"; other languages give "25%".
        return when (AppLanguageManager.getCurrentLanguage()) {
            "ar", "tr" -> "%$law"
            else -> "$law%"
        }
    }

    /**
     * 计算折扣
     */
    fun calcDiscountPercent(originalStr: String?, discountedStr: String?): String {
        return try {
            // Null or empty prices become "0.0", and comma decimal separators become dots before
            // parsing.
            val original = originalStr?.ifEmpty { "0.0" } ?: "0.0"
            val discounted = discountedStr?.ifEmpty { "0.0" } ?: "0.0"
            val originalAmount = DecimalFormatUtils.decimal2Two(original.replace(",", ".").trim().toDouble()).toDouble()
            val discountedAmount = DecimalFormatUtils.decimal2Two(discounted.replace(",", ".").trim().toDouble()).toDouble()
            // toInt truncates, so 10 and 6.67 give "33". With both prices at zero, the division
            // gives NaN, which toInt turns into 0.
            val discountPercent = (originalAmount - discountedAmount) / originalAmount * 100
            discountPercent.toInt().toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Items页面获取挽留档位
     * 需要判断是否需要显示
     */
    fun getAvailableItem(isFromRetainDialog: Boolean = true): ChargeItemEntity? {
        // Calls from the retain dialog skip the display rules; other callers need
        // shouldUseRechargeOffItem to pass.
        if (!isFromRetainDialog && !shouldUseRechargeOffItem()) return null
        fillStorePrice()
        return rechargeOffItem
    }

    /**
     * 判断挽留窗口是否需要显示
     *
     */
    fun shouldShowRetainDialog(): Boolean {
        // 条件在这里被判断了一遍是为了日志的打印方便
        // 服务器数据
        val rechargeOrderItem = rechargeOffItem
        if (rechargeOrderItem == null) {
            logMessage("无挽留档位数据")
            return false
        }

        // 在谷歌中有补全信息
        fillStorePrice()
        // fillStorePrice runs first, so an item that is still unpriced after the lookup blocks the
        // dialog.
        if (rechargeOrderItem.googleProductPrice.isNullOrEmpty()) {
            logMessage("没有在谷歌商店中补全信息")
            return false
        }

        // 支持谷歌服务
        if (!AppInfoUtils.isGmsAvailable()) {
            logMessage("不支持谷歌服务")
            return false
        }

        // 不是VIP
        if (UserSessionManager.getInstance().userInfo.isEffectiveMember()) {
            logMessage("已经是VIP")
            return false
        }

        // 本地显示权限：没有显示过-可直接显示
        val canShow = SpHelperCompanion.getInstance().getBoolean("is_show_recharge_retain_dialog")
        // A false flag means the dialog was never recorded as shown, so it shows without checking
        // autoOpenEnabled or the interval.
        if (!canShow) {
            logMessage("本地无显示记录-可直接显示")
            return true
        }

        // 服务器权限
        if (!autoOpenEnabled) {
            logMessage("服务器配置不自动开启")
            return false
        }

        // 本地时间间隔
        return !isInRetainInterval("isShowRechargeOffDialog")
    }

    /**
     * 判断是否使用挽留档位作为数据展示
     */
    fun shouldUseRechargeOffItem(): Boolean {
        // 正在显示中
        if (retainDialogShowing) {
            // The item is not used on the items page while the dialog is on screen.
            logMessage("挽留窗口正在显示")
            return false
        }

        // 本地时间间隔
        if (isInRetainInterval("isUseRechargeOffItem")) {
            return true
        }

        // 服务器权限
        if (!autoOpenEnabled) {
            // This only logs; the result is false either way.
            logMessage("服务器配置不自动开启")
        }

        return false
    }

    /**
     * 是否在时间间隔内
     */
    fun isInRetainInterval(from: String): Boolean {
        // Without an item there is no countdown, so the answer is false.
        val item = rechargeOffItem ?: return false
        val time = SpHelperCompanion.getInstance().getLong("recharge_retain_open_time_millis_new")
        val current = System.currentTimeMillis()
        // retention_countdown is taken as seconds. For a stored time of 1,000,000 ms and a
        // countdown of 60, this is true until 1,060,000 ms. A reset time of 0 is treated as
        // outside the interval.
        val isWithin = time + item.retention_countdown * 1000L > current
        val config = item.retention_countdown
        logMessage("$from -> 是否在时间间隔内{$isWithin}，挽留配置时间{$config} 本地时间{${time / 1000}}秒  当前时间{${current / 1000}}秒")
        return isWithin
    }

    /**
     * 重置挽留窗口的有效时间状态
     */
    fun resetRetainState() {
        // Zeroing the open time and clearing the show flag lets the next shouldShowRetainDialog
        // return true at the flag step, if the earlier checks pass.
        SpHelperCompanion.getInstance().let { hp ->
            hp.put("recharge_retain_open_time_millis_new", 0L)
            hp.put("is_show_recharge_retain_dialog", false)
        }
    }

    fun logMessage(msg: String) {
        // The fixed prefix marks every line from this object in the debug log.
        DebugLog.logFive("「挽留商品」$msg")
    }
}
