/*
 * Opens the For You feed, checks that its series order matches the backend's first recommend page
 * and that the current video plays past one second, then taps follow and expects the backend's
 * follow list to change the same way.
 */
package com.lanlaria.uwaa.player

import com.lanlaria.uwaa.backend
import android.view.View
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class ForYouFeedTest {
    @Test
    fun feedPlaysTheBackendsRecommendListAndFollowsFromIt() {
        val d = AppDriver()
        val pager = d.openForYou().mSceneView!!.pageView()
        val recommended = d.backend { getRecommendPageList(mapOf("page_no" to "1", "is_first" to "1")) }.data!!.list!!
        assertEquals(recommended.map { it.series_id }, pager.items.map { it.series_id })
        d.run(10000) { (pager.currentItemVideoView?.player()?.currentPosition ?: 0) >= 1000 }
        assertTrue(pager.currentItemVideoView!!.player()!!.isPlaying)
        // Follow from the feed: the series lands in the backend's follow list.
        val sid = pager.currentItemModel!!.series_id
        // Reads only the first page of follows, and checks it for the current series.
        fun followed() = d.backend { getCollectList(mapOf("page_no" to "1")) }.data?.list.orEmpty().any { it.series_id == sid }
        val was = followed()
        pager.currentItemVideoView!!.findViewById<View>(R.id.ivFollow)!!.performClick()
        // The tap toggles the follow, so the wait accepts a change either way and the assertion
        // needs the opposite of the start state.
        d.run(10000) { followed() != was }
        assertEquals(!was, followed())
    }
}
