/*
 * Looks up system bar heights by name in the framework's dimension resources and sets window bar
 * colours and icon appearance. The screen-size and dp helpers ignore their context argument and
 * pass straight to DensityUtils.
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** System bar sizes and colours; screen sizes and dp come from DensityUtils. */
object ScreenUtils {

    /**
     * The context argument is unused here and in the next two helpers.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?) = DensityUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(context: Context?) = DensityUtils.getScreenHeight()

    @JvmStatic
    fun dp2px(context: Context?, dp: Float) = DensityUtils.dpToPx(dp)

    /**
     * Uses DensityUtils' context when none is given. getIdentifier returns 0 for an unknown name,
     * so the result is then 0.
     */
    private fun systemDimen(context: Context?, name: String): Int {
        val res = (context ?: DensityUtils.getContext()).resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?) = systemDimen(context, "status_bar_height")

    @JvmStatic
    fun getNavBarHeight(context: Context?) = systemDimen(context, "navigation_bar_height")

    /**
     * Same as getNavBarHeight.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context?) = getNavBarHeight(context)

    /** Content is laid out under the status bar when layoutUnderStatusBar; pages add its height themselves. */
    @JvmStatic
    fun applyBarStyle(
        activity: Activity, statusBarColor: Int, lightStatusBar: Boolean, layoutUnderStatusBar: Boolean,
        navigationBarColor: Int, lightNavigationBar: Boolean, hideNavigationBar: Boolean
    ) {
        val window = activity.window
        // When false, the existing systemUiVisibility flags are left as they are, not cleared.
        if (layoutUnderStatusBar) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light appearance means dark icons, for use on light bar colours.
            isAppearanceLightStatusBars = lightStatusBar
            isAppearanceLightNavigationBars = lightNavigationBar
            // Only hides the bar; passing false does not show a bar that is already hidden.
            if (hideNavigationBar) hide(WindowInsetsCompat.Type.navigationBars())
        }
    }
}
