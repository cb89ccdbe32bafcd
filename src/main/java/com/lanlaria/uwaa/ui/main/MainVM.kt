/*
 * Drives app startup and several one-off reports for the main screen. handleIntent starts the
 * startup flow. init fetches and caches the init config when none is cached, then calls
 * checkLogged. checkLogged either refreshes the config for a logged-in user or registers a
 * visitor. The screen calls the other public methods directly. checkNeedReport picks one deep-link
 * source in priority order, and refreshToken and reLogin keep the session token usable. All of
 * these share state through SpUtils keys, the UserSessionManager singleton and ConfigManager, and
 * every request goes through launchState.
 */
package com.lanlaria.uwaa.ui.main

import analytics.ContentEventReporter
import android.app.Activity
import android.content.Context
import com.lanlaria.uwaa.event.ClearCacheEvent
import com.lanlaria.uwaa.event.EventBus
import com.lanlaria.uwaa.event.NeedReLoginEvent
import com.lanlaria.uwaa.event.RefreshEvent
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.DeepLinkEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.ui.base.MVIViewModel
import com.lanlaria.uwaa.utils.AppSourceHelper
import com.lanlaria.uwaa.utils.ClipboardUtils
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.DeepLinkManager
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.SpUtils
import com.lanlaria.uwaa.utils.UMPTool
import com.lanlaria.uwaa.utils.UserSessionManager
import loading.LoadingHelper

/**
 * Takes ReportDeviceState intents and holds MainState. Each state change is a setState copy, and
 * each network call passes a block plus optional onSuccess and onError lambdas to launchState.
 */
class MainVM : MVIViewModel<ReportDeviceState, MainState>() {
    override fun initialState(): MainState = MainState()

    /*
    * 处理意图
    * */
    override fun handleIntent(intent: ReportDeviceState) {
        // ReportIdle runs the whole startup sequence. ReportDeviceToken only uploads the token and
        // emits no state.
        when (intent) {
            is ReportDeviceState.ReportIdle -> {
                init()
            }
            is ReportDeviceState.ReportDeviceToken -> {
                reportDeviceToken(intent.token)
            }
        }
    }

    /*
    * 获取APP配置文件
    * */
    private fun appConfig() {
        // On success the response is stored with setOtherConfig. On error nothing is stored and no
        // state is emitted, so startup does not wait on or react to this request.
        launchState(
            block = {
                RetrofitClient.api.getAppConfig()
            },
            onSuccess = {
                ConfigManager.getInstance().setOtherConfig(it)
            },
            onError = {
            }
        )
    }

    /**
     * Called by checkNeedReport only when no deep link was found. A non-empty fcm_data payload is
     * announced with a RefreshEvent, and the key is not cleared here. Otherwise any stored
     * h5_login_code is reset to an empty string.
     */
    private fun checkFcmMsg(context: Context) {
        val fcmData = SpUtils.getInstance()
            .getString("fcm_data")
        if (fcmData.isNotEmpty()) {
            UMPTool.logDebug("fcm推送 $fcmData")
            EventBus.getInstance().postHandleFcmSkip(RefreshEvent())
        } else if (SpUtils.getInstance().getString("h5_login_code").isNotEmpty()) {
            SpUtils.getInstance().put("h5_login_code", "")
        }
    }

    /*
    * 检测账户是否已经登录
    * */
    fun checkLogged() {
        // appConfig is called after launchState returns rather than from onSuccess, so it does not
        // depend on the init config result.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            DebugLog.logFive("「Startup」-> 已登录")
            // Failed is emitted first, and UpdateConfig follows only if the request succeeds.
            // visitorRegister emits the same Failed value, so the screen gets it on both login
            // paths.
            setState { copy(dataState = UpdateState.Failed) }

            launchState(
                block = {
                    RetrofitClient.api.getInitConfig()
                },
                onSuccess = { config ->
                    setState {
                        copy(dataState = UpdateState.UpdateConfig(config))
                    }
                },
                onError = {
                }
            )
            appConfig()
        } else {
            DebugLog.logFive("「Startup」-> 未登录-开始注册")
            visitorRegister()
        }
    }

    /*
    * 启动流程入口：存在配置缓存时直接检查登录，否则先拉取配置再检查登录
    * */
    private fun init() {

        DebugLog.logFive("「Startup」-> request init")

        // With a cached config no fetch happens here, but checkLogged still requests the init
        // config again for a logged-in user.
        val isExistCache = ConfigManager.getInstance().hasConfig()
        if (!isExistCache) {
            DebugLog.logFive("「Startup」-> 不存在配置缓存")
            // On success the config is saved before checkLogged runs, so hasConfig is true on
            // later launches, and UpdateConfig is emitted after checkLogged. On error only Idle is
            // emitted and checkLogged is never reached, so no login or registration is attempted.
            launchState(
                block = {
                    RetrofitClient.api.getInitConfig()
                },
                onSuccess = { config ->
                    ConfigManager.getInstance().setConfig(config)
                    if (config.install_notification_permissions == 1) {
                        checkLogged()
                    } else {
                        checkLogged()
                    }
                    setState { copy(dataState = UpdateState.UpdateConfig(config)) }
                },
                onError = {
                    setState { copy(dataState = UpdateState.Idle) }
                }
            )
        } else {
            DebugLog.logFive("「Startup」-> 存在配置缓存")
            checkLogged()
        }
    }

    /**
     * onContinue runs only when isFirst is true, and it runs before UpdateConfig is emitted. On
     * error Idle is emitted only for the first call, so a failed later refresh leaves the state
     * unchanged.
     */
    private fun initConfig(
        isFirst: Boolean = false,
        onContinue: (ConfigEntity) -> Unit = {},
    ) {
        launchState(
            block = {
                RetrofitClient.api.getInitConfig()
            },
            onSuccess = { config ->
                if (isFirst) {
                    onContinue(config)
                }
                setState { copy(dataState = UpdateState.UpdateConfig(config)) }
            },
            onError = {
                if (isFirst) setState { copy(dataState = UpdateState.Idle) }
            }
        )
    }

    /**
     * 更新安装数据
     * */
    fun checkInstallData(context: Context) {
        // Any Throwable, including a missing package from getPackageInfo, is swallowed, and then
        // the stored version and channel may not be updated.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            // 获取首次安装时间和最近一次更新时间
            val firstInstallTime = packageInfo.firstInstallTime
            // The two times are equal only when the app has never been updated since install,
            // which separates a first install from an upgrade.
            val lastUpdateTime = packageInfo.lastUpdateTime

            // 获取当前版本号
            val currentVersionName: String = packageInfo.versionName ?: ""

            val currentAppSource = AppSourceHelper.getAppSource()

            val lastVersionName = SpUtils.getInstance()
                .getString("last_version_name")

            val lastAppSource = SpUtils.getInstance().getString("app_channel_name")

            // For example, stored version 1.2 and current 1.3 on the same channel reports once; on
            // the next launch both values match and nothing is reported. Both branches make the
            // same reportContent call.
            if (currentVersionName != lastVersionName || currentAppSource != lastAppSource) {
                // 版本或渠道与本地记录不一致
                if (firstInstallTime == lastUpdateTime) {
                    // 首次安装上报
                    ContentEventReporter.instance.reportContent(currentAppSource)
                } else {
                    // 版本升级
                    ContentEventReporter.instance.reportContent(currentAppSource)
                }
            }

            // Both values are written whether or not a report was sent, so the next launch
            // compares against this run.
            SpUtils.getInstance().put(
                "app_channel_name",
                currentAppSource
            )
            SpUtils.getInstance().put(
                "last_version_name",
                currentVersionName
            )
        } catch (e: Throwable) {
        }
    }

    /*
    * 检测是否需要上报裂变信息
    * */
    fun checkNeedReport(context: Context) {
        // 1.检索本地裂变信息
        val deep_links = SpUtils.getInstance()
            .getString("deep_link_entity")
        UMPTool.logDebug("===homeFragment=== checkNeedReport = $deep_links")
        // 2.检索剪贴板信息
        val deepLinkUri = ClipboardUtils.getClipboardText(context)
        // 3.判断裂变信息是否为空
        if (deep_links.isNotEmpty()) {
            // A stored deep link wins over every other source. It is navigated to, reported, and
            // both link keys are cleared before returning. The clipboard text read above is not
            // used on this path.
            val deepLinkEntity: DeepLinkEntity = GsonManager.getInstance().getGson()
                .fromJson(deep_links, DeepLinkEntity::class.java)
            UMPTool.logDebug("===homeFragment=== handleDeepLink<1>")
            DeepLinkManager.navigate(context, deepLinkEntity)
            reportLinkInfo(deepLinkEntity = deepLinkEntity)

            SpUtils.getInstance().put("clip_link_entity", "")
            SpUtils.getInstance().put("deep_link_entity", "")
            return
        } else if (deepLinkUri.isNotEmpty()
            && (deepLinkUri.contains("https://deeplink.example/")
                    || deepLinkUri.contains("myapp://deeplink.example/"))
        ) {
            // 3.1.剪贴板中有深度链接
            val deepLinkManager = DeepLinkManager
            // parseClipboardText may return null. Then nothing is reported, but the first-link
            // flag, handleClipboard and key clearing still run.
            val deepLinkEntity = deepLinkManager.parseClipboardText(deepLinkUri)

            // A launch_count of 1 marks the first launch, so is_clip_or_af_first_deep_link becomes
            // true. A count of 3 stores false.
            val launchCount = SpUtils.getInstance().getInt(
                "launch_count"
            )
            if (deepLinkEntity != null) {
                // A visitId of "0" is replaced by the current user's uid before reporting.
                if (deepLinkEntity.visitId.equals("0")) {
                    deepLinkEntity.visitId = UserSessionManager.getInstance().userInfo.uid.toString()
                }
                reportLinkInfo(deepLinkEntity = deepLinkEntity)
            }
            // 仅首次启动时标记为首个深度链接
            SpUtils.getInstance().put("is_clip_or_af_first_deep_link", (launchCount == 1))

            UMPTool.logDebug("===homeFragment=== handleLinkFromClipboard")

            // On this path navigation is left to handleClipboard instead of navigate.
            deepLinkManager.handleClipboard(context)
            SpUtils.getInstance().put("clip_link_entity", "")
            SpUtils.getInstance().put("deep_link_entity", "")
            return
        }
        // The third source is an entity saved earlier under clip_link_entity. Here reporting
        // happens before navigation, the reverse of the stored deep-link branch.
        val clip_deep_links = SpUtils.getInstance()
            .getString("clip_link_entity")

        if (clip_deep_links.isNotEmpty()) {
            val deepLinkEntity = GsonManager.getInstance().getGson()
                .fromJson(clip_deep_links, DeepLinkEntity::class.java)
            if (deepLinkEntity.visitId.equals("0")) {
                deepLinkEntity.visitId = UserSessionManager.getInstance().userInfo.uid.toString()
            }
            reportLinkInfo(deepLinkEntity = deepLinkEntity)
            UMPTool.logDebug("===homeFragment=== handleDeepLink<2>")
            DeepLinkManager.navigate(context, deepLinkEntity)
        } else {
            // With no link from any source, the pending push payload is checked instead.
            checkFcmMsg(context)
        }
        // Both keys are cleared after every path that does not return early, so a stored link is
        // handled only once.
        SpUtils.getInstance().put("clip_link_entity", "")
        SpUtils.getInstance().put("deep_link_entity", "")
    }

    /**
     * The callback receives an id that may be null, and null is sent as an empty string. The
     * MainActivity flag is set before reporting, so a later callback skips reporting even if this
     * report fails.
     */
    fun initUMP(context: Activity) {
        UMPTool.checkUmpConfigOnUiThread(context) { appsfylerId ->
            // 回调执行的代码
            // 检查是否已经处理了 AppsFlyer ID
            if (!MainActivity.getReportAppsFlyer()) {
                MainActivity.setReportAppsFlyer(true)
                UMPTool.logDebug("===homeFragment=== reportAppsFlyer $appsfylerId")
                reportAppsFlyer(appsfylerId.orEmpty())
            }
        }
    }

    // Set while a re-login runs, so token errors answered in parallel register one visitor.
    private var isReLoggingIn = false

    /**
     * A second call while a re-login runs returns at once. Both callbacks clear the flag, so a
     * failure allows a retry. logout runs before registration, so the session is empty until
     * onSuccess stores the new token and user info and posts ClearCacheEvent.
     */
    fun reLogin() {
        if (isReLoggingIn) return
        isReLoggingIn = true
        UserSessionManager.getInstance().logout()
        DebugLog.logFive("重登->登录身份异常，调用游客注册")
        launchState(
            block = {
                // 调用REST
                val params = mutableMapOf(
                    "first_app_source" to AppSourceHelper.getFirstAppSource(),
                )
                RetrofitClient.api.visitorRegister(params)
            },
            onSuccess = {
                DebugLog.logFive("重登->游客注册成功")
                isReLoggingIn = false
                LoadingHelper.setLoading()
                val session = UserSessionManager.getInstance()
                session.token = it.token.orEmpty()
                session.userInfo = it
                EventBus.getInstance().postRestoreData(ClearCacheEvent())
            },
            onError = {
                DebugLog.logFive("重登->游客注册失败code{${it.errorCode}} msg{${it.errorMessage}}")
                isReLoggingIn = false
                LoadingHelper.setLoading()
            },
        )
    }

    /**
     * An empty token skips the request and posts NeedReLogin directly. On success only the token
     * is replaced and userInfo is kept. On failure NeedReLogin is posted only when
     * LoadingHelper.needsReLogin allows it.
     */
    fun refreshToken() {
        DebugLog.logFive("Token失效，调用刷新机制")

        val session = UserSessionManager.getInstance()
        val oldToken = session.token
        if (oldToken.isNotEmpty()) {
            // oldToken is captured before launching, so the request sends the token that failed
            // even if the session changes in between.
            launchState(
                block = {
                    // 调用REST
                    val params = mutableMapOf(
                        "old_token" to oldToken,
                        "account_type" to session.accountType,
                    )
                    RetrofitClient.api.refreshToken(params)
                },
                onSuccess = {
                    DebugLog.logFive("刷新Token成功")
                    LoadingHelper.setRefreshing()
                    val session = UserSessionManager.getInstance()
                    session.token = it.token.orEmpty()
                    EventBus.getInstance().postRestoreData(ClearCacheEvent())
                },
                onError = {
                    DebugLog.logFive("刷新Token失败code{${it.errorCode}} msg{${it.errorMessage}}，强制执行游客注册")
                    LoadingHelper.setRefreshing()
                    if (LoadingHelper.needsReLogin()) {
                        EventBus.getInstance().postNeedReLogin(NeedReLoginEvent())
                    }
                },
            )
        } else {
            DebugLog.logFive("Token是空的，强制执行游客注册")
            EventBus.getInstance().postNeedReLogin(NeedReLoginEvent())
        }
    }

    /*
    * 深度链接上报
    * */
    fun reportLinkInfo(deepLinkEntity: DeepLinkEntity) {
        // The ids are sent as strings and is_new_install is always "0". The result is only logged,
        // and callers never wait for it.
        launchState(
            block = {
                // 调用REST
                val params = mapOf(
                    "link_id" to deepLinkEntity.linkId.toString(),
                    "series_id" to deepLinkEntity.seriesId.toString(),
                    "visit_id" to deepLinkEntity.visitId,
                    "is_new_install" to "0",
                    "suid" to deepLinkEntity.suid,
                    "link_source" to deepLinkEntity.linkSource,
                    "deeplink" to deepLinkEntity.deeplink,
                    "deeplink_source" to deepLinkEntity.deeplink_source,
                    "campaign_name" to deepLinkEntity.campaign_name,
                    "campaign_id" to deepLinkEntity.campaign_id,
                    "adset_name" to deepLinkEntity.adset_name,
                    "adset_id" to deepLinkEntity.adset_id,
                    "ad_name" to deepLinkEntity.ad_name,
                    "ad_id" to deepLinkEntity.ad_id,
                    "placement" to deepLinkEntity.placement,
                    "partner" to deepLinkEntity.partner,
                    "media_source" to deepLinkEntity.mediaSource,
                    "channel" to deepLinkEntity.channel,
                    "keywords" to deepLinkEntity.keywords,
                    "af_data" to deepLinkEntity.af_data,
                )
                RetrofitClient.api.reportPopularise(params)
            },
            onSuccess = {
                UMPTool.logDebug("深度链接上报成功")
            },
            onError = {
                UMPTool.logDebug("深度链接上报失败")
            }
        )
    }

    /**
     * 游客注册
     * */
    private fun visitorRegister() {
        // Both outcomes emit Failed, which the screen receives either way. On success the session
        // is filled in and appConfig is started first.
        launchState(
            block = {
                // 调用REST
                val params = mutableMapOf(
                    "first_app_source" to AppSourceHelper.getFirstAppSource(),
                )
                RetrofitClient.api.visitorRegister(params)
            },
            onSuccess = {
                DebugLog.logFive("「Startup」-> 注册成功")
                val session = UserSessionManager.getInstance()
                session.token = it.token.orEmpty()
                session.userInfo = it
                appConfig()
                setState { copy(dataState = UpdateState.Failed) }
            },
            onError = {
                if (it.errorCode == -3) {
                    // Only error code -3 is recorded. It goes to ReportApiErrorUseCase with code
                    // -5, the current time, the message and the endpoint URL.
                    ReportApiErrorUseCase.recordApiError(
                        System.currentTimeMillis(),
                        -5,
                        it.errorMessage,
                        RetrofitClient.BASE_URL + "visitorRegister"
                    )
                }
                val msg = "${it.errorCode} - ${it.errorMessage}"
                DebugLog.logFive("「Startup」-> 注册失败 {$msg}")
                setState { copy(dataState = UpdateState.Failed) }
            },
        )
    }

    /**
     * 上报AppsFlyers
     * */
    private fun reportAppsFlyer(appsflyerId: String) {
        // No callbacks are passed, so success and failure are not handled here. reportDeviceToken
        // works the same way.
        launchState(
            block = {
                // 调用REST
                val params = mapOf(
                    "appsflyer_id" to appsflyerId,
                )
                RetrofitClient.api.reportAppsFlyer(params)
            },
        )
    }

    private fun reportDeviceToken(token: String) {
        launchState(
            block = {
                // 调用REST
                val params = mapOf(
                    "device_token" to token,
                )
                RetrofitClient.api.reportDeviceToken(params)
            },
        )
    }
}
