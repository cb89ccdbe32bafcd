/*
 * Signs a visitor in with Google or Facebook from the Mine tab and checks that the account
 * replaces the visitor in the session, on the backend and on screen. loginFromMine holds the
 * shared path: log out, launch, wait for a visitor uid, then open the Mine tab and the login page.
 * It then taps the provider and compares the session with the backend's getUserInfo.
 */
package com.lanlaria.uwaa.login

import android.view.View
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class LoginTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver.
     */
    private val driver = AppDriver()

    /** The visitor taps the login card on the Mine tab, picks [provider] and signs in on its screen; the backend's account replaces the visitor. */
    private fun loginFromMine(provider: Int, accountType: Int) {
        onlinePlayDevice()
        // Logging out before launch makes the app start as a visitor, whose account_type must be
        // 0.
        UserSessionManager.getInstance().logout()
        driver.launch()
        // Waits until main is current and the visitor registration has given the session a uid.
        driver.run(30000) { driver.current is MainActivity && (UserSessionManager.getInstance().userInfo?.uid ?: 0) > 0 }
        val main = driver.current as FragmentActivity
        val visitor = UserSessionManager.getInstance().userInfo!!
        assertEquals(0, visitor.account_type)
        main.findViewById<View>(R.id.clMine)!!.performClick()
        driver.run(10000) { main.supportFragmentManager.fragments.any { it is MineFragment && it.isVisible } }
        main.findViewById<View>(R.id.loginArea)!!.performClick()
        driver.run(10000) { driver.current is LoginActivity }
        val login = driver.current as LoginActivity
        login.findViewById<View>(provider)!!.performClick()
        // The provider's sign-in screen (its SDK's stand-in) answers for the test account; its result goes back to the login page.
        driver.run(15000) { login.isFinishing && UserSessionManager.getInstance().userInfo?.account_type == accountType }
        assertTrue(login.isFinishing)

        // Asks the backend, on the test thread, which account the app's session now belongs to.
        val account = runBlocking { RetrofitClient.api.getUserInfo() }.data!!
        assertEquals(accountType, account.account_type)
        assertEquals(account.uid, UserSessionManager.getInstance().userInfo!!.uid)
        // driver.current === main means the login page has finished and main is on top again; the
        // account's nick must then show on the Mine tab.
        driver.run(10000) { driver.current === main && driver.texts().any { it.contains(account.nick.toString()) } }
        assertTrue(driver.texts().toString(), driver.texts().any { it.contains(account.nick.toString()) })
    }

    /**
     * Each provider is given by the view id of its button and the account_type the backend must
     * then report.
     */
    @Test
    fun googleLoginTurnsTheVisitorIntoAnAccountShownOnMine() = loginFromMine(R.id.clGoogle, 3)

    @Test
    fun facebookLoginTurnsTheVisitorIntoAnAccountShownOnMine() = loginFromMine(R.id.clFaceBook, 5)
}
