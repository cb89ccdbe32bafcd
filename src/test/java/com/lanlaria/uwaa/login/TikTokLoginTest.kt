/*
 * Covers TikTok login, whose result comes back as a redirect intent to LoginActivity.
 * authorizeFromMine brings a fresh visitor to the tapped TikTok button and catches the redirect
 * the app starts without delivering it. Each test then chooses when, and in what form, the
 * redirect reaches the login page through newIntent. The outcome is checked against the session
 * and the backend's getUserInfo.
 */
package com.lanlaria.uwaa.login

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.onlinePlayDevice
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.login.LoginActivity
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.mine.MineFragment
import com.lanlaria.uwaa.utils.UserSessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class TikTokLoginTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver.
     */
    private val driver = AppDriver()

    @Test
    fun tiktokRedirectRegistersTheTikTokAccount() {
        val (login, redirect) = authorizeFromMine()
        // Delivers the caught redirect as a new intent to the running login page.
        driver.controllerOf(login).newIntent(redirect)
        driver.run(15000) { login.isFinishing && UserSessionManager.getInstance().userInfo?.account_type == 6 }
        assertTrue(login.isFinishing)
        val account = runBlocking { RetrofitClient.api.getUserInfo() }.data!!
        assertEquals(6, account.account_type)
        assertEquals(account.uid, UserSessionManager.getInstance().userInfo!!.uid)
    }

    @Test
    fun deniedTiktokRedirectShowsTheFailureAndALateRedirectIsIgnored() {
        val (login, redirect) = authorizeFromMine()
        // Copies the redirect but replaces its whole query with only an error parameter, so no
        // authorization data reaches the page.
        val denied = Intent(redirect).setData(redirect.data!!.buildUpon().clearQuery().appendQueryParameter("error", "access_denied").build())
        driver.controllerOf(login).newIntent(denied)
        // The expected text comes from the app's string resource, so the check holds in any
        // locale.
        val failed = login.getString(R.string.common_login_tiktok_failed_msg)
        driver.run(10000) { toast() == failed }
        assertEquals(failed, toast())
        // The original, valid redirect now arrives after the denial.
        driver.controllerOf(login).newIntent(redirect)
        // Runs 3 s with no condition, giving a late login time to happen.
        driver.run(3000)
        assertFalse(login.isFinishing)
        // Both the session and the backend must still show a visitor.
        assertEquals(0, UserSessionManager.getInstance().userInfo!!.account_type)
        assertEquals(0, runBlocking { RetrofitClient.api.getUserInfo() }.data!!.account_type)
    }

    /** The visitor opens login from the Mine tab and taps TikTok; the stand-in's redirect is taken, not yet delivered. */
    private fun authorizeFromMine(): Pair<LoginActivity, Intent> {
        onlinePlayDevice()
        UserSessionManager.getInstance().logout()
        driver.launch()
        driver.run(30000) { driver.current is MainActivity && (UserSessionManager.getInstance().userInfo?.uid ?: 0) > 0 }
        assertEquals(0, UserSessionManager.getInstance().userInfo!!.account_type)
        val main = driver.current as FragmentActivity
        main.findViewById<View>(R.id.clMine)!!.performClick()
        driver.run(10000) { main.supportFragmentManager.fragments.any { it is MineFragment && it.isVisible } }
        main.findViewById<View>(R.id.loginArea)!!.performClick()
        driver.run(10000) { driver.current is LoginActivity }
        val login = driver.current as LoginActivity
        login.findViewById<View>(R.id.clTiktok)!!.performClick()
        // Takes the intent the app started within 5 s after the tap; it must be a VIEW intent
        // aimed at LoginActivity.
        val redirect = driver.nextStarted(5000)!!
        assertEquals(Intent.ACTION_VIEW, redirect.action)
        assertEquals(LoginActivity::class.java.name, redirect.component!!.className)
        return login to redirect
    }

    /**
     * Reads the latest toast's text from the app's toast layout; it is null when there is no toast
     * or its view has no tvMessage.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
}
