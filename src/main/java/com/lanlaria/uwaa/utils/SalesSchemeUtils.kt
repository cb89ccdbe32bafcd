/*
 * Picks and shows promotional dialogs and a separate home-page activity popup, and records in
 * SpHelper storage when each was last shown or closed so later passes can respect cooldowns.
 * tryShowSalesDialog is the entry point: it gives the home popup the first chance on the home
 * scene, then reads the user group, loads the stored SalesSchemeData, picks a dialog type from the
 * group's pool and hands it to showDialogOfType. Everything is held in mutable fields of one
 * object (dialogType, userGroup, salesSchemeData, popList, popMap). findNextDialogType and
 * saveDialogState read and write those fields, so they must be set before either is called.
 * getFistPagePop fills popList from the network, and reportEvent reads the recorded fromScreen,
 * fromSource and fromId values.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.IApplication
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.base.getDefaultCoroutineScope
import com.lanlaria.uwaa.http.entity.HomePagePopEntity
import com.lanlaria.uwaa.http.entity.SalesSchemeData
import com.lanlaria.uwaa.http.entity.SalesSchemeDialogData
import com.lanlaria.uwaa.ui.dialog.HomePageDialog
import analytics.PaymentEventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reporting.ErrorReporter

/**
 * 促销方案工具类
 */
object SalesSchemeUtils {

    /**
     * One hour in milliseconds, used both for the per-type cooldown and for the whole-hour count
     * in isHomePopDue.
     */
    private const val hourMillis = 3600000

    // 各用户分组的窗口池
    private val defaultPool: ArrayList<Int> = arrayListOf(1, 2)
    /**
     * Pool order matters: findNextDialogType walks each list front to back and resumes just after
     * the last type shown.
     */
    private val pool100: ArrayList<Int> = arrayListOf(3, 2)
    private val pool101: ArrayList<Int> = arrayListOf(4, 3, 2)
    private val pool200: ArrayList<Int> = arrayListOf(8, 6, 7)
    private val pool201: ArrayList<Int> = arrayListOf(8, 6, 7)
    /**
     * Concatenation keeps duplicates, so group 999 gets 1,2,3,2,4,3,2,8,6,7,8,6,7 and indexOf
     * later finds only the first copy of a repeated type.
     */
    private val allPools: List<Int> = defaultPool + pool100 + pool101 + pool200 + pool201

    // 首页活动弹窗配置
    private var popList: List<HomePagePopEntity>? = null
    /**
     * Per-activity show records keyed by HomePagePopEntity id; handleFind replaces it on every
     * call with the copy stored under app_home_pop_show_map.
     */
    var popMap: HashMap<Int, HomePagePopEntity>? = null
    /**
     * Minimum gap in minutes between two home popups inside one cycle; showHomePagePopup
     * overwrites it from config on every call.
     */
    var popIntervalMinutes: Int = 10    // 默认十分钟间隔

    // 是否跳过打开app后的首次促销弹窗
    var skipFirstPop = true

    // 记录
    var fromScreen = "home"             // 当前界面(当前弹出的对话框来自哪个界面)
    var fromSource = "app"              // 记录来自哪儿的 default=app
    var fromId: String = ""             // 触发对话框的相关活动/内容id
    var userGroup = 0                   // 当前用户分组
    /**
     * Set only by saveDialogState(close = true); tryShowSalesDialog refuses to show anything
     * within 5000 ms of it.
     */
    var lastPopTime = 0L                // 上一次关闭促销窗口的时间

    // 上一次的弹窗记录
    var salesSchemeData: SalesSchemeData? = null
    /**
     * Zero doubles as "nothing to show" everywhere: showDialogOfType returns false for it and
     * findNextDialogType treats it as having no previous type.
     */
    var dialogType: Int = 0   // 当前弹出的对话框类型 0表示不弹

    /**
     * When true, the next home-scene pass dismisses the existing home popup instead of trying to
     * show one.
     */
    var dismissPending = false

    /**
     * 清除弹窗缓存 - sp数据
     */
    fun clearDialogCache() {
        // An empty string makes getSalesSchemeData return a fresh default record on the next load.
        SpHelper.getInstance().put("sales_scheme_dialog_data", "")
    }

    /**
     * 标记首页活动弹窗待关闭
     */
    fun markDialogDismissing() {
        // Only sets the flag; the dismissal happens in tryShowSalesDialog or is cancelled when
        // findHomePageDialog finds the dialog.
        dismissPending = true
    }

    /**
     * 创建默认的弹窗Map
     */
    private fun createDefaultDialogMap(): HashMap<Int, SalesSchemeDialogData> {
        // Covers types 1 to 7 only; a type missing from the map, such as 8, has closeTime 0 and
        // isVisible false in isDialogCooldownPassed, so it always counts as ready.
        return hashMapOf(
            1 to SalesSchemeDialogData(0L, false),
            2 to SalesSchemeDialogData(0L, false),
            3 to SalesSchemeDialogData(0L, false),
            4 to SalesSchemeDialogData(0L, false),
            5 to SalesSchemeDialogData(0L, false),
            6 to SalesSchemeDialogData(0L, false),
            7 to SalesSchemeDialogData(0L, false),
        )
    }

    /**
     * 获取对应分组的弹窗池
     */
    private fun getWindowPool(): ArrayList<Int> {
        // Groups 203, 204 and 202 reuse the lists of 100, 101 and the default. Any group not
        // listed gets an empty pool, which makes findNextDialogType return 0.
        if (userGroup == 0) return defaultPool
        return when (userGroup) {
            // A copy, so later subList views over it never touch the shared pools.
            999 -> ArrayList(allPools)
            100 -> pool100
            203 -> pool100
            101 -> pool101
            204 -> pool101
            200 -> pool200
            201 -> pool201
            202 -> defaultPool
            else -> arrayListOf()
        }
    }

    /**
     * 弹窗是否已经过了1小时且未显示过
     */
    private fun isDialogCooldownPassed(type: Int): Boolean {
        // A null record or a missing entry falls back to closeTime 0 and not visible, so the type
        // passes.
        val dialogData = salesSchemeData?.dialogMap?.get(type)
        val lastCloseTime = dialogData?.closeTime ?: 0L
        val lastClickOk = dialogData?.isVisible ?: false
        val resultUn6 = System.currentTimeMillis() -  lastCloseTime
        val resultBoolean6 = resultUn6 > hourMillis
        logMessage("弹窗{$type}上一次弹出时间{$lastCloseTime} 是否达到60分钟{$resultBoolean6} 是否可见过{$lastClickOk} 时间间隔{${resultUn6 / 1000}}秒")
        // Ready only when strictly more than 3,600,000 ms have passed since the stored time and
        // the type is not marked visible. Example: a type closed 59 minutes ago gives 3,540,000,
        // which is not greater than 3,600,000, so it is skipped.
        return resultBoolean6 && !lastClickOk
    }

    /**
     * 从弹窗池中找到第一个未处于冷却中的弹窗类型。
     */
    private fun pickWindowFromPool(pool: List<Int>): Int {
        val windowIterator = pool.iterator()
        while (windowIterator.hasNext()) {
            val type = windowIterator.next()
            if (isDialogCooldownPassed(type)) return type
        }
        logMessage("该分组的窗口池已经无可显示了")
        // Zero tells callers that no type in this pool is ready.
        return 0
    }

    /**
     * 获取要切换的对话框类型
     */
    private fun findNextDialogType(isPreData: Boolean = true): Int {
        // Starts from the in-memory type. This is the only source when isPreData is false, as it
        // is after a failed show.
        var lastDialogType = dialogType
        logMessage("开始获取对应窗口类型")
        if (salesSchemeData != null && isPreData) {
            // 需要的分组和上次记录一样 才参考上次记录分组
            if (salesSchemeData?.userGroup == userGroup) {
                lastDialogType = salesSchemeData?.dialogType ?: 0
                logMessage("存在记录：用户分组未发生改变->上次用户分组{${getUserGroupName(userGroup)}}-上一次窗口类型{$lastDialogType}")
            } else {
                logMessage("存在记录：用户分组发生改变->上次用户分组{${getUserGroupName(salesSchemeData?.userGroup ?: 0)}}-当前用户分组{${getUserGroupName(userGroup)}}")
                // A changed group makes the previous type meaningless for the new pool, so the
                // search restarts from the front.
                lastDialogType = 0
            }
        } else {
            logMessage("上一次窗口类型{$lastDialogType}")
        }

        val dialogPool = getWindowPool()

        logMessage("该用户分组{${getUserGroupName(userGroup)}}的窗口池{$dialogPool}")
        // Returning 0 here makes showDialogOfType decline to show anything.
        if (dialogPool.isEmpty()) return 0  // 如果信息池中没有数据 直接返回 0

        return if (lastDialogType == 0) {
            logMessage("从新寻找弹窗类型")
            pickWindowFromPool(dialogPool)
        } else {
            // If the previous type is not in the pool, indexOf gives -1 and the remainder becomes
            // the whole pool.
            val index = dialogPool.indexOf(lastDialogType)
            // Example: pool101 [4,3,2] with last type 3 gives index 1 and remainder [2]; with last
            // type 2 the remainder is empty and the branch below starts over.
            val dialogPool2 = dialogPool.subList(index + 1, dialogPool.size)
            logMessage("剩余窗口池{$dialogPool2}")
            if (dialogPool2.isEmpty()) {
                // 重置弹窗池
                logMessage("窗口池为空，开启新一轮窗口检查")
                pickWindowFromPool(dialogPool)
            } else {
                // Only the remainder is searched; if none of it is ready the result is 0, with no
                // wrap to the front of the pool.
                pickWindowFromPool(dialogPool2)
            }
        }
    }

    /**
     * 检查窗口类型
     */
    private fun checkDialogType(
        context: Context?,
        fragmentManager: FragmentManager,
        clickOkListener: () -> Unit
    ): Boolean {
        when (dialogType) {
            1, 2, 3, 4, 5, 6, 7, 8 -> {
            }

            else -> {
                logMessage("无效的窗口类型")
            }
        }
        return false
    }

    /**
     * 下一个对话框（用于当前窗口类型无法显示时切换 dialogType）
     */
    private fun showNextDialogType(
        context: Context?,
        fragmentManager: FragmentManager,
        clickOkListener: () -> Unit
    ): Boolean {
        logMessage("当前不满足条件无法显示窗口类型{$dialogType}，重新寻找窗口类型")
        // Stamps closeTime on the failed type with visible false, so its one-hour cooldown now
        // blocks it and the search below cannot pick it again.
        saveDialogState(false, false)   // 记录弹窗关闭时间
        // false makes the search continue from the failed dialogType rather than from the stored
        // record.
        val typeNew = findNextDialogType(false)
        // Recursion ends when the search returns the same type, or returns 0, which
        // showDialogOfType turns into false.
        return if (typeNew != dialogType) {
            dialogType = typeNew
            showDialogOfType(context, fragmentManager, clickOkListener)
        } else {
            logMessage("-------------")
            false
        }
    }

    /**
     * 尝试显示指定弹窗
     */
    private fun showDialogOfType(
        context: Context?,
        fragmentManager: FragmentManager,
        clickOkListener: () -> Unit,
        tryNext: Boolean = true
    ): Boolean {
        // 标记促销相关窗口是否显示
        AppFlags.setNeedRefresh(dialogType != 0)
        // 如果弹窗类型为 0 则不弹窗
        if (dialogType == 0) {
            logMessage("不弹窗")
            return false
        }
        // 根据类型的不同 弹不同的窗口
        return if (checkDialogType(context, fragmentManager, clickOkListener)) {
            logMessage("弹出窗口{${dialogType}} from{${fromSource}} fromId{${fromId}}")
            // On success the chosen type is stored as visible, which keeps isDialogCooldownPassed
            // false for it until saveDialogState runs for another type.
            if (dialogType != 0) {
                saveDialogState(false, true)   // 记录弹窗显示时间
            }
            true
        } else {
            // 如果不满足条件无法弹窗 将继续弹窗
            if (tryNext) {
                // Moves on to the next eligible type in the pool.
                showNextDialogType(context, fragmentManager, clickOkListener)
            } else {
                // With tryNext false the caller still gets true, and the type is stored as closed
                // now, which starts its cooldown.
                logMessage("指定窗口->不满足条件无法弹出窗口{${dialogType}}")
                saveDialogState(false, false)
                true
            }
        }
    }

    /**
     * 获取对应用户分组名
     */
    private fun getUserGroupName(userGroup: Int): String {
        return UserSessionManager.getInstance().getUserGroupName(userGroup)
    }

    /**
     * 日志打印
     */
    fun logMessage(msg: String) {
        DebugLog.logEight(msg)
    }

    /**
     * 加载促销方案数据
     */
    @JvmName("loadSalesSchemeData")
    private fun getSalesSchemeData(): SalesSchemeData {
        // The default record carries the current userGroup and the 1 to 7 map; it is returned on
        // empty storage and when parsing throws.
        var salesSchemeSpData = SalesSchemeData(userGroup, dialogMap = createDefaultDialogMap())
        try {
            val json = SpHelper.getInstance().getString("sales_scheme_dialog_data")
            if (json.isEmpty()) return salesSchemeSpData
            // A stored record from another group is kept as is; findNextDialogType compares its
            // userGroup and ignores its dialogType if the group differs.
            salesSchemeSpData = GsonManager.getInstance().gson.fromJson(json, object : TypeToken<SalesSchemeData>() {}.type)
            // Keeps the per-type lookups working when stored JSON has no usable map.
            if (salesSchemeSpData.dialogMap.isNullOrEmpty()) {
                salesSchemeSpData.dialogMap = createDefaultDialogMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return salesSchemeSpData
    }

    /**
     * 执行促销弹窗逻辑 - 先首页活动弹窗 后其他弹窗
     */
    fun tryShowSalesDialog(
        context: Context?,
        manager: FragmentManager,
        fromScene: String = "",
        onClose: () -> Unit = { },
        fromDelay: Boolean = false
    ): Boolean {
        // Returns true when a dialog was shown or another condition stopped the pass, and false
        // when nothing was shown; the earlier steps are gates checked in order.
        logMessage(" \n----------执行促销弹窗逻辑----------")
        // The flag is consumed once: it is cleared here, and skipFirstPop is dropped so later
        // passes are not skipped.
        if (AppFlags.getSplashDone()) {
            AppFlags.setSplashDone(false)
            skipFirstPop = false
            logMessage("推送链路不弹出窗口")
            return true
        }

        logMessage(
            """---
<当前界面的相关窗口状态>
登录引导窗口是否显示{${AppFlags.getFirstRun()}}
促销相关窗口是否显示{${AppFlags.getNeedRefresh()}}
充值列表窗口是否显示{${AppFlags.getShowGuide()}}
评分窗口是否显示{${AppFlags.getAdReady()}}
任务奖励窗口是否显示{${AppFlags.getNetworkOk()}}
首页活动窗口是否显示{${AppFlags.getTokenValid()}}
通知权限窗口是否显示{${AppFlags.getDebugMode()}}
---"""
        )

        // showDialogOfType sets NeedRefresh while a sales dialog is up and showHomePagePopup sets
        // TokenValid while its popup is up, so either one blocks a second dialog here.
        if (AppFlags.getFirstRun() || AppFlags.getNeedRefresh() || AppFlags.getShowGuide() ||
            AppFlags.getAdReady() || AppFlags.getNetworkOk() || AppFlags.getTokenValid() ||
            AppFlags.getDebugMode()
        ) {
            // 如果当前有弹窗正在显示，则不再处理其他弹窗
            logMessage("有窗口已经在显示，不继续弹窗")
            return true
        }

        // 首页弹窗
        if (fromScene == "home" && !fromDelay) {
            // The retry callback runs with fromDelay = true, so closing the home popup leads to a
            // sales pass that skips this branch and cannot reopen the popup.
            if (!dismissPending) {
                if (showHomePagePopup(manager) { retryShowSalesDialog(context, manager, fromScene) }) {
                    return true
                }
            } else {
                // findHomePageDialog also clears dismissPending when the dialog exists; clearing
                // it again here covers the case where it was not found.
                val dialog = findHomePageDialog(manager)
                dialog?.dismissAllowingStateLoss()
                dismissPending = false
            }
        }

        // 距离上次关闭促销窗口不足5秒则不弹窗
        if (System.currentTimeMillis() - lastPopTime < 5000) {
            logMessage("5S内不弹窗")
            return false
        }

        // 判断当前进入的是哪个界面 以及是否弹窗
        if (canShowFromScene(context, manager, fromScene)) {
            return true
        }

        // 如果是进入app的首次弹出 不弹窗
        if (skipFirstPop) {
            skipFirstPop = false
            logMessage("忽略打开app的首次弹出促销弹窗")
            return false
        }

        // 入口来源不是app时 重置为app
        if ("app" != fromSource) {
            // A source other than app is reset here before the pass continues. It then records the
            // scene, reads the user group, reloads the stored record and picks dialogType, and all
            // of these must happen before showDialogOfType reads them.
            fromSource = "app"
            fromId = ""
        }

        // 记录入口界面
        fromScreen = fromScene

        // 获取当前的用户分组
        userGroup = UserSessionManager.getInstance().userInfo.user_group_extended
        // 读取上次的弹窗记录
        salesSchemeData = getSalesSchemeData()
        // 获取要弹出的对话框
        dialogType = findNextDialogType(true)
        // 执行弹窗逻辑
        return showDialogOfType(context, manager, onClose)
    }

    /**
     * 重新尝试弹出促销窗口
     */
    private fun retryShowSalesDialog(
        context: Context?,
        manager: FragmentManager,
        fromScene: String
    ) {
        // No onClose is passed, so the sales dialog shown after the home popup uses the default
        // empty callback.
        tryShowSalesDialog(context, manager, fromScene, fromDelay = true)
    }

    /**
     * 保存弹窗记录
     */
    fun saveDialogState(close: Boolean = true, opend: Boolean = false) {
        // The record is updated in place: the current type gets the time now and the given
        // visibility, and every other type loses its visible flag, so at most one type stays
        // marked visible.
        salesSchemeData?.apply {
            userGroup = this@SalesSchemeUtils.userGroup
            dialogType = this@SalesSchemeUtils.dialogType
            dialogMap?.forEach { (type, dialogData) ->
                if (this@SalesSchemeUtils.dialogType == type) {
                    dialogData.closeTime = System.currentTimeMillis()
                    dialogData.isVisible = opend
                } else {
                    if (dialogData.isVisible) {
                        dialogData.isVisible = false
                    }
                }
            }
        }
        // Writes the whole record every time, including when close is false, so a failed show also
        // starts that type's cooldown.
        salesSchemeData?.apply {
            val dataJson = GsonManager.getInstance().gson.toJson(this)
            SpHelper.getInstance().put("sales_scheme_dialog_data", dataJson)
        }
        // Only a real close clears the sales-dialog flag and starts the 5-second gate in
        // tryShowSalesDialog.
        if (close) {
            logMessage("「关闭窗口时」存储当前记录：$salesSchemeData")
            AppFlags.setNeedRefresh(false)
            lastPopTime = System.currentTimeMillis()
        } else {
            logMessage("存储当前记录：$salesSchemeData")
        }
    }

    fun handleTask(taskId: String, isClick: Boolean = true) {
    }

    fun getPopList() = popList

    fun setPopList(list: List<HomePagePopEntity>?) {
        popList = list
    }

    /**
     * 尝试显示首页促销活动弹窗
     */
    fun showHomePagePopup(
        manager: FragmentManager,
        onClose: () -> Unit
    ): Boolean {
        // 从配置获取时间间隔(分钟)
        popIntervalMinutes = (ConfigManager.getInstance().getConfig().pop_up_display_time_interval)
        // An empty or null list means no popup and false, letting tryShowSalesDialog continue to
        // the sales dialogs.
        if (!popList.isNullOrEmpty()) {
            // 符合条件的数据
            val popData = popList!!.firstOrNull { handleFind(it) }
            // The entry is picked in list order: the first whose handleFind check passes wins.
            if (popData != null) {
                // The stored record is preferred, so its saved show_times and show_timer carry
                // over into the update below.
                val pageData = popMap?.get(popData.id) ?: popData
                // 创建弹窗
                val homePageDialog = HomePageDialog.newInstance(
                    pageData.id, pageData.image ?: "", pageData.url ?: "", pageData.active_type ?: "0",
                    pageData.jump_type ?: "", pageData.series_id, pageData.pop_up_style
                )
                // The close callback clears TokenValid before calling onClose, so the retried
                // sales pass is no longer blocked by it.
                homePageDialog.setOnHomePageListener(object : HomePageDialog.HomePageListener {
                    override fun onClose() {
                        AppFlags.setTokenValid(false)
                        onClose.invoke()
                    }
                })
                // The tag must match the one findHomePageDialog looks up.
                homePageDialog.show(manager, "homePageDialog")
                // Set after show, and it stays set until the dialog's onClose fires.
                AppFlags.setTokenValid(true)
                logMessage("首页活动窗口(${popData.id})：已显示 $pageData")
                // These two fields feed the next isHomePopDue check: show_timer for the elapsed
                // time and show_times for the count in the cycle.
                pageData.show_timer = System.currentTimeMillis()
                pageData.show_times++
                popMap?.put(pageData.id, pageData)
                // 打印并保存弹出记录
                GsonManager.getInstance().gson.toJson(popMap).apply {
                    logMessage("所有首页活动窗口弹出记录：\n$this\n---")
                    // The whole map is written back, including any show_times reset that
                    // isHomePopDue made on entries in it.
                    SpHelper.getInstance().put("app_home_pop_show_map", this)
                }
                // Prevents the first sales pass after app start from being ignored once a home
                // popup has already appeared.
                skipFirstPop = false
                return true
            }
        }
        logMessage("没有满足的首页活动窗口\n-")
        return false
    }

    /**
     * 检查首页活动数据
     */
    private fun handleFind(popData: HomePagePopEntity): Boolean {
        // Side effect: popMap is reloaded from storage on every call, so showHomePagePopup updates
        // the map for the entry chosen last.
        logMessage("-\n\n开始轮训查找首页活动弹窗------(${popData.id})------\n⬇⬇⬇")
        var newPopMap: HashMap<Int, HomePagePopEntity>? = null
        // 读取本地数据
        try {
            // getFistPagePop stores an empty string here at login; that path returns an empty map.
            val saveMapJson = SpHelper.getInstance().getString("app_home_pop_show_map")

            logMessage("首页活动窗口本地数据：$saveMapJson")
            // Gson returns null for blank input (as written at login); an empty map takes its place
            // so the put below records the show.
            newPopMap = GsonManager.getInstance().gson.fromJson(
                saveMapJson,
                object : TypeToken<HashMap<Int, HomePagePopEntity>>() {}.type
            ) ?: HashMap()
        } catch (e: Exception) {
            // Unreadable data is treated as no history, so every entry falls back to its network
            // data.
            newPopMap = HashMap()

            logMessage("首页活动窗口本地数据：$e")
        }
        // popMap now holds the stored copy for the rest of this pass.
        popMap = newPopMap
        // 优先检查本地缓存数据
        val localData = popMap?.get(popData.id)
        // The stored record holds the show count and time; the network entry only works as a
        // first-time fallback.
        if (localData != null) {
            logMessage("首页活动窗口 - 检查缓存数据")
            // 缓存数据
            return isHomePopDue(localData)
        }
        logMessage("首页活动窗口 - 检查网络数据")
        // 网络数据
        return isHomePopDue(popData)
    }

    /**
     * 首页活动弹出次数与间隔检查
     */
    private fun isHomePopDue(popData: HomePagePopEntity): Boolean {
        // every_hour is the cycle length in hours and pop_time is the most shows allowed within
        // one cycle.
        val everyHour = popData.every_hour
        val totalHours = popData.pop_time
        // Zero values or a missing image reject the entry, so showHomePagePopup moves on to the
        // next one.
        if (everyHour == 0 || totalHours == 0 || popData.image.isNullOrEmpty()) {
            logMessage("首页活动窗口(${popData.id})：数据异常 everyHour{$everyHour} popTime{$totalHours} image{${popData.image}}")
            return false
        }
        var hourCurr = popData.show_times
        logMessage("首页活动窗口(${popData.id})配置：每{$everyHour}小时{$totalHours}次，弹过{${hourCurr}}次")
        // 上一次活动展示时间
        val showTimerLast = popData.show_timer
        val timeCurr = System.currentTimeMillis()
        // A show_timer of 0 means never shown, so only the count check below applies.
        if (showTimerLast > 0) {
            val showTimerDiff = timeCurr - showTimerLast
            // Integer division rounds down: 119 minutes is 1 hour.
            val showTimerDiffHours = (showTimerDiff / hourMillis)
            // Whole minutes, compared against popIntervalMinutes.
            val showTimerDiffMs = (showTimerDiff / 60000)
            logMessage("首页活动窗口(${popData.id})：距离上一次显示时间差{$showTimerDiffHours}小时 {$showTimerDiffMs}分钟")
            // 过了多少小时
            if (showTimerDiffHours >= everyHour) {
                // Once a full cycle has passed the count starts over. Example: every_hour 2,
                // pop_time 3, show_times 3, last shown 130 minutes ago: 130 minutes is 2 hours,
                // which is at least 2, so the count resets and the popup is due.
                popData.show_times = 0
                logMessage("首页活动窗口-大于周期时间-重置时间")
                hourCurr = 0
            } else {
                // 距离上次显示未超过弹窗间隔(分钟)
                if (showTimerDiffMs <= popIntervalMinutes) {
                    logMessage("首页活动窗口(${popData.id})：小于弹窗间隔{${popIntervalMinutes}}分钟，不弹出 \n轮训结束")
                    return false
                }
            }
        }
        // Example: pop_time 3 with show_times 3 shown 90 minutes ago in a 2-hour cycle: the gap
        // passes, but 3 >= 3 rejects it.
        if (hourCurr >= totalHours) {
            logMessage("首页活动窗口(${popData.id})：已满足最大显示次数{$totalHours}->不显示 \n轮训结束")
            return false
        }
        return true
    }

    /**
     * 判断当前进入的是哪个界面 以及是否弹窗
     */
    private fun canShowFromScene(
        context: Context?,
        manager: FragmentManager,
        fromScene: String
    ): Boolean {
        return false
    }

    fun resetState() {
    }

    private fun resetStateDelayed() {
        resetStateStatic()
    }

    fun resetStateStatic() {
        resetState()
    }

    fun resetOrDelay(onDestroy: Boolean) {
        if (onDestroy) {
            resetStateStatic()
        } else {
            // The delayed reset is posted on the main handler 10,000 ms later; onDestroy runs it
            // at once instead.
            MainThreadUtils.getMainHandler().postDelayed({ resetStateDelayed() }, 10000)
        }
    }

    fun findHomePageDialog(fragmentManager: FragmentManager?): DialogFragment? {
        val found = fragmentManager?.findFragmentByTag("homePageDialog")
        return if (found is DialogFragment) {
            // Finding the dialog clears any pending dismissal flag as a side effect, so callers
            // that only want to look it up also clear the flag.
            dismissPending = false
            found
        } else null
    }

    /**
     * 请求首页活动配置
     */
    fun getFistPagePop(isLogin: Boolean = false, after: () -> Unit = { }) {
        // At login both the list and the stored show history are cleared, so every activity starts
        // again from its network data.
        if (isLogin) {
            popList = null
            SpHelper.getInstance().put("app_home_pop_show_map", "")
        }
        val scope: CoroutineScope = getDefaultCoroutineScope()
        scope.launch {
            try {
                // With no active network the request is skipped and after is not called.
                if (!NetworkMonitor.isActive()) return@launch
                // The request runs on the IO dispatcher; the result is handled on Main, where
                // popList is replaced.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.api.getFirstPagePop()
                }
                withContext(Dispatchers.Main) {
                    val successData = response.data
                    // The list is replaced only when the code is 0 and data is present; any other
                    // reply leaves the previous popList in place.
                    if (response.code == 0 && successData != null) {
                        setPopList(successData)

                        // after runs only when the application context is available, after the
                        // image preloads have been queued.
                        IApplication.getAppContext()?.applicationContext?.apply {
                            logMessage("「首页活动弹窗原数据」 $successData")

                            getPopList()?.forEach { data ->
                                logMessage("「首页活动弹窗原数据」 预加载图片「${data.image}」")

                                // Images are preloaded at 245 by 336 sp converted to pixels with
                                // center crop, so the popup can show them from the Glide cache.
                                Glide.with(this)
                                    .load(data.image)
                                    .apply(RequestOptions().transform(CenterCrop()))
                                    .preload(
                                        DensityUtils.spToPx(245),
                                        DensityUtils.spToPx(336)
                                    )
                            }

                            after()
                        }
                    } else {
                        response.code
                        response.msg.isNotEmpty()
                    }
                }
            } catch (e: Exception) {
                // Errors go to ErrorReporter on the main thread; after is not called on failure.
                withContext(Dispatchers.Main) {
                    ErrorReporter.report(e)
                    e.message
                }
            }
        }
    }

    fun reportEvent(
        viewScreen: String,
        contentId: String = "",
        clickTarget: String = "",
        clickTargetType: String = ""
    ) {
        // The event carries the current fromScreen, fromSource and fromId, so its values depend on
        // the last tryShowSalesDialog pass that set them.
        val reporter = PaymentEventReporter
        reporter.reportEvent(
            reporter.promotionEventId(viewScreen, fromScreen),
            fromScreen,
            fromSource,
            fromId,
            contentId,
            clickTarget,
            clickTargetType,
        )
    }
}
