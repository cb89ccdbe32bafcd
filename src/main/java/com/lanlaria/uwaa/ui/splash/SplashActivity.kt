/*
 * Runs the startup screen. Data initialisation hands any launch URI to DeepLinkManager, routes the
 * launching intent through ActionRouter, registers NetworkMonitor, stores the device's default
 * language code, prepares language handling and clears the event reporter's cached parameters. It
 * then schedules the switch to MainActivity. After 300 ms the switch checks that the activity is
 * still active and replaces the splash with MainActivity without any transition animation.
 */
package com.lanlaria.uwaa.ui.splash

import android.content.Intent
import com.lanlaria.uwaa.databinding.ActivitySplashBinding
import com.lanlaria.uwaa.event.AppEventReporter
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.DeepLinkManager
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.NetworkMonitor
import router.ActionRouter
import java.util.Locale

class SplashActivity : BaseActivity<ActivitySplashBinding, BaseVM>() {

    override fun initBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    private fun go2Main() {
        // The delay is posted on the splash view, so if binding is null nothing is posted and
        // MainActivity is never started from here.
        binding?.vSplash?.postDelayed({
            startActivity()
        }, 300L)
    }

    private fun startActivity() {
        if (!activityIsActive()) return

        DebugLog.logFive("「Startup」-> go2Main")
        runOnUiThread(Runnable {
            try {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(intent)
                // finish() takes the splash off the back stack, so Back from MainActivity cannot
                // return to it.
                finish()
                overridePendingTransition(
                    0,
                    0
                )
            } catch (_: Exception) {
            }
        })
    }

    override fun isUseImmersive(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        val deeplinkUrl = intent.data
        if (deeplinkUrl != null) {
            DeepLinkManager.handleUri(deeplinkUrl)
        }

        ActionRouter.route(intent)

        NetworkMonitor.register()
        // 设置系统语言
        MmkvStore.getLazyInstance()
            .put("key_system_language", Locale.getDefault().language)
        AppLanguageManager.initKoNoLimit()
        AppEventReporter.getLazyInstance().clearCachedParameter()
        go2Main()
    }

    override fun initView() {
        super.initView()
        DebugLog.logFive("「Startup」-> SplashActivity")
    }
}
