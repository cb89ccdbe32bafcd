package com.lanlaria.uwaa.events

import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    @Before
    fun setUp() {
        freshProcess()
        tearDown()
    }

    // The popup's show record outlives the test in this JVM; other tests start without it.
    @After
    fun tearDown() = MmkvStore.getInstance().put("app_home_pop_show_map", "")

    @Test
    fun homePopupFromTheBackendShowsOnceInItsIntervalAndRoutesOnTap() {
        val driver = AppDriver().launch()
        val main = driver.toMain()
        // As the main screen does once the config is in (a first start may ask before its visitor token).
        var fetched = false
        SalesSchemeUtils.getFistPagePop { fetched = true }
        driver.run(10000) { fetched }
        val pops = SalesSchemeUtils.getPopList()!!
        assertEquals(listOf("recharge"), pops.map { it.jump_type })
        assertTrue(pops.single().image!!.endsWith("/static/pop/${pops.single().id}.png"))
        // The backend's popup has no period (every_hour 0), which keeps it off.
        fun popup() = main.supportFragmentManager.findFragmentByTag("homePageDialog") as DialogFragment?
        assertFalse(SalesSchemeUtils.showHomePagePopup(main.supportFragmentManager) {})
        assertNull(popup())

        // Once a day, up to pop_time times, at least the config's interval apart.
        SalesSchemeUtils.setPopList(pops.map { it.copy(every_hour = 24) })
        assertTrue(SalesSchemeUtils.tryShowSalesDialog(main, main.supportFragmentManager, "home"))
        driver.run(10000) { popup()?.dialog?.isShowing == true }
        val dialog = popup()!!.dialog!!
        dialog.findViewById<View>(R.id.ivLevelBottom)!!.performClick()
        driver.run(10000) { driver.current is RechargeActivity }
        assertTrue("${driver.current}", driver.current is RechargeActivity)

        driver.run(1000) { popup() == null }
        assertFalse(SalesSchemeUtils.showHomePagePopup(main.supportFragmentManager) {})
        assertNull(popup())
    }

    @Test
    fun shownPopupIsRecordedSoTheNextLaunchShowsTheNextOne() {
        val driver = AppDriver().launch()
        val main = driver.toMain()
        var fetched = false
        SalesSchemeUtils.getFistPagePop { fetched = true }
        driver.run(10000) { fetched }
        val pops = SalesSchemeUtils.getPopList()!!
        // Each launch fetches the popups anew: the backend's and a second one, both once a day.
        fun fetchedAtLaunch() = pops.flatMap { listOf(it.copy(every_hour = 24), it.copy(id = it.id + 100, every_hour = 24)) }
        fun popup() = main.supportFragmentManager.findFragmentByTag("homePageDialog") as DialogFragment?
        fun shownId() = popup()!!.requireArguments().getInt("recommend_id")

        SalesSchemeUtils.setPopList(fetchedAtLaunch())
        assertTrue(SalesSchemeUtils.showHomePagePopup(main.supportFragmentManager) {})
        driver.run(10000) { popup()?.dialog?.isShowing == true }
        assertEquals(pops.first().id, shownId())
        popup()!!.dialog!!.findViewById<View>(R.id.ivClose)!!.performClick()
        driver.run(10000) { popup() == null }

        // The next launch: the first popup is within its interval by the saved record, so the second shows.
        SalesSchemeUtils.setPopList(fetchedAtLaunch())
        assertTrue(SalesSchemeUtils.showHomePagePopup(main.supportFragmentManager) {})
        driver.run(10000) { popup()?.dialog?.isShowing == true }
        assertEquals(pops.first().id + 100, shownId())
    }

    @Test
    fun aFreshInstallGetsItsPopupsBeforeItsVisitorTokenArrives() {
        // A new phone whose first launch asks for its popups while its visitor registration is still out.
        DeviceIds.androidId = "popup-" + UUID.randomUUID()
        UserSessionManager.getInstance().logout()
        SalesSchemeUtils.setPopList(null)
        val driver = AppDriver().launch()
        assertTrue(UserSessionManager.getInstance().token.isEmpty())
        var fetched = false
        SalesSchemeUtils.getFistPagePop { fetched = true }
        driver.run(10000) { fetched }
        assertEquals(listOf("recharge"), SalesSchemeUtils.getPopList()?.map { it.jump_type })
    }
}
