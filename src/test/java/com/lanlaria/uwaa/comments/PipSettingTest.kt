/*
 * Walks from the main screen's Mine tab to Settings and taps the floating-window switch twice:
 * once cancelling the permission dialog, and once granting the overlay permission through the
 * system setting. permissionDialog taps the switch and waits for PipPermissionDialog. The outcome
 * is read from the toast text and from the pip_video_open_enable flag in MmkvStore, which
 * freshProcess reopens on this test's empty files. driver.close destroys the open activities after
 * the test.
 */
package com.lanlaria.uwaa.comments

import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.dialog.PipPermissionDialog
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.mine.SettingActivity
import com.lanlaria.uwaa.utils.MmkvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** The floating-window (picture-in-picture) switch in Settings and its permission dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PipSettingTest {
    private val driver = AppDriver()

    @Before
    fun before() = freshProcess()

    @After
    fun after() = driver.close()

    @Test
    fun floatingWindowSwitchAsksForTheOverlayPermission() {
        goOnline()
        driver.launch()
        // Waits until the Mine tab view exists, not only until MainActivity is current.
        driver.run(30000) { driver.current is MainActivity && driver.current!!.findViewById<View>(R.id.clMine) != null }
        driver.current!!.findViewById<View>(R.id.clMine)!!.performClick()
        driver.run(5000) { driver.current!!.findViewById<View>(R.id.ivSetting)?.isShown == true }
        driver.current!!.findViewById<View>(R.id.ivSetting)!!.performClick()
        driver.run(5000) { driver.current is SettingActivity }
        val settings = driver.current as FragmentActivity
        fun permissionDialog(): PipPermissionDialog {
            // Each call taps the switch again; while the overlay permission is not granted, the
            // tap must bring up the dialog.
            settings.findViewById<View>(R.id.clPipVideoSwitch)!!.performClick()
            driver.run(10000) { driver.dialog(PipPermissionDialog::class.java) != null }
            return driver.dialog(PipPermissionDialog::class.java)!!
        }
        // Without the permission the switch explains it first; cancelling leaves the switch off.
        permissionDialog().mViewBinding!!.tvCancel.performClick()
        driver.run(500)
        assertEquals("Floating window permission denied", lastToast())
        // Cancelling must leave the stored switch flag false.
        assertFalse(MmkvStore.getInstance().getBoolean("pip_video_open_enable"))
        // OK opens the system's overlay setting; granted there, the switch turns on when the user is back.
        permissionDialog().mViewBinding!!.tvOK.performClick()
        // OK must start the system's overlay-permission screen. nextStartedActivity takes that
        // intent from the recorded starts.
        val asked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.action)
        // The permission is granted in ShadowSettings, and the settings page is then paused and
        // resumed as on the user's return. The switch must turn on at that point.
        ShadowSettings.setCanDrawOverlays(true)
        driver.currentController().pause().resume()
        driver.run(500)
        assertEquals("Floating window permission granted", lastToast())
        assertTrue(MmkvStore.getInstance().getBoolean("pip_video_open_enable"))
    }
}
