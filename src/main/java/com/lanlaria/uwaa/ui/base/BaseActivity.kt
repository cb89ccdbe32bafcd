/*
 * Gives activities a shared base that wraps the subclass's view binding in a state-layout frame,
 * applies the app locale and bar styling, and can watch the network. onCreate runs beforeCreate,
 * then initView, collectState, initListener and createObserver in that order, and the first
 * onResume calls initData. handleStateView toggles loading and error ViewStubs by an integer
 * state, inflating each stub the first time it is needed. The binding, loading dialog and network
 * monitor belong to each instance and are released in onDestroy.
 */
package com.lanlaria.uwaa.ui.base

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.LayoutDefaultErrorBinding
import com.lanlaria.uwaa.databinding.LayoutDefaultLoadingBinding
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.NetworkMonitor
import com.lanlaria.uwaa.utils.ScreenUtils

/**
 * Activity 基类
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseVM> : AppCompatActivity(), BaseCallbacks {
    /**
     * Set on the first onResume so initData runs once per instance; later resumes leave it true.
     */
    var isFirstOnResume = false
    /**
     * Created only in hideBar, so showBar does nothing until hideBar has run once.
     */
    private var mWindowInsetsController: WindowInsetsControllerCompat? = null
    /**
     * Holds only the most recently shown dialog; dismissLoading dismisses it and clears the
     * reference.
     */
    private var mLoading: AlertDialog? = null
    var mNetworkMonitor: NetworkMonitor? = null
    lateinit var viewModel: VM

    /**
     * Nulled in onDestroy, so binding returns null after destruction and callers must handle null.
     */
    private var _binding: VB? = null
    val binding: VB? get() = _binding


    /**
     * 创建前的操作
     */
    open fun beforeCreate() {
    }




    /**
     * Exceptions from the controller are swallowed, so a failure leaves the bars as they were.
     */
    open fun showBar() {
        try {
            mWindowInsetsController?.show(WindowInsetsCompat.Type.statusBars())
            mWindowInsetsController?.show(WindowInsetsCompat.Type.navigationBars())
        } catch (_: Exception) {
        }
    }

    open fun hideBar() {
        try {
            if (mWindowInsetsController == null) {
                mWindowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            }
            mWindowInsetsController?.hide(WindowInsetsCompat.Type.statusBars())
            mWindowInsetsController?.hide(WindowInsetsCompat.Type.navigationBars())
        } catch (_: Exception) {
        }
    }

    open fun activityIsActive(): Boolean {
        return !isDestroyed && !isFinishing
    }

    abstract fun initBinding(): VB

    open fun isUseImmersive(): Boolean = false

    /**
     * Wraps the base context with the app's chosen locale before resources are resolved; if
     * applyLocale throws, the unmodified context is used so the activity still starts.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = try {
            AppLanguageManager.applyLocale(newBase)
        } catch (_: Exception) {
            newBase
        }
        super.attachBaseContext(context)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so subclass work here happens before the activity's saved
        // state is restored.
        beforeCreate()
        super.onCreate(savedInstanceState)
        // 防止从启动图标再次打开时出现重复实例
        if (!this.isTaskRoot) {
            val intent1 = intent
            val action = intent1.action
            // When the launcher re-delivers MAIN with LAUNCHER to an activity that is not the task
            // root, it finishes and returns at once. Nothing below runs: the activity is not
            // pushed on ActivityStack and the binding stays null.
            if (intent1.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        ActivityStack.getInstance().pushActivity(this)
        this.initView()
        this.collectState()
        this.initListener()
        this.createObserver()
        // Only above API 26. From API 34 the orientation is locked to the current one; from 27 to
        // 33 it is forced to portrait; on 26 and lower it is left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            requestedOrientation = if (Build.VERSION.SDK_INT >= 34) {
                ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        if (isNetWatch()) {
            // Each callback posts its hook through runOnUiThread so subclass overrides run on the
            // main thread; both cellular and lost events go to onWifiTo4G.
            mNetworkMonitor = NetworkMonitor(this, object : NetworkMonitor.NetworkListener {
                override fun onCellular() {
                    super.onCellular()
                    runOnUiThread { onWifiTo4G() }
                }

                override fun onLost() {
                    super.onLost()
                    runOnUiThread { onWifiTo4G() }
                }

                override fun onConnectionChanged(isConnected: Boolean) {
                    super.onConnectionChanged(isConnected)
                    runOnUiThread { onReNetConnected(isConnected) }
                }
            })
            // Registered only when isNetWatch returns true; onDestroy unregisters through a
            // null-safe call.
            mNetworkMonitor?.register()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mNetworkMonitor?.unregister()
        ActivityStack.getInstance().removeActivity(this)
        dismissLoading()
        _binding = null // 清除对 View Binding 的引用，帮助GC回收
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstOnResume) {
            isFirstOnResume = true
            initData()
        }
    }

    open fun isNetWatch(): Boolean = false

    open fun onReNetConnected(isReconnect: Boolean) {
    }

    open fun onNetUnConnected() {
    }

    open fun onWifiTo4G() {
    }

    /**
     * Assumes the view sits in a ConstraintLayout; any other layout params make the cast throw. It
     * changes the existing params object in place.
     */
    fun safeTopArea(view: View?) {
        if (null == view) return
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ScreenUtils.getStatusBarHeight(this)
    }

    /**
     * The binding root is inserted at index 0 of the frame from view_state_layout, so any children
     * the frame already has are drawn above the content. Without immersive mode, a top margin
     * equal to the status bar height keeps the content below the bar.
     */
    override fun initView() {
        val rootView =
            layoutInflater.inflate(R.layout.view_state_layout, null) as FrameLayout
        _binding = initBinding()
        rootView.addView(_binding!!.root, 0)
        setContentView(rootView)
        if (!isUseImmersive()) {
            val params = _binding!!.root.layoutParams as FrameLayout.LayoutParams
            params.topMargin = ScreenUtils.getStatusBarHeight(this)
        }
        setBarTheme()
    }

    /**
     * The colour arguments are resource IDs resolved through ContextCompat.getColor; in immersive
     * mode the status bar colour is ignored and the bar is transparent.
     */
    open fun setBarTheme(
        statusBarColor: Int = R.color.white, navigationBarColor: Int = R.color.black,
        lightStatusBar: Boolean = true
    ) {
        ScreenUtils.applyBarStyle(
            this,
            if (isUseImmersive()) Color.TRANSPARENT else ContextCompat.getColor(
                this@BaseActivity, statusBarColor
            ),
            lightStatusBar,
            true,
            ContextCompat.getColor(this@BaseActivity, navigationBarColor),
            false,
            false
        )
    }

    fun showLoading() {
        mLoading = CommonUtils.showLoadingDialog(this)
    }

    fun dismissLoading() {
        mLoading?.dismiss()
        mLoading = null
    }

    /**
     * Passes exactly one string format argument; with the default, the resource's first
     * placeholder receives an empty string.
     */
    fun toString(@StringRes resId: Int, formatArgs: String = ""): String {
        return getString(resId, formatArgs)
    }

    /**
     * Must be called before viewModel is read, or the lateinit property throws.
     * ViewModelProvider(this) scopes the instance to this activity, so it survives configuration
     * changes.
     */
    fun initVM(clazz: Class<VM>) {
        viewModel = ViewModelProvider(this).get(clazz)
    }

    /**
     * State 0 shows loading, 1 hides both stubs, 2 shows the generic error and 3 shows the
     * no-network error; any other value changes nothing. A stub's parent is non-null only until it
     * is inflated, so each stub is inflated and bound once.
     */
    fun handleStateView(
        viewState: Int, viewLoading: ViewStub, viewError: ViewStub,
        isDark: Boolean = false, onRetry: () -> Unit = {}
    ) {
        when (viewState) {
            0 -> {
                // State 0 shows loading without hiding a visible error view.
                if (viewLoading.parent != null) {
                    LayoutDefaultLoadingBinding.bind(viewLoading.inflate())
                }
                viewLoading.visibility = View.VISIBLE
            }

            1 -> {
                viewLoading.visibility = View.GONE
                viewError.visibility = View.GONE
            }

            2 -> {
                // Styling and the retry listener are applied only on first inflation, so isDark
                // and onRetry from later calls have no effect on this stub.
                if (viewError.parent != null) {
                    val bind =
                        LayoutDefaultErrorBinding.bind(viewError.inflate())
                    if (isDark) {
                        bind.ivErrorLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                bind.ivErrorLogo.context, R.mipmap.ic_empty_dark_view
                            )
                        )
                        bind.btnRetry.setTextColor(
                            ContextCompat.getColor(
                                bind.btnRetry.context, R.color.C_100D2FF09
                            )
                        )
                        bind.btnRetry.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                bind.btnRetry.context, R.drawable.shape_r90_stroke_d2ff09
                            )
                        )
                    }
                    // Retry hides the error, shows loading, then calls onRetry so the caller can
                    // reload and report a new state.
                    bind.btnRetry.setOnClickListener {
                        viewError.visibility = View.GONE
                        viewLoading.visibility = View.VISIBLE
                        onRetry.invoke()
                    }
                }
                viewError.visibility = View.VISIBLE
                viewLoading.visibility = View.GONE
            }

            3 -> {
                // States 2 and 3 share viewError, so whichever inflates it first fixes its text,
                // icon and retry action for later calls.
                if (viewError.parent != null) {
                    val bind =
                        LayoutDefaultErrorBinding.bind(viewError.inflate())
                    bind.tvErrorTip.text =
                        getString(R.string.common_no_network_title)
                    if (isDark) {
                        bind.ivErrorLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                bind.ivErrorLogo.context, R.mipmap.ic_network_dark_view
                            )
                        )
                        bind.btnRetry.setTextColor(
                            ContextCompat.getColor(
                                bind.btnRetry.context, R.color.C_100D2FF09
                            )
                        )
                        bind.btnRetry.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                bind.btnRetry.context, R.drawable.shape_r90_stroke_d2ff09
                            )
                        )
                    } else {
                        bind.ivErrorLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                bind.ivErrorLogo.context, R.mipmap.ic_network_view
                            )
                        )
                    }
                    bind.btnRetry.setOnClickListener {
                        viewError.visibility = View.GONE
                        viewLoading.visibility = View.VISIBLE
                        onRetry.invoke()
                    }
                }
                viewError.visibility = View.VISIBLE
                viewLoading.visibility = View.GONE
            }
        }
    }
}
