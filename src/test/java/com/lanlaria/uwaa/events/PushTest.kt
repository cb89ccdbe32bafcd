/*
 * Checks how launch intents with push extras are routed. Action play with seriesId opens the
 * player at that series, and action recharge opens the top-up screen. A seriesId without an action
 * leaves the app on the main screen.
 */
package com.lanlaria.uwaa.events

import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PushTest {
    @Before
    fun setUp() = freshProcess()

    @Test
    fun pushPayloadAtLaunchOpensItsSeries() {
        // The push extras are strings; the player gets the series as the int extra series_id
        // checked below.
        val driver = AppDriver().launchWith { putExtra("action", "play"); putExtra("seriesId", "3"); putExtra("seriesNo", "2") }
        driver.run(30000) { driver.current is VodPlayPageActivity }
        val player = driver.current
        assertTrue("$player", player is VodPlayPageActivity)
        assertEquals(3, player!!.intent.getIntExtra("series_id", 0))
    }

    @Test
    fun pushPayloadActionOpensTopUpAndATapWithoutActionOpensNothing() {
        val driver = AppDriver().launchWith { putExtra("action", "recharge") }
        driver.run(30000) { driver.current is RechargeActivity }
        assertTrue("${driver.current}", driver.current is RechargeActivity)

        // A second launch in the same test needs a fresh process, so the recharge screen's
        // activities stop listening.
        freshProcess()
        val plain = AppDriver().launchWith { putExtra("seriesId", "3") }
        plain.toMain()
        // Runs 3 s more after the main screen appears, so a late navigation would have time to
        // happen.
        plain.run(3000)
        assertTrue("${plain.current}", plain.current is com.lanlaria.uwaa.ui.main.MainActivity)
    }
}
