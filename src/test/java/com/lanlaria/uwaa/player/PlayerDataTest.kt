/*
 * Drives the app through AppDriver against the backend that serves data.json, and checks that
 * series settings from that file reach the player page: the ad-unlock offer and its daily limit,
 * an age gate followed by a rating tip, the episode picker's unlock order, and the daily watch
 * task. Before each test, newPhone sets a random device id. After each test, endPages ends the
 * pages the driver opened. The tests find dialogs by fragment tag. They wait on a condition with
 * d.run before asserting it.
 */
package com.lanlaria.uwaa.player

import com.lanlaria.uwaa.backend
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.DeviceIds
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.UUID

/** Player jobs that hang on what the backend serves for a series: its data.json fields reach the page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PlayerDataTest {
    /**
     * One driver per test instance: JUnit 4 makes a new instance for each test, so no driver state
     * carries over between tests.
     */
    private val d = AppDriver()
    /**
     * Parsed from the same data.json the backend serves, so the expected tip text and the daily ad
     * limit follow the file rather than being copied into the test.
     */
    private val data = JSONObject(File("stubs/server/data.json").readText())

    /** A new phone: a new visitor with only the welcome bonus, none of an earlier test's unlocks. */
    @Before
    fun newPhone() {
        // A random UUID for each test, so no two tests share a visitor even when they run in one
        // process.
        DeviceIds.androidId = "device-${UUID.randomUUID()}"
    }

    @After
    fun endPages() = d.end()

    /**
     * Text of the latest app toast, read from its tvMessage view; null when no toast has been
     * shown or its view has no such id.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    @Test
    fun closingTheRechargePanelOfARetainSeriesOffersTheAdUnlock() {
        val page = d.openFromExplore("Midnight Contract")
        d.run(15000) { page.player()?.isPlaying == true }
        // Episode 4 takes 30 of the 50 welcome coins; episode 5 then costs more than is left.
        page.swipeTo(3)
        // swipeTo takes a zero-based index, so 3 is episode 4. The wait ends only once that
        // episode is paid for and playing, so its coins are spent before the swipe to episode 5.
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.has_pay == 1 }
        page.swipeTo(4)
        d.run(15000) { page.supportFragmentManager.findFragmentByTag("rechargeDialog")?.view != null }
        d.run(1000)
        page.supportFragmentManager.findFragmentByTag("rechargeDialog")!!.requireView().findViewById<View>(R.id.ivClose)!!.performClick()
        d.run(10000) { page.supportFragmentManager.findFragmentByTag("adUnlockTip")?.view?.isShown == true }
        assertTrue(page.supportFragmentManager.findFragmentByTag("adUnlockTip")?.view?.isShown == true)
        // Its episodes need three ads each (data.json): one tap plays them one after another, and the third unlocks.
        val locked = page.mCurrentItem!!
        // Balance taken before the ad tap; the last assertion compares against it to show that the
        // unlock spent no coins.
        val coins = d.balance()
        page.supportFragmentManager.findFragmentByTag("adUnlockTip")!!.requireView().findViewById<View>(R.id.clAdUnLock)!!.performClick()
        // Waits for the same episode to come back paid and playing, which covers all three ads
        // played in a row.
        d.run(20000) { page.mCurrentItem?.id == locked.id && page.mCurrentItem?.has_pay == 1 && page.player()?.isPlaying == true }
        assertEquals(1, page.mCurrentItem!!.has_pay)
        // The backend itself must answer getPlayInfo for the episode with code 0, not only the
        // page's own copy of the item.
        assertEquals(0, d.backend { getPlayInfo(mapOf("series_id" to "${locked.series_id}", "section_id" to "${locked.id}")) }.code)
        assertEquals(coins, d.balance())
    }

    @Test
    fun withTodaysAdUnlocksUsedUpWatchingAnAdSaysSoAndOffersTheTopUp() {
        freshInstall()
        d.launch()
        d.run(30000) { d.current is MainActivity && d.current!!.findViewById<View>(R.id.splashLayout)?.isShown != true }
        // Earlier today the user unlocked the day's allowance of episodes of another series with ads.
        val series = data.getJSONArray("series").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.getString("name") == "Midnight Contract" }
        // Locked episodes are those whose price is above 0.
        val locked = series.getJSONArray("episodes").let { e -> (0 until e.length()).map { e.getJSONObject(it) } }.filter { it.getInt("price") > 0 }
        // take uses the file's max_ad_unlocks_per_day, so today's ad unlocks reach the limit
        // before the test starts. It takes fewer if the series has fewer locked episodes. Each
        // unlock call must answer code 0.
        locked.take(data.getInt("max_ad_unlocks_per_day")).forEach {
            assertEquals(0, d.backend { getAdUnlockResult(mapOf("series_id" to "${series.getInt("id")}", "section_id" to "${it.getInt("id")}")) }.code)
        }
        val page = d.tapExploreCard("Silent Witness at Pier 9")
        d.run(15000) { page.player()?.isPlaying == true }
        // Episode 2 takes 30 of the 50 welcome coins; episode 3 then costs more than is left.
        page.swipeTo(1)
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.has_pay == 1 }
        page.swipeTo(2)
        d.run(15000) { page.supportFragmentManager.findFragmentByTag("rechargeDialog")?.view != null }
        d.run(1000)
        page.supportFragmentManager.findFragmentByTag("rechargeDialog")!!.requireView().findViewById<View>(R.id.ivClose)!!.performClick()
        // The watch-ad button sits in the current episode's video view, not in a dialog.
        val watchAd = page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.clWatchAdUnlock)
        d.run(5000) { watchAd?.isShown == true }
        watchAd!!.performClick()
        // Returns the tips dialog only while it is showing, and null otherwise, so the wait below
        // ends only on a visible dialog.
        fun tips() = (page.supportFragmentManager.findFragmentByTag("CommonTipsDialog") as DialogFragment?)?.dialog?.takeIf { it.isShowing }
        d.run(5000) { tips() != null }
        assertEquals(page.getString(R.string.ad_unlock_limit_tips), tips()!!.findViewById<TextView>(R.id.tvContent)!!.text.toString())
    }

    @Test
    fun aNineteenPlusSeriesAsksFirstThenShowsItsRating() {
        val page = d.openFromExplore("The Stand-in Bride")
        // The age gate is part of the page binding; the pause and assertFalse below show that
        // playback waits for tvWatch to be tapped.
        val tip = page.mBinding!!.viewVideoLimitTips
        d.run(15000) { tip.root.isShown }
        assertTrue(tip.root.isShown)
        d.run(1000)
        assertFalse(page.player()?.isPlaying == true)
        tip.tvWatch.performClick()
        val rating = page.mBinding!!.tvRatingTips
        d.run(10000) { rating.isShown && page.player()?.isPlaying == true }
        // After the tap the gate hides, and the rating tip shows while the episode plays.
        assertFalse(tip.root.isShown)
        assertTrue(rating.isShown)
        assertEquals(data.getJSONObject("init_config").getString("tips_for_under_19"), rating.text.toString())
    }

    @Test
    fun theEpisodePickerNamesTheEpisodeToUnlockFirst() {
        val page = d.openFromExplore("Midnight Contract")
        d.run(15000) { page.player()?.isPlaying == true && page.mDetail != null }
        d.run(1100) // a user's pause: taps closer than the app's click debounce count as one
        page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.ivList)!!.performClick()
        fun list() = page.supportFragmentManager.findFragmentByTag("seriesInfoAndList_portrait")?.view?.findViewById<RecyclerView>(R.id.rcvListData)
        // Adapter position 5 is the sixth episode; waiting for its view holder makes sure the row
        // is laid out before it is clicked.
        d.run(5000) { list()?.findViewHolderForAdapterPosition(5) != null }
        d.run(1100)
        // Episodes 1-3 are free and 4 is the first locked one: episode 6 can't be played before it.
        list()!!.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        d.run(10000) { toast() != null }
        assertEquals("Please unlock EP.4 first", toast())
        // The refusal leaves the picker open.
        assertNotNull(page.supportFragmentManager.findFragmentByTag("seriesInfoAndList_portrait"))
    }

    @Test
    fun watchingAnEpisodeToItsEndCompletesTheEpisodeTask() {
        val page = d.openFromExplore("Midnight Contract")
        d.run(15000) { page.player()?.isPlaying == true }
        val player = page.player()!!
        // Seeks to one second before the end so the episode finishes well within the wait.
        player.seekTo(player.duration - 1000)
        d.run(10000) { toast() != null }
        assertEquals("Watch task progress: 1/1", toast())
        // single requires exactly one daily task with activity_type 2; its status must read 1
        // after the episode ends.
        val task = d.backend { getTaskList(mapOf("watch_num" to "0")) }.data!!.daily_task.orEmpty().single { it.activity_type == 2 }
        assertEquals(1, task.status)
    }
}
