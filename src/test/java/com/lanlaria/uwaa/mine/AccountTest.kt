/*
 * Checks logging out and the account deletion page from Settings, each after signing in with
 * driver.login. The settings helper opens SettingActivity from main's settings icon and waits for
 * it. The logout helper taps log out, confirms the tips dialog and waits for Settings to finish.
 */
package com.lanlaria.uwaa.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.mine.DeleteAccountActivity
import com.lanlaria.uwaa.ui.main.mine.SettingActivity
import com.lanlaria.uwaa.utils.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class AccountTest {
    private fun AppDriver.settings(main: MainActivity): SettingActivity {
        main.findViewById<View>(R.id.ivSetting)!!.performClick()
        return await<SettingActivity>()
    }

    private fun AppDriver.logout(settings: SettingActivity) {
        settings.findViewById<View>(R.id.clLogout)!!.performClick()
        confirmTips()
        run(15000) { settings.isFinishing }
    }

    @Test
    fun logoutTurnsTheSignedInUserBackIntoAFreshVisitor() {
        val driver = AppDriver()
        val main = driver.toMain()
        val user = driver.login(main)
        assertFalse(user.isVisitor())
        val settings = driver.settings(main)
        assertTrue(settings.findViewById<View>(R.id.clLogout)!!.isShown)
        driver.logout(settings)
        val now = UserSessionManager.getInstance().userInfo
        assertTrue(now.isVisitor())
        // The visitor after logout is a new one, so its uid differs from the signed-in user's.
        assertNotEquals(user.uid, now.uid)
        // The backend knows the app by its new visitor token.
        val info = driver.backend { getUserInfo() }!!
        assertEquals(now.uid, info.uid)
        assertEquals(0, info.account_type)
        // Polls until the Mine tab's id field shows the new uid.
        driver.run(10000) { main.findViewById<TextView>(R.id.tvId)!!.text == now.uid.toString() }
        assertEquals(now.uid.toString(), main.findViewById<TextView>(R.id.tvId)!!.text.toString())
    }

    @Test
    fun deleteAccountWaitsTenSecondsAndNeedsTheConsent() {
        val driver = AppDriver()
        val main = driver.toMain()
        val user = driver.login(main)
        val settings = driver.settings(main)
        settings.findViewById<View>(R.id.clDeleteAccount)!!.performClick()
        val page = driver.await<DeleteAccountActivity>()
        val commit = page.findViewById<TextView>(R.id.tvCommit)!!
        // The commit button starts disabled, with a 10 s countdown at the end of its text.
        assertFalse(commit.isEnabled)
        assertTrue(commit.text.toString(), commit.text.endsWith("(10s)"))
        // Moves the main looper's clock 5 s ahead without waiting in real time; the countdown must
        // read 5s and still be disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(commit.text.toString(), commit.text.endsWith("(5s)"))
        assertFalse(commit.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // After 10 s in all, the button is enabled and shows the submit title.
        assertTrue(commit.isEnabled)
        assertEquals(page.getString(R.string.common_submit_title), commit.text.toString())
        // Without the consent nothing is sent: the account stays on the backend.
        commit.performClick()
        // The toast must ask for the consent.
        assertEquals(page.getString(R.string.agree_delete_following_information), lastToast())
        driver.run(500)
        // The signed-in uid still resolves on the backend, so no delete request took effect.
        assertEquals(user.uid, driver.backend { getUserInfo() }!!.uid)
        assertFalse(page.isFinishing)
        // Closing the page brings Settings back on top, so the test can log out through it.
        page.finish()
        driver.logout(settings)
    }
}
