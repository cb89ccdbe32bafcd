package com.lanlaria.uwaa

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lanlaria.uwaa.ui.splash.SplashActivity
import com.lanlaria.uwaa.utils.AppLifecycleTracker
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.SDKUtils

/**
 * The Application class the manifest names: keeps the process-wide instance that the rest of the
 * code reads under several names, and runs the init code at process start.
 */
class IApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        // Preferences (MMKV), crash handler, fonts, refresh views, toasts and the async SDKs.
        SDKUtils.getInstance().init(this)
        AppLifecycleTracker.init()
        NetworkMonitor.checkConnectivity()
    }

    fun getContext(): Context = applicationContext

    companion object Holder {
        private var app: IApplication? = null

        @get:JvmName("instance")
        val instance: IApplication get() = app!!

        fun getInstance(): IApplication = instance

        fun getApplication(): IApplication? = app

        fun getAppContext(): Context = instance.applicationContext

        /** Starts the app again from the splash screen in a new task. */
        fun restartApp() {
            val context = getAppContext()
            context.startActivity(Intent(context, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /** Java callers read the application as IApplication.Companion.INSTANCE. */
    object Companion {
        fun get(): IApplication? = app

        fun getContext(): Context = getAppContext()
    }

    object ContextHolder {
        @get:JvmName("context")
        val context: Context? get() = app?.applicationContext

        fun getContext(): Context? = context
    }
}
