/*
 * Checks the player page end to end through AppDriver. It covers what an explore card opens and
 * plays, coin unlocks and the recharge panel, and watch history and follows as recorded on the
 * backend. It also covers the quit recommendation page with its banner and Play now, recharge pack
 * prices with a pack that can't be sold, and the landscape controls. Each test creates its own
 * drivers and adds them to drivers, and endPages ends them all afterwards. Expected episodes and
 * prices come from the data.json the backend serves. The views helper flattens a view tree so
 * controls can be searched by id or type.
 */
package com.lanlaria.uwaa.player

import com.lanlaria.uwaa.backend
import com.lanlaria.uwaa.findText
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.billing.ShadowPlayServices
import com.lanlaria.uwaa.billing.onlinePlayDevice
import com.lanlaria.uwaa.mine.login
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.ui.player.activity.PlayExitActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import com.bytedance.playerkit.player.playback.VideoView
import com.lanlaria.uwaa.ui.player.vod.scenekit.utils.TimeUtils
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.UserSessionManager
import org.robolectric.shadows.ShadowToast
import java.util.UUID
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PlayerPageTest {
    /**
     * The series array from data.json, parsed once per test instance.
     */
    private val series = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("series")
    /**
     * Each test adds every driver it creates, so endPages ends them even when an assertion fails
     * partway through.
     */
    private val drivers = mutableListOf<AppDriver>()

    @After
    fun endPages() = drivers.forEach { it.end() }

    /**
     * Pre-order walk: the view itself comes first, then each child's subtree in child order. A
     * view that is not a ViewGroup yields a one-element list.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the named series' episodes as JSON objects in file order; single fails unless
     * exactly one series has that name.
     */
    private fun episodes(name: String) = (0 until series.length()).map { series.getJSONObject(it) }
        .single { it.getString("name") == name }.getJSONArray("episodes").let { e -> (0 until e.length()).map { e.getJSONObject(it) } }

    @Test
    fun exploreCardOpensTheSeriesAndPlaysItsFirstFreeEpisode() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        // A missing player counts as position 0, so the wait holds until a player exists and has
        // played for a second.
        d.run(15000) { (page.player()?.currentPosition ?: 0) >= 1000 }
        // The pager's items must match the file's episode ids, in the same order.
        assertEquals(episodes("Rain Over Harbor Street").map { it.getInt("id") }, page.mPageView!!.items.map { it.id })
        val item = page.mCurrentItem!!
        assertEquals(0, item.is_charge)
        // The player plays the url the backend's play info gives for that episode, and advances.
        val info = d.backend { getPlayInfo(mapOf("series_id" to "${item.series_id}", "section_id" to "${item.id}")) }.data!!
        // The selected video track's url must equal the video_url the backend gives for this
        // episode.
        assertEquals(info.video_url, page.player()!!.getSelectedTrack(com.bytedance.playerkit.player.source.Track.TRACK_TYPE_VIDEO)?.url)
        val before = page.player()!!.currentPosition
        // before is read once; the wait needs the position to pass it, which shows playback
        // advancing and not just started.
        d.run(10000) { page.player()!!.currentPosition > before }
        assertTrue(page.player()!!.isPlaying)
        assertTrue(page.player()!!.currentPosition > before)
    }

    @Test
    fun coinsUnlockALockedEpisodeAndTooFewCoinsOpenTheRechargePanel() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Midnight Contract")
        d.run(15000) { page.player()?.isPlaying == true }
        val eps = episodes("Midnight Contract")
        // Zero-based: eps[3] is episode 4 and eps[4] is episode 5.
        val (fourth, fifth) = eps[3] to eps[4]
        val before = d.balance()
        // assumeTrue skips the test rather than failing it when the balance doesn't fit. With 50
        // coins and a fourth episode at 30, it holds when the fifth costs more than the 20 left.
        assumeTrue("balance $before", before >= fourth.getInt("price") && before - fourth.getInt("price") < fifth.getInt("price"))
        // A locked episode with coins enough unlocks on arrival (auto unlock is on by default) and plays.
        page.swipeTo(3)
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.id == fourth.getInt("id") }
        assertTrue(page.player()!!.isPlaying)
        assertEquals(1, page.mCurrentItem!!.has_pay)
        assertEquals(before - fourth.getInt("price"), d.balance())
        // The next one costs more than is left: the recharge panel opens and nothing is spent.
        page.swipeTo(4)
        d.run(15000) { page.supportFragmentManager.findFragmentByTag("rechargeDialog") != null }
        assertNotNull(page.supportFragmentManager.findFragmentByTag("rechargeDialog"))
        // The balance is still what episode 4 left and has_pay is 0, so the panel opened without
        // any charge.
        assertEquals(before - fourth.getInt("price"), d.balance())
        assertEquals(0, page.mCurrentItem!!.has_pay)
        assertFalse(page.player()?.isPlaying == true)
    }

    @Test
    fun leavingThePlayerRecordsTheWatchHistory() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { (page.player()?.currentPosition ?: 0) >= 2000 }
        val item = page.mCurrentItem!!
        page.findViewById<View>(R.id.ivBack)!!.performClick()
        d.run(5000) { page.isFinishing }
        assertTrue(page.isFinishing)
        // history is set inside the wait's condition: each check queries page 1 of the history
        // again until the series shows up.
        var history: com.lanlaria.uwaa.http.entity.History? = null
        d.run(10000) {
            history = d.backend { getHistoryList(mapOf("page_no" to "1")) }.data?.list?.find { it.series_id == item.series_id }
            history != null
        }
        // The recorded series_no must be the episode that was playing when the user left.
        assertEquals(item.series_no, history!!.series_no)
    }

    @Test
    fun followFromThePlayerChangesTheBackendsFollowList() {
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Return of the Ember Heir")
        d.run(15000) { page.player()?.isPlaying == true && page.mDetail != null }
        d.run(1000) // a user's pause: taps closer than the app's click debounce count as one
        val sid = page.mCurrentItem!!.series_id
        // Only page 1 of the collect list is read. was records the starting state, so the test
        // holds whether or not the series was already followed.
        fun followed() = d.backend { getCollectList(mapOf("page_no" to "1")) }.data?.list.orEmpty().any { it.series_id == sid }
        val was = followed()
        val follow = page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.ivFollow)!!
        follow.performClick()
        d.run(10000) { followed() != was }
        assertEquals(!was, followed())
        // A pause past the click debounce before the second tap, which must undo the first.
        d.run(1500)
        follow.performClick()
        d.run(10000) { followed() == was }
        assertEquals(was, followed())
    }
    @Test
    fun backFromThePlayerOpensTheQuitRecommendationsForASignedInUser() {
        val d = AppDriver().also { drivers += it }
        freshInstall()
        d.launch()
        d.run(30000) { d.current is MainActivity && d.current!!.findViewById<View>(R.id.splashLayout)?.isShown != true }
        val main = d.current as MainActivity
        // The visitor signs in with Google on the Mine tab: an account's user group takes the retain path.
        d.login(main)
        d.run(15000) { d.current === main && UserSessionManager.getInstance().userInfo?.user_group_extended != 0 }
        main.findViewById<View>(R.id.clHome)!!.performClick()
        val page = d.tapExploreCard("Midnight Contract")
        // Back is pressed only once the page holds its quit recommendations as well as playing.
        d.run(15000) { page.player()?.isPlaying == true && page.mQuitRecommendList != null }
        // A var, because it is fetched again before the third leave for the series then playing;
        // swipe and playNow look names up in it.
        var suggested = d.backend { getQuitRecommendList(mapOf("series_id" to "${page.mCurrentItem!!.series_id}")) }.data!!
        page.onBackPressed()
        d.run(10000) { d.current is PlayExitActivity }
        val exit = d.current as PlayExitActivity
        // The wait looks for the first suggestion's name, but the assertion accepts any suggested
        // name and prints the page texts on failure.
        d.run(5000) { d.texts().contains(suggested.first().series_name) }
        assertTrue(d.texts().toString(), suggested.any { d.texts().contains(it.series_name) })
        // The player page stops playing while the quit page is up.
        assertFalse(page.player()?.isPlaying == true)
        // Its close ends the leave: the player page goes too, and the user is back on the main screen.
        exit.findViewById<View>(R.id.ivClose)!!.performClick()
        d.run(5000) { exit.isFinishing }
        assertTrue(exit.isFinishing)
        assertTrue(page.isFinishing)
        // The very same MainActivity instance must be current, not a recreated one.
        assertSame(main, d.current)

        // Leaving again, "Play now" plays the banner's series on a new player page, with sound, after the quit page is gone.
        val again = d.tapExploreCard("Midnight Contract")
        d.run(15000) { again.player()?.isPlaying == true && again.mQuitRecommendList != null }
        again.onBackPressed()
        d.run(10000) { d.current is PlayExitActivity }
        val exit2 = d.current as PlayExitActivity
        fun shownName(exit: PlayExitActivity) = exit.findViewById<TextView>(R.id.tvSeriesName)!!.text.toString()
        // The one playing VideoView player in the quit page's tree; null when none plays, and also
        // when more than one does.
        fun previewing(exit: PlayExitActivity) = views(exit.window.decorView).mapNotNull { (it as? VideoView)?.player() }.singleOrNull { it.isPlaying }
        // The user swipes the banner on by one, to the next suggestion (the first one asks for the viewer's age), which it returns.
        fun swipe(exit: PlayExitActivity): String? {
            // The suggestion after the shown one, wrapping at the end. With 3 suggestions and the
            // third shown, (2 + 1) % 3 = 0 picks the first. If the shown name isn't in the list,
            // -1 + 1 also picks the first.
            val next = suggested[(suggested.indexOfFirst { it.series_name == shownName(exit) } + 1) % suggested.size].series_name
            val banner = exit.findViewById<RecyclerView>(R.id.banner)!!
            // The drag starts at 80% of the banner width and half its height. All event times
            // count from one uptime t, so the sequence is consistent.
            val (x, y, t) = Triple(banner.width * 0.8f, banner.height / 2f, SystemClock.uptimeMillis())
            banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            // Ten moves 16 ms apart, each 6% of the width further left, then the lift at 200 ms at
            // 20% of the width: a 60% leftward drag.
            for (i in 1..10) banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, x - banner.width * 0.06f * i, y, 0))
            banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - banner.width * 0.6f, y, 0))
            return next
        }
        // Play now opens the shown series on a new player page, which keeps playing with sound once the system destroys the finished quit page.
        fun playNow(exit: PlayExitActivity, left: VodPlayPageActivity): VodPlayPageActivity {
            // Read before the tap; single requires the shown name to match exactly one suggestion.
            val chosen = suggested.single { it.series_name == shownName(exit) }
            exit.findViewById<View>(R.id.tvPlay)!!.performClick()
            // Waits for a player page other than left, the page the user came from.
            d.run(15000) { d.current is VodPlayPageActivity && d.current !== left }
            val next = d.current as VodPlayPageActivity
            d.run(15000) { next.mCurrentItem != null && next.player()?.isPlaying == true }
            assertEquals(chosen.series_id, next.mCurrentItem!!.series_id)
            d.run(1500) // past the banner's delayed preview start
            // Runs the quit page's pause, stop and destroy through its controller, in that order.
            d.controllerOf(exit).pause().stop().destroy()
            val player = next.player()!!
            val before = player.currentPosition
            // Requires more than a second of progress after the destroy, on the same player object
            // taken before it.
            d.run(10000) { player.currentPosition > before + 1000 }
            assertTrue(player.isPlaying)
            assertFalse(player.isMuted)
            return next
        }
        // The first swipe starts only after a preview is playing on this quit page.
        d.run(10000) { previewing(exit2) != null }
        val second = swipe(exit2)
        fun chosen() = suggested.single { it.series_name == shownName(exit2) }
        // The preview's mediaId is series_id followed directly by section_id as text, so series 12
        // with section 345 gives "12345". The wait ends when both the shown name and the preview
        // match the suggestion swiped to.
        d.run(10000) { shownName(exit2) == second && previewing(exit2)?.dataSource?.mediaId == chosen().let { "${it.series_id}${it.section_id}" } }
        assertEquals(second, chosen().series_name)
        // The banner preview plays muted; playNow then requires the new player page not to be
        // muted.
        assertTrue(previewing(exit2)!!.isMuted)
        val next = playNow(exit2, again)

        // Play now tapped before the muted preview has started (within a second of the banner settling) does the same.
        next.onBackPressed()
        d.run(10000) { d.current is PlayExitActivity }
        val exit3 = d.current as PlayExitActivity
        // Fetched again for next's series, because swipe and playNow look the shown names up in
        // this list.
        suggested = d.backend { getQuitRecommendList(mapOf("series_id" to "${next.mCurrentItem!!.series_id}")) }.data!!
        val second3 = swipe(exit3)
        d.run(5000) { shownName(exit3) == second3 }
        assertEquals(second3, shownName(exit3))
        // No preview is playing yet when Play now is tapped, which is the case this part covers.
        assertNull(previewing(exit3))
        playNow(exit3, next)
    }

    @Test
    @Config(shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theRechargePanelOffersPacksAndVipAndAnUnpaidPackPurchaseEndsWithAToast() {
        DeviceIds.androidId = "device-${UUID.randomUUID()}" // a new phone with Play services: a new visitor with only the welcome bonus
        onlinePlayDevice()
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Silent Witness at Pier 9")
        d.run(15000) { page.player()?.isPlaying == true }
        // Episode 2 takes 30 of the 50 welcome coins; episode 3 then costs more than is left.
        val eps = episodes("Silent Witness at Pier 9")
        page.swipeTo(1)
        d.run(15000) { page.player()?.isPlaying == true && page.mCurrentItem?.id == eps[1].getInt("id") && page.mCurrentItem?.has_pay == 1 }
        assertEquals(1, page.mCurrentItem!!.has_pay)
        // Confirms there are too few coins for episode 3 before the swipe that should open the
        // panel.
        assertTrue("balance ${d.balance()}", d.balance() < eps[2].getInt("price"))
        var opened: List<String>? = null // what the panel shows as it opens
        // Watches only fragments of this page's manager (recursive false). When rechargeDialog
        // resumes, a layout listener stores the texts of its first layout; later layouts are
        // ignored because opened is already set.
        page.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                val root = (f as? DialogFragment)?.dialog?.window?.decorView ?: return
                if (f.tag == "rechargeDialog") root.viewTreeObserver.addOnGlobalLayoutListener { if (opened == null) opened = d.texts(root) }
            }
        }, false)
        page.swipeTo(2)
        d.run(15000) { opened != null }
        // The as DialogFragment? cast gives null rather than throwing when no fragment has the
        // tag, so checkNotNull can report the episode, has_pay and balance.
        val dialog = page.supportFragmentManager.findFragmentByTag("rechargeDialog") as DialogFragment?
        val panel = checkNotNull(dialog) { "no recharge panel on episode ${page.mCurrentItem?.series_no} (has_pay ${page.mCurrentItem?.has_pay}), balance ${d.balance()}" }.dialog!!.window!!.decorView
        val data = JSONObject(File("stubs/server/data.json").readText())
        val packs = data.getJSONArray("recharge_products").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val vips = data.getJSONArray("vip_products").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        val shown = opened!!
        // Every pack's coin count and every price, formatted as dollars with two decimals (4.99
        // becomes "$4.99"), must appear among the texts captured at opening.
        assertTrue(shown.toString(), packs.all { shown.contains(it.getInt("coin").toString()) && shown.contains("$%.2f".format(it.getDouble("price"))) })
        assertTrue(shown.toString(), vips.all { shown.contains("$%.2f".format(it.getDouble("price"))) })
        d.run(1100) // a user's pause: the list's clicks are debounced
        // Finds the view reading "100" in the recharge grid. It then climbs to the ancestor whose
        // parent is the RecyclerView, the list row that takes the item click.
        var pack: View = checkNotNull(findText(panel.findViewById(R.id.viewRechargeGrid)!!, "100"))
        while (pack.parent !is RecyclerView) pack = pack.parent as View
        pack.performClick()
        val notSold = page.getString(R.string.google_play_item_not_exist)
        fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
        // The purchase must end cleanly: the not-sold toast shows, no loading fragment remains,
        // and the bloc leaves its buying state.
        d.run(10000) { toast() == notSold && page.supportFragmentManager.findFragmentByTag("loading") == null }
        assertEquals(notSold, toast())
        assertTrue(page.supportFragmentManager.findFragmentByTag("loading") == null)
        assertFalse(page.rechargeBloc!!.isBuyingState())
    }

    @Test
    fun aLandscapeEpisodeShowsTheFullScreenButtonAndItsControlsWork() {
        DeviceIds.androidId = "device-${UUID.randomUUID()}" // a new visitor: the follow below stays out of other tests' lists
        val d = AppDriver().also { drivers += it }
        val page = d.openFromExplore("Return of the Ember Heir")
        d.run(15000) { page.player()?.isPlaying == true && page.mDetail != null }
        val video = page.mPageView!!.currentItemVideoView!!
        // The first view in the current video view's tree that has this id and is shown; null
        // while it is hidden.
        fun shown(id: Int) = views(video).firstOrNull { it.id == id && it.isShown }
        /** Taps a control as a user does: the controls show again on a tap of the video, and taps are debounced. */
        fun tap(id: Int) {
            d.run(1100)
            if (shown(id) == null) video.performClick()
            d.run(5000) { shown(id) != null }
            shown(id)!!.performClick()
        }
        // The size is the served episode's (1280x720): the full-screen button shows.
        d.run(5000) { shown(R.id.llChange2Lan) != null }
        // The reported video size must be 1280 by 720.
        assertEquals(1280 to 720, page.player()!!.videoWidth to page.player()!!.videoHeight)
        // Paused, then full screen: the landscape controls read the paused time and the duration; play goes on from them.
        tap(R.id.playState)
        d.run(5000) { page.player()?.isPaused == true }
        tap(R.id.llChange2Lan)
        d.run(5000) { page.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && shown(R.id.clSerialMore) != null }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
        val times = listOf(R.id.tvCurPosition, R.id.tvDuration).map { (shown(it) as TextView).text.toString() }
        // Both labels must equal TimeUtils.stringForTime of the player's current position and
        // duration.
        assertEquals(listOf(page.player()!!.currentPosition, page.player()!!.duration).map { TimeUtils.stringForTime(it) }, times)
        // lottieLayout is the control that resumes playback here.
        tap(R.id.lottieLayout)
        d.run(5000) { page.player()?.isPlaying == true }
        val sid = page.mCurrentItem!!.series_id
        fun followed() = d.backend { getCollectList(mapOf("page_no" to "1")) }.data?.list.orEmpty().any { it.series_id == sid }
        val was = followed()
        tap(R.id.ivFollow)
        d.run(10000) { followed() != was }
        assertEquals(!was, followed())
        // Each control must open a showing dialog under its paired tag. Each dialog is dismissed
        // before the next control is tapped, so only one is up at a time.
        for ((control, tag) in listOf(R.id.clSerialMore to "seriesInfoAndList_landscape", R.id.ivSubTitle to "choiceLanguageDialog")) {
            tap(control)
            d.run(5000) { (page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
            val dialog = page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
            assertTrue(tag, dialog.dialog!!.isShowing)
            dialog.dismiss()
        }
        // The speed control opens the landscape speed list inside the video view, not a dialog.
        tap(R.id.tvSpeed)
        d.run(5000) { shown(R.id.ry_speeds_landscape) != null }
        assertTrue(shown(R.id.ry_speeds_landscape) != null)
        // Back in the landscape controls returns to portrait, where the page plays on.
        tap(R.id.ivBack)
        d.run(5000) { page.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.requestedOrientation)
        assertFalse(page.isFinishing)
        d.run(5000) { page.player()?.isPlaying == true }
        assertTrue(page.player()!!.isPlaying)
    }
}
