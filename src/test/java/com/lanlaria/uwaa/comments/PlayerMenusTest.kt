package com.lanlaria.uwaa.comments

import com.lanlaria.uwaa.backend
import android.view.View
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.ShadowPlayServices
import com.lanlaria.uwaa.ui.dialog.FeedbackDialog
import com.lanlaria.uwaa.ui.dialog.PlayPageMoreDialog
import com.lanlaria.uwaa.ui.dialog.ShareDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's share sheet and its more menu with the quick feedback form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PlayerMenusTest {
    private val driver = AppDriver()

    @Before
    fun before() = freshProcess()

    @After
    fun after() = driver.close()

    @Test
    fun shareShowsTheBackendsShareInfoAndReportsAMissingApp() {
        val player = driver.playFromExplore("Midnight Contract")
        val info = driver.backend { getSeriesShareInfo(mapOf("series_id" to "${player.mDetail!!.series_id}")) }.data!!
        player.findViewById<View>(R.id.ivShare)!!.performClick()
        driver.run(10000) { driver.dialog(ShareDialog::class.java) != null }
        val share = driver.dialog(ShareDialog::class.java)!!
        val shown = driver.dialogTexts(share)
        assertTrue(shown.toString(), shown.contains(info.share_content!!.first()) && shown.contains(info.share_url))
        // WhatsApp is not installed on the device: the sheet says so.
        share.mViewBinding!!.ivWhatsapp.performClick()
        driver.run(1000)
        assertEquals("whatsapp is not installed", lastToast())
    }

    @Test
    fun moreMenuFeedbackReachesTheBackend() {
        val player = driver.playFromExplore("Midnight Contract")
        player.findViewById<View>(R.id.ivMore)!!.performClick()
        driver.run(10000) { driver.dialog(PlayPageMoreDialog::class.java) != null }
        val more = driver.dialog(PlayPageMoreDialog::class.java)!!
        // No cast device or Play services here: the cast row stays hidden.
        assertEquals(View.GONE, more.mViewBinding!!.llMediaRoute.visibility)
        more.mViewBinding!!.llFeedback.performClick()
        driver.run(10000) { driver.dialog(FeedbackDialog::class.java) != null }
        val feedback = driver.dialog(FeedbackDialog::class.java)!!
        val types = driver.backend { getFeedbackTypeList(mapOf("local" to "player")) }.data!!
        val shown = driver.dialogTexts(feedback)
        assertTrue(shown.toString(), types.all { shown.contains(it.feedback_type_content) } && shown.contains("Others"))
        fun newest() = driver.backend { getFeedbackList(mapOf("page_no" to "1")) }.data!!.list.orEmpty().firstOrNull()
        val before = newest()?.id
        // Submitting without an issue picked only asks for one.
        feedback.mViewBinding!!.tvSubmit.performClick()
        driver.run(500)
        assertEquals("Please select an issue to report", lastToast())
        row(feedback, types[1].feedback_type_content!!)!!.performClick()
        driver.run(1000)
        feedback.mViewBinding!!.tvSubmit.performClick()
        assertEquals("Thanks for your feedback", lastToast())
        driver.run(10000) { newest()?.id != before }
        assertEquals("${player.mDetail!!.series_id}-Midnight Contract-第1集", newest()!!.content)
    }

    @Test
    @Config(shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun moreMenuSetsUpItsCastRowWithNoRouteHidden() {
        val player = driver.playFromExplore("Midnight Contract")
        // The billing's restore check at the player's start takes the app's shared click debounce: the user taps again.
        driver.run(10000) { driver.dialog(PlayPageMoreDialog::class.java) != null || player.findViewById<View>(R.id.ivMore)!!.performClick() && false }
        val more = driver.dialog(PlayPageMoreDialog::class.java)!!
        // With Play services the cast manager takes the route button (a tap casts); with no cast route it hides it, and the row stays hidden.
        val button = more.mViewBinding!!.tvMediaRoute.mediaRouteBtn
        assertTrue(button.hasOnClickListeners())
        assertEquals(View.GONE, button.visibility)
        assertEquals(View.GONE, more.mViewBinding!!.llMediaRoute.visibility)
    }
}
