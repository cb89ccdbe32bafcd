/*
 * Singleton that drives app startup: init runs storage, crash handler, font, refresh-creator and
 * toast setup on the calling thread, then starts four independent IO coroutines for the vod
 * analytics SDK, the advertising ID, Facebook and Firebase. Only the vod job reports its outcome,
 * through a StateFlow that starts at Idle and moves to Ready or Failed. Errors in the other three
 * jobs are swallowed. The refresh creators are registered globally on SmartRefreshLayout, so every
 * new layout takes its header and footer from the companion factories.
 */
package com.lanlaria.uwaa.utils

import android.app.Application
import android.content.Context
import state.SdkState
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lanlaria.uwaa.widget.ILoadFooter
import com.lanlaria.uwaa.widget.IRefreshHeader
import com.lanlaria.uwaa.utils.SnackToast
import vod.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SDKUtils(
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the other startup jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // Thread-safe StateFlow for SDK initialization state
    private val stateFlow: MutableStateFlow<SdkState> = MutableStateFlow(SdkState.Idle)
    
    val state: MutableStateFlow<SdkState> get() = stateFlow
    
    /**
     * Equal values are ignored, so repeated calls with the same state leave collectors
     * undisturbed.
     */
    fun setState(newState: SdkState) {
        if (stateFlow.value != newState) {
            stateFlow.value = newState
        }
    }

    companion object {
        @Volatile
        private var sInstance: SDKUtils? = null
        /**
         * The property getter would otherwise be named getInstance on the JVM and clash with the
         * function below.
         */
        @get:JvmName("instanceValue") val instance get() = getInstance()

        /**
         * Double-checked locking means that threads racing on first access create only one
         * instance, and later calls skip the lock.
         */
        fun getInstance(): SDKUtils {
            return sInstance ?: synchronized(this) {
                sInstance ?: SDKUtils().also { sInstance = it }
            }
        }

        /**
         * Changes the layout passed in: a trigger rate of 1.0 requires pulling the header its full
         * height before a refresh fires.
         */
        fun createRefreshHeader(context: Context, attributes: RefreshLayout): RefreshHeader {
            attributes.setHeaderTriggerRate(1.0f)
            attributes.setEnableOverScrollBounce(true)
            attributes.setEnableOverScrollDrag(true)
            return IRefreshHeader(context)
        }

        fun createLoadFooter(context: Context, attributes: RefreshLayout): RefreshFooter {
            // When no more data is available, the footer does not follow the content.
            attributes.setEnableFooterFollowWhenNoMoreData(false)
            return ILoadFooter(context)
        }
    }

    /**
     * The steps above launchAsyncTasks finish before any background job starts, and the background
     * jobs have no order among themselves.
     */
    fun init(application: Application) {
        MmkvStore.init(application)
        CrashHandler.install(application)
        CustomFontUtils.preloadFonts(application)
        registerRefreshCreators()
        SnackToast.init(application)
        launchAsyncTasks(application)
    }

    fun registerRefreshCreators() {
        // 注册刷新相关组件创建
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, view ->
            createRefreshHeader(context, view)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, view ->
            createLoadFooter(context, view)
        }
    }

    private fun initVodSdk(application: Application) {
        try {
            Analytics.init(
                application, 
                "YOUR_VOD_APP_ID", 
                "Uwaa", 
                "ANDROID", 
                AppInfoUtils.getVersionName(), 
                "assets:///vodlicense/vod.lic"
            )
            // Ready is set only if Analytics.init returns; catching Throwable also turns Errors
            // into Failed.
            setState(SdkState.Ready)
        } catch (e: Throwable) {
            setState(SdkState.Failed)
        }
    }

    fun launchAsyncTasks(application: Application) {
        scope.launch(Dispatchers.IO) { 
            try { 
                initVodSdk(application) 
            } catch (e: Exception) { 
                setState(SdkState.Failed)
            } 
        }
        scope.launch(Dispatchers.IO) { 
            try { 
                // The returned ID is not kept, and failures are ignored.
                AppInfoUtils.getAdvertisingId(application) 
            } catch (e: Exception) { 
            } 
        }
        scope.launch(Dispatchers.IO) { 
            try { 
                // The SDK is initialized first, the collection flags are set next, and
                // fullyInitialize runs last.
                FacebookSdk.sdkInitialize(application)
                FacebookSdk.setAutoInitEnabled(true)
                FacebookSdk.setAdvertiserIDCollectionEnabled(true)
                FacebookSdk.setAutoLogAppEventsEnabled(true)
                FacebookSdk.fullyInitialize()
            } catch (e: Exception) { 
            } 
        }
        scope.launch(Dispatchers.IO) { 
            try { 
                FirebaseApp.initializeApp(application)
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
                // Crashlytics collection is turned off whenever debug logging is enabled.
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!DebugLog.isEnabled())
            } catch (e: Exception) { 
            } 
        }
    }
}
