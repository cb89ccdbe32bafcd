package com.lanlaria.uwaa.player

import com.lanlaria.uwaa.backend
import android.view.View
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PlayerPageTest {
    private val series = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("series")
    private fun episodes(name: String) = (0 until series.length()).map { series.getJSONObject(it) }
        .single { it.getString("name") == name }.getJSONArray("episodes").let { e -> (0 until e.length()).map { e.getJSONObject(it) } }

    @Test
    fun exploreCardOpensTheSeriesAndPlaysItsFirstFreeEpisode() {
        val d = AppDriver()
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { (page.player()?.currentPosition ?: 0) >= 1000 }
        assertEquals(episodes("Rain Over Harbor Street").map { it.getInt("id") }, page.mPageView!!.items.map { it.id })
        val item = page.mCurrentItem!!
        assertEquals(0, item.is_charge)
        // The player plays the url the backend's play info gives for that episode, and advances.
        val info = d.backend { getPlayInfo(mapOf("series_id" to "${item.series_id}", "section_id" to "${item.id}")) }.data!!
        assertEquals(info.video_url, page.player()!!.getSelectedTrack(com.bytedance.playerkit.player.source.Track.TRACK_TYPE_VIDEO)?.url)
        val before = page.player()!!.currentPosition
        d.run(10000) { page.player()!!.currentPosition > before }
        assertTrue(page.player()!!.isPlaying)
        assertTrue(page.player()!!.currentPosition > before)
    }

    @Test
    fun coinsUnlockALockedEpisodeAndTooFewCoinsOpenTheRechargePanel() {
        val d = AppDriver()
        val page = d.openFromExplore("Midnight Contract")
        d.run(15000) { page.player()?.isPlaying == true }
        val eps = episodes("Midnight Contract")
        val (fourth, fifth) = eps[3] to eps[4]
        val before = d.balance()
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
        assertEquals(before - fourth.getInt("price"), d.balance())
        assertEquals(0, page.mCurrentItem!!.has_pay)
        assertFalse(page.player()?.isPlaying == true)
    }

    @Test
    fun leavingThePlayerRecordsTheWatchHistory() {
        val d = AppDriver()
        val page = d.openFromExplore("Rain Over Harbor Street")
        d.run(15000) { (page.player()?.currentPosition ?: 0) >= 2000 }
        val item = page.mCurrentItem!!
        page.findViewById<View>(R.id.ivBack)!!.performClick()
        d.run(5000) { page.isFinishing }
        assertTrue(page.isFinishing)
        var history: com.lanlaria.uwaa.http.entity.History? = null
        d.run(10000) {
            history = d.backend { getHistoryList(mapOf("page_no" to "1")) }.data?.list?.find { it.series_id == item.series_id }
            history != null
        }
        assertEquals(item.series_no, history!!.series_no)
    }

    @Test
    fun followFromThePlayerChangesTheBackendsFollowList() {
        val d = AppDriver()
        val page = d.openFromExplore("Return of the Ember Heir")
        d.run(15000) { page.player()?.isPlaying == true && page.mDetail != null }
        d.run(1000) // a user's pause: taps closer than the app's click debounce count as one
        val sid = page.mCurrentItem!!.series_id
        fun followed() = d.backend { getCollectList(mapOf("page_no" to "1")) }.data?.list.orEmpty().any { it.series_id == sid }
        val was = followed()
        val follow = page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.ivFollow)!!
        follow.performClick()
        d.run(10000) { followed() != was }
        assertEquals(!was, followed())
        d.run(1500)
        follow.performClick()
        d.run(10000) { followed() == was }
        assertEquals(was, followed())
    }
}
