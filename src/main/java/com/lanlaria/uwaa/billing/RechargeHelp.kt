/*
 * Keeps a cache of Google Play price entries for recharge items and works out which store products
 * still need a price query. queryRechargeProducts is the entry point. When the saved timestamp is
 * not today it clears the cache. It then either calls fetchRestoreRechargeList directly, when the
 * stored version matches and the cache is non-empty, or first calls requestGoogleAccessible, which
 * sets googleAccessible and then fetches the list. The fetched items are filtered against the
 * cache and split by product_type into the two lists handed to the caller's callback. rechargeData
 * is the shared in-memory map. onQueryResult must see both type 1 and type 2 before the map is
 * saved, and the first save of a day reports the prices back through queryRechargeProducts with
 * ifUsed 1.
 */
package com.lanlaria.uwaa.billing

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.GPayPriceEntity
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DateUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import reporting.ErrorReporter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Google Play 商店档位查询
 */
object RechargeHelp {

    // ================== 🌟 核心数据状态 ==================

    private var config: ConfigEntity? = null
    /**
     * In-memory price map keyed by GooglePlayCenter.buildProductKey; it is null until
     * getLocalRechargeData loads it or a new day replaces it with an empty map.
     */
    private var rechargeData: ConcurrentHashMap<String, GPayPriceEntity>? = null
    /**
     * Starts as true, so queries go ahead until the accessibility response says otherwise.
     */
    private var googleAccessible: Boolean = true
    /**
     * Set by onQueryResult for type 1; persisting the map needs both this flag and the next one.
     */
    private var productsQueried = false
    private var subscriptionsQueried = false
    /**
     * Recomputed on every non-reporting queryRechargeProducts call and set to true after the first
     * save, so the price report happens once per day.
     */
    private var sameDay = false

    // ================== 🛠️ 接口请求 ==================

    private fun fetchRestoreRechargeList(queryProducts: (List<ChargeItemEntity>, List<ChargeItemEntity>) -> Unit) {
        // Returns without ever invoking the callback when the accessibility check reported false.
        if (!googleAccessible) return

        getDefaultCoroutineScope().launch {
            try {
                // With no network the callback is not invoked either.
                if (!NetworkMonitor.isConnected()) {
                    logMessage("接口{getRestoreRechargeListV5} onFailure ${-2} - net work failed to connect")
                    return@launch
                }
                val model = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getRestoreRechargeList()
                }
                // Result handling and the callback both run on the main thread.
                withContext(Dispatchers.Main) {
                    val code = model.code
                    val data = model.data
                    // A nonzero code or missing data is only logged, and the callback is skipped.
                    if (code != 0 || data == null) {
                        logMessage("接口{getRestoreRechargeListV5} onFailure $code - ${model.msg.ifEmpty { "data is null" }}")
                    } else {
                        logMessage("接口{getRestoreRechargeListV5}-size(${data.size})}")
                        // Items without a store product id cannot be queried in the store, so they
                        // are dropped.
                        val notEmptyList = data.filter {
                            it.store_product_id?.isNotBlank() == true
                        }

                        //去重复
                        val distinctList = notEmptyList.distinctBy {
                            // Entries sharing the same product, base plan and offer collapse into
                            // the first one.
                            GooglePlayCenter.buildProductKey(productId = it.store_product_id, basePlanId = it.base_plan_id, offerId = it.offer_id)
                        }
                        logMessage("去重复后-size(${distinctList.size})}")

                        //去掉本地已缓存的商品
                        val isNewReleaseList = distinctList.filter {
                            val productKey = GooglePlayCenter.buildProductKey(productId = it.store_product_id, basePlanId = it.base_plan_id, offerId = it.offer_id)
                            // Items whose key is empty are dropped, and so are items already
                            // priced in the cache; this call loads the cache from storage if it is
                            // not yet in memory.
                            productKey.isNotEmpty() && !getLocalRechargeData().containsKey(productKey)
                        }
                        logMessage("未查商品-size(${isNewReleaseList.size})}")

                        val internalChargeItems = mutableListOf<ChargeItemEntity>()
                        val externalChargeItems = mutableListOf<ChargeItemEntity>()
                        isNewReleaseList.forEach {
                            val productId = it.store_product_id
                            if (!productId.isNullOrEmpty()) {
                                // The copy carries only the six fields the store query needs.
                                val clone = ChargeItemEntity().apply {
                                    product_type = it.product_type
                                    package_type = it.package_type
                                    recharge_id = it.recharge_id
                                    store_product_id = it.store_product_id
                                    base_plan_id = it.base_plan_id
                                    offer_id = it.offer_id
                                }
                                // product_type 2 goes to the second list, logged as subscriptions,
                                // and any other value counts as in-app; for example, types 1, 2, 3
                                // give an internal list of [1, 3] and an external list of [2].
                                if (it.product_type == 2) {
                                    externalChargeItems.add(clone)
                                } else {
                                    internalChargeItems.add(clone)
                                }
                            }
                        }

                        //打印
                        logChargeItems(externalChargeItems, "订阅商品")
                        logChargeItems(internalChargeItems, "内购商品")

                        //查询
                        queryProducts.invoke(internalChargeItems, externalChargeItems)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by the callback, is only logged.
                withContext(Dispatchers.Main) {
                    logMessage("接口{getRestoreRechargeListV5} onFailure ${ErrorReporter.errorCode(e)} - ${e.message ?: ""}")
                }
            }
        }
    }

    /**
     * 请求 Google Play 支持情况与价格信息
     */
    fun queryRechargeProducts(ifUsed: Int = 0, priceInfo: String = "", queryProducts: (List<ChargeItemEntity>, List<ChargeItemEntity>) -> Unit) {
        // ifUsed 1 is the reporting call made from onQueryResult; it skips the cache and version
        // checks and sends priceInfo straight to the server.
        if (ifUsed == 1) {
            requestGoogleAccessible(ifUsed, priceInfo, queryProducts)
            return
        }

        // ---------------- 本地缓存 ----------------
        val localTime = MmkvStore.getInstance().getLong("google_pay_recharge_data_time")
        // The timestamp is written only by the reporting branch of requestGoogleAccessible.
        sameDay = DateUtils.Instance.isToday(localTime)
        logMessage("是否今天：$sameDay")
        //判断是否有当天的内购缓存
        if (!sameDay) {
            logMessage("超过24小时清除本地缓存")
            //清除本地缓存
            MmkvStore.getInstance().put("google_pay_recharge_data", "")
            //清除内存
            rechargeData = ConcurrentHashMap()
        }
        val localMap = getLocalRechargeData()
        logMessage("本地缓存-数量{${localMap.size}}")

        val localVersion = MmkvStore.getInstance().getString("google_pay_recharge_data_version", "")
        logMessage("本地版本：$localVersion")

        // A matching version with a non-empty cache skips the accessibility request and forces
        // googleAccessible to true.
        if (localVersion == "4.0.1" && localMap.isNotEmpty()) {
            logMessage("无需触发接口{isGoogleAccessible}，额外检查是否存在新商品")
            googleAccessible = true
            fetchRestoreRechargeList(queryProducts)
            return
        }

        //更新版本号，重新请求接口
        MmkvStore.getInstance().put("google_pay_recharge_data_version", "4.0.1")
        requestGoogleAccessible(ifUsed, priceInfo, queryProducts)
    }

    private fun requestGoogleAccessible(ifUsed: Int, priceInfo: String, queryProducts: (List<ChargeItemEntity>, List<ChargeItemEntity>) -> Unit) {
        getDefaultCoroutineScope().launch {
            try {
                if (!NetworkMonitor.isConnected()) {
                    logMessage("googleAccessible onFailure ${-2} - net work failed to connect")
                    return@launch
                }
                // if_used is sent as "0" or "1"; price_info is empty or the JSON built in
                // onQueryResult.
                val map = mapOf(
                    "if_used" to ifUsed.toString(),
                    "price_info" to priceInfo
                )
                val model = withContext(Dispatchers.IO) {
                    RetrofitClient.api.isGoogleAccessible(map)
                }
                withContext(Dispatchers.Main) {
                    val code = model.code
                    val data = model.data
                    if (code != 0 || data == null) {
                        logMessage("googleAccessible onFailure $code - ${model.msg.ifEmpty { "data is null" }}")
                    } else {
                        // ifUsed 0 records accessibility and then fetches the list; ifUsed 1 only
                        // stamps the time, which makes later calls treat the cache as today's.
                        if (ifUsed == 0) {
                            googleAccessible = data.is_google_accessible == 1
                            logMessage("第一次调用：googleAccessible isGoogleAccessible $googleAccessible")
                            fetchRestoreRechargeList(queryProducts)
                        } else {
                            //保存日期
                            MmkvStore.getInstance().put("google_pay_recharge_data_time", System.currentTimeMillis())
                            val map = rechargeData
                            logMessage("第二次调用回传：googleAccessible 数量{${map?.size}}")
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logMessage("googleAccessible onFailure ${ErrorReporter.errorCode(e)} - ${e.message ?: ""}")
                }
            }
        }
    }

    // ================== ⚖️ 逻辑判定 ==================

    /**
     * 读取本地缓存的充值数据
     */
    fun getLocalRechargeData(): MutableMap<String, GPayPriceEntity> {
        // Once loaded, the in-memory map is returned directly, so storage is parsed only once per
        // reset.
        rechargeData?.let { return it }

        return try {
            val string = MmkvStore.getInstance().getString("google_pay_recharge_data", "")

            logMessage("本地缓存-数据：\n$string")

            // The TypeToken keeps the generic types, so Gson builds a ConcurrentHashMap of
            // GPayPriceEntity.
            val typeToken = object : TypeToken<ConcurrentHashMap<String, GPayPriceEntity>>() {}.type
            val parsed: ConcurrentHashMap<String, GPayPriceEntity> = if (string.isEmpty()) {
                ConcurrentHashMap()
            } else {
                GsonManager.getInstance().getGson().fromJson(string, typeToken)
            }

            rechargeData = parsed
            parsed
        } catch (e: Exception) {
            // Stored JSON that fails to parse is wiped, and an empty map is returned without being
            // kept, so the next call reads storage again.
            MmkvStore.getInstance().put("google_pay_recharge_data", "")
            ConcurrentHashMap()
        }
    }

    fun hasRechargeData(): Boolean {
        // Cached prices count as available; otherwise the Google accessibility flag decides.
        return if (!rechargeData.isNullOrEmpty()) {
            true
        } else {
            // 没有数据时，以 Google 是否可用为准
            googleAccessible
        }
    }

    fun getConfig(): ConfigEntity? {
        // Loaded once from ConfigManager and kept; a null result is fetched again on the next
        // call.
        if (config == null) {
            config = ConfigManager.getInstance().getConfig()
        }
        return config
    }

    // ================== 🔗 处理方法 ==================

    fun onQueryResult(type: Int) {
        if (type == 1) {
            productsQueried = true
            logMessage("查询商品成功")
        }
        if (type == 2) {
            subscriptionsQueried = true
            logMessage("查询订阅成功")
        }
        // Runs only after both flags are set, in either order, and does nothing while rechargeData
        // is null.
        if (productsQueried && subscriptionsQueried) {
            rechargeData?.let {
                try {
                    // Leaves the three display fields out of the JSON logged and sent to the
                    // server.
                    val gsonBuilder = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                        override fun shouldSkipField(f: FieldAttributes): Boolean {
                            try {
                                return f.name == "googleProductPrice" || f.name == "productPriceStr" || f.name == "perDayCostStr"
                            } catch (e: Exception) {
                                return false
                            }
                        }

                        override fun shouldSkipClass(clazz: Class<*>): Boolean {
                            return false
                        }
                    })
                    val json = gsonBuilder.create().toJson(it)

                    // The cache is written with the shared Gson instance, separately from the
                    // filtered json above.
                    MmkvStore.getInstance().put("google_pay_recharge_data", GsonManager.getInstance().getGson().toJson(it))

                    // On the first save of the day this marks sameDay, resets both flags so a
                    // later pair of results saves again, and reports the prices with a no-op
                    // callback.
                    if (!sameDay) {
                        sameDay = true
                        productsQueried = false
                        subscriptionsQueried = false
                        logMessage("存储充值数据：数量{${it.size}}数据：\n$json")

                        queryRechargeProducts(1, json) { _, _ -> return@queryRechargeProducts }
                    } else {
                        //当天不再回传
                        logMessage("当天不再回传，存储充值数据：数量{${it.size}}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On failure the in-memory map is emptied, so hasRechargeData falls back to
                    // googleAccessible.
                    rechargeData?.clear()
                }
            }
        }
    }

    // ================== 🔗 通用日志辅助 ==================
    fun logMessage(msg: String) {
        DebugLog.logFive("「谷歌商店档位相关」$msg")
    }

    fun logChargeItems(items: List<ChargeItemEntity>, label: String) {
        // Skips building the joined string when debug logging is off.
        if (!DebugLog.isEnabled()) {
            return
        }
        logMessage("$label-size(${items.size})} \n${items.joinToString("\n") { "store_product_id=${it.store_product_id} , base_plan_id=${it.base_plan_id} , offer_id=${it.offer_id}" }}")
    }

    fun logWithTag(msg: String, tag: String? = null) {
        // A null tag uses the default marker label.
        val label = if (tag == null) "「⬇⬇⬇」" else "「$tag」"
        DebugLog.logTwo("$label$msg")
    }
}
