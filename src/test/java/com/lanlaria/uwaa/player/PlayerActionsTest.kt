/*
 * Drives the controls of the play page under Robolectric and checks the result in three places: on
 * the player (speed, track, playing state), on the backend through backend {}, and in the calls
 * the app reported since testStart. Each test adds its AppDriver to drivers, so the @After method
 * ends every driver even when a test fails. Taps that follow an earlier tap are preceded by a wait
 * of about 1.1 s, because taps closer together than the app's click debounce count as one.
 */
package com.lanlaria.uwaa.player

import com.lanlaria.uwaa.backend
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils
import com.lanlaria.uwaa.utils.DeviceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.bytedance.playerkit.player.source.Track
import com.lanlaria.uwaa.findText
import com.lanlaria.uwaa.events.serverCalls
import com.lanlaria.uwaa.events.testStart
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.main.mine.SettingActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PlayerActionsTest {
    /**
     * Filled by each test as it makes its driver, and read only by endPages().
     */
    private val drivers = mutableListOf<AppDriver>()

    @After
    fun endPages() = drivers.forEach { it.end() }

    /**
     * A new visitor runs short of coins on episode 3, closes the recharge dialog, watches an ad,
     * and the episode plays with the balance unchanged.
     */
    @Test
    fun watchingAnAdOnTheUnlockLayerUnlocksTheEpisodeWithoutCoins() {
        DeviceIds.androidId = "device-${UUID.randomUUID()}" // a new phone: a new visitor with only the welcome bonus
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Silent Witness at Pier 9")
        d.run(15000) { page.player()?.isPlaying == true }
        // Episode 2 takes 30 of the 50 welcome coins; episode 3 then costs more than is left.
        page.swipeTo(1)
        // has_pay equal to 1 shows that episode 2 was paid for.
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.has_pay == 1 }
        page.swipeTo(2)
        // The recharge dialog shows once the locked episode has to be paid and the balance falls
        // short.
        d.run(15000) { page.supportFragmentManager.findFragmentByTag("rechargeDialog")?.view != null }
        val locked = page.mCurrentItem!!
        val before = d.balance()
        // Asserts that the coins really are short, so the unlock cannot have come from coins.
        assertTrue(before < locked.origin_unit_price)
        // Closing the recharge dialog leaves the unlock layer on the video, with its watch-ad
        // button.
        page.supportFragmentManager.findFragmentByTag("rechargeDialog")!!.requireView().findViewById<View>(R.id.ivClose)!!.performClick()
        val watchAd = page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.clWatchAdUnlock)
        d.run(5000) { watchAd?.isShown == true }
        watchAd!!.performClick()
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.id == locked.id }
        assertTrue(page.player()?.isPlaying == true)
        assertEquals(1, page.mCurrentItem!!.has_pay)
        // Code 0 from getPlayInfo means the backend now serves this episode to the visitor.
        val info = d.backend { getPlayInfo(mapOf("series_id" to "${locked.series_id}", "section_id" to "${locked.id}")) }
        assertEquals(0, info.code)
        assertEquals(before, d.balance())
    }

    /**
     * Choosing 1.5x in the speed panel must make 3 s of video pass in about 2 s of the device's
     * time.
     */
    @Test
    fun theSpeedPanelSpeedsUpThePlayersClock() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { (page.player()?.currentPosition ?: 0) >= 500 }
        val player = page.player()!!
        assertEquals(1f, player.speed)
        d.run(1000) // a user's pause after opening: taps closer than the app's click debounce count as one
        val video = page.mPageView!!.currentItemVideoView!!
        // single() needs exactly one view with that id that has a click listener, and throws
        // otherwise.
        views(video).single { it.id == R.id.tvSpeed && it.hasOnClickListeners() }.performClick()
        fun speeds() = views(video).singleOrNull { it.id == R.id.ry_speeds && it.isShown } as RecyclerView?
        d.run(5000) { speeds()?.childCount == 4 }
        val speeds = speeds()!!
        speeds.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // 1.5x
        d.run(5000) { player.speed == 1.5f }
        assertEquals(1.5f, player.speed)
        // From a tick of the clock, 3 s of video pass in 2 s of the device's time (3 s at normal speed).
        val tick = player.currentPosition
        // Waits for the position to change, so timing starts right at a tick rather than partway
        // between two ticks.
        d.run(10000) { player.currentPosition != tick }
        val (pos, clock) = player.currentPosition to SystemClock.uptimeMillis()
        d.run(5000) { player.currentPosition >= pos + 3000 }
        assertTrue(player.isPlaying)
        // At 1.5x, 3000 ms of video take 3000 / 1.5 = 2000 ms; the check allows 100 ms either way.
        assertEquals(2000.0, (SystemClock.uptimeMillis() - clock).toDouble(), 100.0)
    }

    /**
     * Choosing the third row of the episode list must move the pager to index 2, play that
     * episode, and close the list.
     */
    @Test
    fun choosingAnEpisodeInTheEpisodeListMovesThePlayerToIt() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { page.player()?.isPlaying == true && page.mDetail != null }
        d.run(1100) // a user's pause: taps closer than the app's click debounce count as one
        page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.ivList)!!.performClick()
        // The list inside the portrait episode sheet, or null while the sheet is not shown.
        fun list() = page.supportFragmentManager.findFragmentByTag("seriesInfoAndList_portrait")?.view?.findViewById<RecyclerView>(R.id.rcvListData)
        d.run(5000) { (list()?.childCount ?: 0) >= 3 }
        d.run(1100)
        // Taken from the pager's items, so its id is the one the player must land on.
        val third = page.mPageView!!.items[2]
        list()!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Waits for all three together: the episode moved, playing, and the sheet gone.
        d.run(15000) { page.mCurrentItem?.id == third.id && page.player()?.isPlaying == true && page.supportFragmentManager.findFragmentByTag("seriesInfoAndList_portrait")?.isAdded != true }
        assertEquals(2, page.mPageView!!.viewPager.currentItem)
        assertEquals(third.id, page.mCurrentItem!!.id)
        assertTrue(page.player()?.isPlaying == true)
        assertTrue(page.supportFragmentManager.findFragmentByTag("seriesInfoAndList_portrait")?.isAdded != true)
    }

    /**
     * Switches to a fixed definition and back to Auto, checks the track URL against the backend
     * each time, and expects the history reported on leaving to carry 480P.
     */
    @Test
    fun theQualityButtonSwitchesTheTrackAndTheHistoryReportsIt() {
        val d = AppDriver().also { drivers += it }
        // Only server calls made after this point count when the reported history is read.
        val since = testStart
        val page = d.openFromExplore("Rain Over Harbor Street")
        // Also waits until the guide view is gone.
        d.run(15000) { page.player()?.isPlaying == true && page.mDetail != null && page.findViewById<View>(R.id.guideView)?.isShown != true }
        val player = page.player()!!
        val item = page.mCurrentItem!!
        // The description of the selected video track, or null when none is selected.
        fun quality() = player.getSelectedTrack(Track.TRACK_TYPE_VIDEO)?.quality?.qualityDesc
        val video = page.mPageView!!.currentItemVideoView!!
        val button = views(video).single { it.id == R.id.tvProgressive } as TextView
        // A tap on the picture shows the controls.
        fun showControls() {
            val (x, y) = page.window.decorView.let { it.width / 2f to it.height / 3f }
            for (i in 1..3) {
                if (button.isShown) break
                val t = SystemClock.uptimeMillis()
                page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
                d.run(1500) { button.isShown }
            }
        }
        showControls()
        assertEquals("Auto", button.text.toString())
        fun list() = views(video).firstOrNull { it.id == R.id.ry_progressives && it.isShown } as RecyclerView?
        fun openMenu() {
            d.run(1100) // a user's pause: taps closer than the app's click debounce count as one
            button.performClick()
            d.run(3000) { list() != null }
        }
        openMenu()
        // The row at [i], the list scrolled to it as a user's swipe does.
        fun row(i: Int): View {
            list()!!.scrollToPosition(i)
            d.run(1000) { list()!!.findViewHolderForAdapterPosition(i) != null }
            return list()!!.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Each row's visible title and content joined with a space, so title "Auto" with content
        // "720P" reads "Auto 720P".
        fun rows() = (0 until list()!!.adapter!!.itemCount).map { i ->
            val r = row(i)
            listOf(R.id.tv_title, R.id.tv_content).map { r.findViewById<TextView>(it)!! }.filter { it.isShown }.joinToString(" ") { it.text }
        }
        val rows = rows()
        // Auto names the definition it stands for, which plays; 1080P Max is the VIP one.
        assertEquals(listOf("Auto ${quality()}", "480P", "720P", "1080P", "1080P Max"), rows)
        // The first fixed definition that is not the one playing, so choosing it must change the
        // track.
        val chosen = rows.first { !it.startsWith("Auto") && it != quality() }
        d.run(1100)
        row(rows.indexOf(chosen)).performClick()
        // Waits for the new track and for the menu to close.
        d.run(10000) { quality() == chosen && list() == null }
        val info = d.backend { getPlayInfo(mapOf("series_id" to "${item.series_id}", "section_id" to "${item.id}")) }.data!!
        // The track's URL must be the one the backend lists for the chosen title.
        assertEquals(info.progressive.single { it.title == chosen }.video_url, player.getSelectedTrack(Track.TRACK_TYPE_VIDEO)?.url)
        showControls()
        assertEquals(chosen, button.text.toString())
        // Auto again runs the speed test on the served test file; on this 360 px wide screen any speed gets 480P, which plays.
        openMenu()
        d.run(1100)
        row(0).performClick()
        // Auto is also saved in PlayerOptionUtils.videoDefinition.
        d.run(15000) { list() == null && PlayerOptionUtils.videoDefinition == "Auto" }
        assertEquals(info.progressive.single { it.title == "480P" }.video_url, player.getSelectedTrack(Track.TRACK_TYPE_VIDEO)?.url)
        showControls()
        assertEquals("Auto", button.text.toString())
        openMenu()
        // The Auto row now names the definition it picked.
        assertEquals("Auto 480P", rows().first())
        // Leaving records the history with the definition that plays.
        page.findViewById<View>(R.id.ivBack)!!.performClick()
        // The resolution field of the last recordHistory call for this episode since the test
        // started, or null when there is none.
        fun reported() = serverCalls("recordHistory", null, since).lastOrNull { it.getString("section_id") == "${item.id}" }?.optString("resolution")
        d.run(10000) { page.isFinishing && reported() == "480P" }
        assertEquals("480P", reported())
    }

    /**
     * Holding a finger on the video must play it at 2x with the speed pill shown, and lifting the
     * finger must go back to 1x and keep playing.
     */
    @Test
    fun holdingTheVideoPlaysItAtDoubleSpeedUntilReleased() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        // The first play's guide covers the page for 3 s; the user holds the video once it is gone.
        d.run(15000) { page.player()?.isPlaying == true && page.findViewById<View>(R.id.guideView)?.isShown != true }
        val player = page.player()!!
        // A finger held on the picture (above the controls in its middle), then lifted.
        val (x, y) = page.window.decorView.let { it.width / 2f to it.height / 3f }
        // Both the down and the later up event share this down time, so the two make one gesture.
        val down = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // No up event has been sent yet, so the speed can only come from the hold.
        d.run(5000) { player.speed == 2f }
        assertEquals(2f, player.speed)
        assertTrue(page.findViewById<View>(R.id.llSpeedPill)!!.isShown)
        // Lifts the finger at the same point.
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        d.run(5000) { player.speed == 1f }
        assertEquals(1f, player.speed)
        assertTrue(player.isPlaying)
    }

    /**
     * The screen-off broadcast alone must pause the player.
     */
    @Test
    fun turningTheScreenOffPausesThePlayer() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { page.player()?.isPlaying == true }
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        d.run(5000) { page.player()?.isPlaying == false }
        assertTrue(page.player()!!.isPaused)
    }

    /**
     * Turns on the pause on mobile data in Settings, plays a video, switches the network to
     * cellular, and expects an overlay and a pause until Continue is tapped.
     */
    @Test
    fun withPauseOnMobileDataOnTheVideoPausesWhenTheNetworkTurnsCellularUntilContinuePlaying() {
        val d = AppDriver().also { drivers += it }
        freshInstall()
        d.launch()
        // Waits past the splash screen before using the tabs.
        d.run(30000) { d.current is MainActivity && d.current!!.findViewById<View>(R.id.splashLayout)?.isShown != true }
        val main = d.current as MainActivity
        // Mine, Settings: the user turns on the pause on mobile data and goes back to Home.
        main.findViewById<View>(R.id.clMine)!!.performClick()
        d.run(5000) { main.findViewById<View>(R.id.ivSetting)?.isShown == true }
        main.findViewById<View>(R.id.ivSetting)!!.performClick()
        d.run(5000) { d.current is SettingActivity }
        val settings = d.current!!
        // Toggles the setting from its default, then returns with the page's back button.
        settings.findViewById<View>(R.id.clAutoPlayNoWiFi)!!.performClick()
        settings.findViewById<View>(R.id.back)!!.performClick()
        d.run(5000) { d.current === main }
        main.findViewById<View>(R.id.clHome)!!.performClick()
        val page = d.tapExploreCard("Rain Over Harbor Street")
        d.run(15000) { page.player()?.isPlaying == true }
        // The phone leaves Wi-Fi for mobile data: the overlay shows and the video pauses behind it.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // What a phone's mobile network offers, all that the app's network request asks for.
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).forEach { shadowOf(caps).addCapability(it) }
        // Replaces the capabilities of the active network with the cellular set built above.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The Continue overlay, only while it shows.
        fun overlay() = page.findViewById<View>(R.id.tvContinuePlay)?.takeIf { it.isShown }
        d.run(5000) { overlay() != null && page.player()?.isPaused == true }
        assertTrue(overlay() != null)
        assertTrue(page.player()!!.isPaused)
        // Continue must resume playback and hide the overlay.
        overlay()!!.performClick()
        d.run(5000) { page.player()?.isPlaying == true }
        assertTrue(overlay() == null)
        assertTrue(page.player()!!.isPlaying)
    }

    /**
     * The last episode is played near its end and the up-next cover is tapped; the page it opens
     * must be a new VodPlayPageActivity showing the recommended series.
     */
    @Test
    fun tappingUpNextAtTheEndOfTheLastEpisodeOpensTheRecommendedSeries() {
        DeviceIds.androidId = "device-${UUID.randomUUID()}" // a new visitor: the welcome bonus pays for the last episode
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { page.player()?.isPlaying == true }
        // Index of the last episode in the pager.
        val last = page.mPageView!!.items.size - 1
        page.swipeTo(last)
        // Also waits for the episode to be paid and for the recommendation to load, which the
        // cover shows.
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.has_pay == 1 && page.mRecommendEntity != null }
        val next = page.mRecommendEntity!!
        val player = page.player()!!
        player.seekTo(player.duration - 2800) // the user drags the progress bar near the end
        val video = page.mPageView!!.currentItemVideoView!!
        // Near the end the cover with the next series appears.
        d.run(3000) { video.findViewById<View>(R.id.ivCover)?.isShown == true }
        video.findViewById<View>(R.id.ivCover)!!.performClick()
        // A new page instance, not the current one.
        d.run(10000) { d.current is VodPlayPageActivity && d.current !== page }
        val opened = d.current as VodPlayPageActivity
        assertEquals("31", opened.intent.getStringExtra("from_page")) // opened by the tap, not by the end of the episode
        d.run(15000) { opened.mCurrentItem != null }
        // The new page plays the series that was recommended.
        assertEquals(next.series_id, opened.mCurrentItem!!.series_id)
    }

    /**
     * Lists v and everything below it, each parent before its children, so a group holding two
     * TextViews gives the group, then the first TextView, then the second.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
