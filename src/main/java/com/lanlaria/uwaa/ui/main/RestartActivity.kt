/*
 * Crash screen started with a stack trace string. With debug logging on, it shows the trace and
 * lets the user close the app or restart it through the splash screen. With debug logging off, it
 * exits the app as soon as its data is set up.
 */
package com.lanlaria.uwaa.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanlaria.uwaa.databinding.ActivityRestartCrashBinding
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.splash.SplashActivity
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.DebugLog

/**
 * 应用崩溃时页面处理的相关
 */
class RestartActivity : BaseActivity<ActivityRestartCrashBinding, BaseVM>() {

    override fun initBinding(): ActivityRestartCrashBinding =
        ActivityRestartCrashBinding.inflate(layoutInflater)

    companion object {
        // Puts the trace in the "stacktrace" extra, which initData reads back.
        fun start(context: Context, stacktrace: String) {
            val intent = Intent(context, RestartActivity::class.java)
            // A non-Activity context has no task to start into, so NEW_TASK is needed to launch
            // from it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("stacktrace", stacktrace)
            context.startActivity(intent)
        }
    }

    /**
     * 关闭App
     */
    private fun close() {
        ActivityStack.getInstance().exitApp()
    }

    /**
     * 重启App
     */
    private fun restart() {
        // Finishing after starting the splash screen removes this crash page from the back stack.
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    override fun initData() {
        super.initData()
        // With no binding there is nothing to show, so the screen stays as it is.
        val binding = binding ?: return
        if (DebugLog.isEnabled()) {
                binding.tvCrash.text = "----\n${intent.getStringExtra("stacktrace")}"
                binding.tvClose.setOnClickListener {
                    close()
                }
                binding.tvRestart.setOnClickListener {
                    restart()
                }
        } else {
            // Without debug logging the crash page is never shown to the user and the app exits.
            close()
        }
    }

}
