/*
 * Checks the My List tab and its editor against the backend's follow and history lists for the
 * device's visitor. Tests set up state through backend {} with collect and recordHistory, open the
 * tab from the main screen, and compare what the fragment or MyListEditActivity shows with
 * follows() and history(). The @After method unfollows series 1 to 4 and deletes the history of
 * series 2 and 5. Two tests use the player helpers to follow or watch from the play page.
 */
package com.lanlaria.uwaa.mine

import android.view.View
import android.widget.TextView
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.uwaa.findText
import com.lanlaria.uwaa.player.online
import com.lanlaria.uwaa.player.player
import com.lanlaria.uwaa.player.tapExploreCard
import com.lanlaria.uwaa.ui.main.mylist.MyListEditActivity
import com.lanlaria.uwaa.ui.main.mylist.MyListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class MyListTest {
    /**
     * Returns the series ids of the first 100 follows in the backend's order; list!! fails if the
     * backend sends no list.
     */
    private fun AppDriver.follows() = backend { getCollectList(mapOf("page_no" to "1", "page_size" to "100")) }!!.list!!.map { it.series_id }
    private fun AppDriver.history() = backend { getHistoryList(mapOf("page_no" to "1", "page_size" to "100")) }!!.list!!.map { it.series_id }

    private val driver = AppDriver()

    /** Leaves the device's visitor without the follows and history these tests add. */
    @After
    fun removeWhatTheTestsAdded() {
        // With is_delete set to "1", collect removes the listed series, which are given as one
        // comma-separated string.
        driver.backend { collect(mapOf("series_id" to "1,2,3,4", "is_delete" to "1")) }
        driver.backend { deleteHistory(mapOf("series_id" to "2,5")) }
    }

    /**
     * Seeds two follows and one history entry, then checks that My List shows both followed titles
     * and its two section headings.
     */
    @Test
    fun myListShowsTheBackendsHistoryAndFollows() {
        val main = driver.toMain()
        driver.backend { collect(mapOf("series_id" to "1,2")) }
        driver.backend { recordHistory(mapOf("section_id" to "302")) }
        main.findViewById<View>(R.id.clMyList)!!.performClick()
        // These are the titles the two seeded follows are expected to show under.
        val names = listOf("Midnight Contract", "Return of the Ember Heir")
        driver.run(15000) { driver.texts().containsAll(names + "Watch history") }
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(names + listOf("Watch history", "My List")))
    }

    /**
     * Removes series 3 in the follow editor and expects it gone both on the backend and in the
     * editor, while series 4 stays.
     */
    @Test
    fun editingTheFollowListDeletesTheChosenSeriesOnTheBackend() {
        val main = driver.toMain()
        driver.backend { collect(mapOf("series_id" to "3,4")) }
        main.findViewById<View>(R.id.clMyList)!!.performClick()
        driver.run(15000) { driver.texts().contains("Rain Over Harbor Street") }
        val edit = main.getString(R.string.edit_button)
        driver.run(5000) { driver.texts().contains(edit) }
        // Collects every view below v, children before their parent.
        fun views(v: View): List<View> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } + v else listOf(v)
        // Finds the Edit button by its visible label, as a user would.
        views(main.window.decorView).first { it is TextView && it.isShown && it.text == edit }.performClick()
        driver.run(10000) { driver.current is MyListEditActivity }
        val page = driver.current as MyListEditActivity
        // Read once the editor is open, so the comparison covers only the deletion.
        val before = driver.follows()
        // indexOfFirst returns -1 when series 3 is missing, and clickRow then fails at its
        // findViewHolderForAdapterPosition!!.
        page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvDataList)!!.clickRow(page.mAdapter.items.indexOfFirst { it.parentSeriesId == 3 })
        driver.run(500)
        page.findViewById<View>(R.id.tvDelete)!!.performClick()
        confirmTips()
        driver.run(10000) { page.mAdapter.items.none { it.parentSeriesId == 3 } }
        // List minus element drops the single entry 3 and keeps the order of the rest, which must
        // equal the backend's new list.
        assertEquals(before - 3, driver.follows())
        assertFalse(page.mAdapter.items.any { it.parentSeriesId == 3 })
        assertTrue(page.mAdapter.items.any { it.parentSeriesId == 4 })
    }

    /**
     * Clears all follows so that only history is left, deletes all of it in the editor, and
     * expects the editor to close and the tab to show the empty state.
     */
    @Test
    fun deletingAllHistoryClosesTheEditorAndAnEmptyListShowsTheEmptyState() {
        val main = driver.toMain()
        driver.backend { recordHistory(mapOf("section_id" to "501")) }
        // Unfollows whatever is followed; with no follows the call is skipped.
        driver.follows().takeIf { it.isNotEmpty() }?.let { ids -> driver.backend { collect(mapOf("series_id" to ids.joinToString(","), "is_delete" to "1")) } }
        main.findViewById<View>(R.id.clMyList)!!.performClick()
        val more = main.getString(R.string.button_view_more)
        driver.run(15000) { driver.texts().contains(more) }
        fun views(v: View): List<View> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } + v else listOf(v)
        views(main.window.decorView).first { it is TextView && it.isShown && it.text == more }.performClick()
        val page = driver.await<MyListEditActivity>()
        driver.run(10000) { page.mAdapter.itemCount > 0 }
        // The editor must list the history in the backend's order.
        assertEquals(driver.history(), page.mAdapter.items.map { it.parentSeriesId })
        // Turns on edit mode, selects all, deletes, and confirms.
        page.findViewById<View>(R.id.tvEdit)!!.performClick()
        page.findViewById<View>(R.id.ivSelectedAll)!!.performClick()
        page.findViewById<View>(R.id.tvDelete)!!.performClick()
        confirmTips()
        driver.run(10000) { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals(emptyList<Int>(), driver.history())
        val empty = main.getString(R.string.common_not_found_data_title)
        // The editor has closed, so the main screen must be current again and show the empty-state
        // text.
        driver.run(10000) { driver.current === main && driver.texts().contains(empty) }
        assertTrue(driver.texts().toString(), driver.texts().contains(empty))
    }
    /**
     * A follow made in the player must appear in an already loaded My List when the tab is opened
     * again.
     */
    @Test
    fun aFollowInThePlayerShowsInMyListWithoutARefresh() {
        online()
        val main = driver.toMain()
        driver.follows().takeIf { it.isNotEmpty() }?.let { ids -> driver.backend { collect(mapOf("series_id" to ids.joinToString(","), "is_delete" to "1")) } }
        // My List is opened once before: its follow section is loaded and empty.
        main.findViewById<View>(R.id.clMyList)!!.performClick()
        // The first MyListFragment attached to the main screen, or null before the tab has been
        // opened.
        fun myList() = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MyListFragment>().firstOrNull()
        // Only rows of the follow type, as series ids in display order.
        fun followsShown() = myList()!!.mAdapter.items.filter { it.itemType == MyListFragment.COLLECT_LIST }.map { it.parentSeriesId }
        val empty = main.getString(R.string.common_not_found_data_title)
        // Loaded means visible and either holding rows or showing the empty-state text.
        driver.run(15000) { myList()?.isVisible == true && (myList()!!.mAdapter.items.isNotEmpty() || driver.texts().contains(empty)) }
        assertEquals(emptyList<Int>(), followsShown())
        main.findViewById<View>(R.id.clHome)!!.performClick()
        val page = driver.tapExploreCard("Return of the Ember Heir")
        driver.run(15000) { page.player()?.isPlaying == true && page.mDetail != null }
        driver.run(1100) // a user's pause: taps closer than the app's click debounce count as one
        page.mPageView!!.currentItemVideoView!!.findViewById<View>(R.id.ivFollow)!!.performClick()
        // Polls the backend until series 2 is followed before leaving the player.
        driver.run(10000) { driver.follows().contains(2) }
        page.onBackPressed()
        driver.run(5000) { driver.current === main }
        main.findViewById<View>(R.id.clMyList)!!.performClick()
        // The tab is only reopened here, so the new row must arrive without a pull to refresh.
        driver.run(10000) { followsShown() == listOf(2) }
        assertEquals(listOf(2), followsShown())
        assertTrue(driver.texts().toString(), driver.texts().contains("Return of the Ember Heir"))
    }

    /**
     * Follows series 2, watches it, and expects its follow row in My List to name the episode last
     * watched.
     */
    @Test
    fun theFollowRowReadsTheEpisodeLastWatched() {
        online()
        val main = driver.toMain()
        driver.backend { collect(mapOf("series_id" to "2")) }
        val page = driver.tapExploreCard("Return of the Ember Heir")
        driver.run(15000) { page.player()?.isPlaying == true }
        // Playing is expected to record history for series 2; the test waits on the backend for
        // it.
        driver.run(10000) { driver.history().contains(2) }
        page.onBackPressed()
        driver.run(5000) { driver.current === main }
        main.findViewById<View>(R.id.clMyList)!!.performClick()
        fun list() = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MyListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvDataList)
        // Looks only at the rows laid out right now, picking the first of the follow type that
        // contains the title.
        fun followRow() = list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull {
            l.getChildViewHolder(it).itemViewType == MyListFragment.COLLECT_LIST && findText(it, "Return of the Ember Heir") != null } }
        driver.run(15000) { followRow() != null }
        assertEquals("EP.1 / ", followRow()!!.findViewById<TextView>(R.id.tvEpInfo1)!!.text.toString())
    }
}
