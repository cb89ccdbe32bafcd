package com.lanlaria.uwaa.events

import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.UserSessionManager
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class HomePopupTest {
    // A new phone: no session, config or popup record of an earlier test, so the first launch asks
    // for its popups while its visitor registration is still out.
    @Before
    fun setUp() {
        DeviceIds.androidId = "popup-" + UUID.randomUUID()
        UserSessionManager.getInstance().logout()
        ConfigManager.getInstance().clear()
        tearDown()
        freshProcess()
    }

    // The popups' show record outlives the test in this JVM; other tests start without it.
    @After
    fun tearDown() = MmkvStore.getInstance().put("app_home_pop_show_map", "")

    /** Launches the app and waits for the home popup on the main screen. */
    private fun AppDriver.launchToPopup(): DialogFragment {
        val main = launch().toMain()
        fun popup() = main.supportFragmentManager.findFragmentByTag("homePageDialog") as DialogFragment?
        run(15000) { popup()?.dialog?.isShowing == true }
        return checkNotNull(popup()) { "no home popup on $main" }
    }

    @Test
    fun aFreshInstallsFirstLaunchShowsTheHomePopupWhichRoutesOnTap() {
        val driver = AppDriver()
        driver.launchToPopup().dialog!!.findViewById<View>(R.id.cardView1)!!.performClick()
        driver.run(10000) { driver.current is RechargeActivity }
        assertTrue("${driver.current}", driver.current is RechargeActivity)
    }

    @Test
    fun aShownPopupIsRecordedSoTheNextLaunchShowsTheNextOne() {
        val first = AppDriver().launchToPopup()
        first.dialog!!.findViewById<View>(R.id.ivClose)!!.performClick()
        // The next launch, a new process: the first popup is within its interval by the stored record.
        freshProcess()
        val next = AppDriver().launchToPopup()
        assertNotEquals(first.requireArguments().getInt("recommend_id"), next.requireArguments().getInt("recommend_id"))
    }
}
