/*
 * Tests the main screen's bottom navigation and the For You page in a 360×1400 dp configuration.
 * The first test clicks each tab in turn through the local open helper. The helper waits up to 15
 * s until the tab's fragment class is visible and the screen's texts pass that tab's check, then
 * asserts both, and a failure prints the texts. The second test checks that the window gets both
 * FLAG_SECURE and FLAG_KEEP_SCREEN_ON once openForYou's page shows.
 */
package com.lanlaria.uwaa

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlaria.uwaa.player.openForYou
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.home.HomeFragment
import com.lanlaria.uwaa.ui.main.mine.MineFragment
import com.lanlaria.uwaa.ui.main.mylist.MyListFragment
import com.lanlaria.uwaa.ui.main.rewards.RewardsFragment
import com.lanlaria.uwaa.utils.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class MainTabsTest {
    @Test
    fun bottomNavigationShowsEachTabWithItsContent() {
        val driver = AppDriver().launch()
        // The tab views are looked up only once the main screen's layout has clRewards, so no
        // click goes to a missing view.
        driver.run(30000) { driver.current is MainActivity && driver.current!!.findViewById<android.view.View>(R.id.clRewards) != null }
        val main = driver.current as FragmentActivity

        fun open(tab: Int, page: Class<out Fragment>, content: (List<String>) -> Boolean) {
            fun shown() = main.supportFragmentManager.fragments.filter { it.isVisible && it.javaClass == page }.map { it.javaClass }
            main.findViewById<android.view.View>(tab)!!.performClick()
            driver.run(15000) { shown().isNotEmpty() && content(driver.texts()) }
            // Comparing with listOf(page) also fails when two visible fragments of that class are
            // present.
            assertEquals(listOf(page), shown())
            assertTrue(driver.texts().toString(), content(driver.texts()))
        }
        // The tasks come from the backend's task list, the user id from its visitor registration.
        open(R.id.clRewards, RewardsFragment::class.java) { it.any { t -> t.startsWith("Watch a video ad") } }
        open(R.id.clMyList, MyListFragment::class.java) { it.count { t -> t == "My List" } == 2 }
        // Read after the visitor registration; a null userInfo turns into the text "null", which
        // the check then looks for.
        val uid = UserSessionManager.getInstance().userInfo?.uid.toString()
        open(R.id.clMine, MineFragment::class.java) { it.any { t -> t.contains(uid) } }
        open(R.id.clHome, HomeFragment::class.java) { it.contains("Explore") && it.contains("For You") }
    }

    @Test
    fun forYouGuardsTheWindowTheFirstTimeItShows() {
        val driver = AppDriver()
        val page = driver.openForYou()
        val guard = WindowManager.LayoutParams.FLAG_SECURE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // Masks both flags, so the result equals guard only when both are set; with only
        // KEEP_SCREEN_ON set, for example, the wait goes on.
        fun flags() = page.requireActivity().window.attributes.flags and guard
        driver.run(10000) { flags() == guard }
        assertEquals(guard, flags())
    }
}
