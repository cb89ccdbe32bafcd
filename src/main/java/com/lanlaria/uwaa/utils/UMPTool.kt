/*
 * Coordinates the Google UMP consent flow with the start of the AppsFlyer SDK.
 * checkUmpConfigOnUiThread uses ump_popup_order to pick the order. Either consent comes first and
 * AppsFlyer starts from the consent result or from a 10-second timer, or AppsFlyer starts first
 * with the consent stored last time while a new request runs alongside. Every consent outcome is
 * saved as "gdpr_status", which later starts read with true as the default.
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import android.content.Context
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.utils.ConfigManager as AppConfig
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lanlaria.uwaa.utils.SpUtils

/**
 * initialized is never reset, so only the first initAppsFlyer call starts the SDK. afListener is
 * kept in a field so the listener given to start stays strongly reachable.
 */
object UMPTool {

    /**
     * 重复初始化标记，StartOnce
     */
    private var initialized = false

    /**
     * 获取隐私政策同意状态配置
     */
    private val config: ConfigEntity
        get() = AppConfig.getInstance().config

    /**
     * AF回调监听保持引用
     */
    private var afListener: AppsFlyerRequestListener? = null

    /**
     *  打印日志
     */
    fun logDebug(msg: String) = DebugLog.logNine(msg)

    /**
     * 初始化AF,SDK全局只初始化一次
     * */
    private fun initAppsFlyer(
        context: Context,
        status: Boolean,
        afStartSuccessCallback: (String) -> Unit,
    ) {
        // A later call, for example the timer firing after umpCallback has already started the
        // SDK, only logs and returns.
        if (initialized) {
            logDebug("已经初始化过了")
            return
        } else {
            initialized = true
        }

        val weakContext = WeakReference<Context>(context)
        logDebug("invoke appsFlyerStart waiting...")
        // Data-usage and ads-personalization consent both take the same status, and both are
        // applied before start is called.
        val appsFlyerConsent = AppsFlyerConsent.forGDPRUser(status, status)
        AppsFlyerLib.getInstance().setConsentData(appsFlyerConsent)

        //初始化
        afListener =
            AfStartListener(
                weakContext,
                afStartSuccessCallback
            )

        weakContext.get()?.let {
            AppsFlyerLib.getInstance().start(
                it,
                "YOUR_APPSFLYER_DEV_KEY",
                afListener
            )
        }
    }

    /**
     * 请求UMP授权，结果通过umpCallback回调并写入SP
     *  - isDelay 为true时10s后自动启动AF
     **/
    private fun Activity.requestUmp(
        umpCallback: (Boolean) -> Unit,
        afStartSuccessCallback: (String) -> Unit,
        isDelay: Boolean = true
    ) {

        // Consent information is fetched on IO, and the UMP calls then run on Main. An exception
        // here is caught and dropped, so umpCallback is not called.
        CoroutineScope(Dispatchers.IO).launch {

            try {

                val consentInformation = UserMessagingPlatform.getConsentInformation(this@requestUmp)

                withContext(Dispatchers.Main) {

                    //开始请求UMP授权
                    logDebug("requestUMP 开始授权 waiting... 本地值GDPR：检查SP key GDPR_STATUS")

                    // The timer is queued before the consent request, so AppsFlyer still starts if
                    // the user never answers the form.
                    if (isDelay) {

                        delayAppsFlyer(this@requestUmp, afStartSuccessCallback)

                    }

                    consentInformation.requestConsentInfoUpdate(
                        this@requestUmp,
                        ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
                        {
                            // The form shows only when the library decides it is needed. A load or
                            // show error is logged, and the code still goes on to read
                            // canRequestAds.
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this@requestUmp) { error ->
                                if (error != null) {
                                    logDebug(
                                        String.format(
                                            Locale.getDefault(),
                                            "loadAndShowError %s: %s",
                                            error.errorCode,
                                            error.message
                                        )
                                    )
                                }

                                val canRequestAds = consentInformation.canRequestAds()
                                if (canRequestAds) {
                                    onContextReady(this@requestUmp)
                                }

                                logDebug("UMP授权结果 $canRequestAds")
                                umpCallback.invoke(canRequestAds)
                                // Saved after the callback runs, so the pending timer or the next
                                // AF-first launch reads this value.
                                SpUtils.getInstance().put("gdpr_status", canRequestAds)
                            }
                        },
                        { error ->
                            logDebug(
                                String.format(
                                    Locale.getDefault(),
                                    "requestConsentError %s: %s",
                                    error.errorCode,
                                    error.message
                                )
                            )

                            logDebug("UMP授权拒绝")
                            // A failed info update counts as refused, and false is saved.
                            umpCallback.invoke(false)
                            SpUtils.getInstance().put("gdpr_status", false)
                        }
                    )

                    // requestConsentInfoUpdate returns before its callbacks run, so this check
                    // reflects consent from an earlier session, and onContextReady can run both
                    // here and in the callback.
                    if (consentInformation.canRequestAds()) {
                        onContextReady(this@requestUmp)
                    }

                    onActivityReady(this@requestUmp)

                }

            } catch (e: Exception) {
            }

        }
    }

    /**
     * 10秒后自动启动AF
     */
    private fun delayAppsFlyer(
        context: Context,
        afStartSuccessCallback: (String) -> Unit,
    ) {
        logDebug("invoke delayAppsFlyer 10s")

        MainThreadUtils.getMainHandler().postDelayed({

            logDebug("invoke appsFlyerStart")

            // Read when the timer fires, so a result saved within the 10 seconds is used; if
            // nothing has been saved, it is true.
            val status = SpUtils.getInstance().getBoolean("gdpr_status", true)
            initAppsFlyer(context, status, afStartSuccessCallback)

        }, 10 * 1000L)
    }

    private fun onContextReady(context: Context) {

    }

    private fun onActivityReady(activity: Activity) {

    }

    /**
     * 在主线程按 ump_popup_order 决定先弹UMP授权还是先启动AF
     */
    fun checkUmpConfigOnUiThread(
        context: Activity,
        afStartSuccessCallback: (String) -> Unit
    ) {
        context.runOnUiThread {
            logDebug("checkUmpConfig - ump_popup_order = ${config.ump_popup_order}")

            // Order 1 asks for consent first; any other value, 0 included, starts AppsFlyer first.
            when (config.ump_popup_order) {
                //授权弹窗优先
                1 -> {

                    context.requestUmp(
                        { status ->
                            initAppsFlyer(context, status, afStartSuccessCallback)
                        },
                        afStartSuccessCallback
                    )

                }

                //AF优先
                else -> {

                    // Uses the result from the last run, or true on the first run. The request
                    // that follows has no-op callbacks and no timer, so it only updates the saved
                    // value for next time.
                    val status = SpUtils.getInstance().getBoolean("gdpr_status", true)
                    initAppsFlyer(context, status, afStartSuccessCallback)

                    context.requestUmp(
                        { _ -> }, { },//忽略无关回调
                        false//不延迟启动AF
                    )

                }
            }
        }
    }

    /**
     * 释放引用
     */
    fun clearAfListener() {
        // initialized stays true, so no later call starts AppsFlyer again.
        afListener = null
    }

    //region AF回调监听 ============================================================================================================================================================
    /**
     * UID请求监听，通过WeakReference避免持有Context
     */
    internal class AfStartListener(
        private val contextRef: WeakReference<Context>,
        private val callback: (String) -> Unit
    ) : AppsFlyerRequestListener {
        /**
         * The UID is read only while the context is still reachable; if it has been collected, the
         * callback is skipped.
         */
        override fun onSuccess() {
            logDebug("appsFlyerLib start onSuccess")
            contextRef.get()?.let {

                //启动成功后获取UID并回调
                callback.invoke(AppsFlyerLib.getInstance().getAppsFlyerUID(it))

            }
        }

        /**
         * Errors are only logged, and the callback is not invoked.
         */
        override fun onError(errorCode: Int, errorDesc: String) {
            logDebug(
                String.format(
                    Locale.getDefault(),
                    "appsFlyerLib onError %s: %s",
                    errorCode,
                    errorDesc
                )
            )
        }

    }
    //endregion =======================================================================================================================================================================

}
