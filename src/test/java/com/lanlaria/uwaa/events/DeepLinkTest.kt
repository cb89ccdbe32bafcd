/*
 * Checks that a video or webview link reaching the app at launch, through the clipboard or through
 * the AppsFlyer deep-link listener opens the matching screen, and that video links are reported to
 * the backend. Each test takes the server clock before acting. It then drives the app through
 * AppDriver until the expected activity is current and, for video links, the report has arrived.
 * Finally it reads the started activity's intent extras and the report's form fields. Reports are
 * picked out by a random link_id, so calls that other tests left on the long-lived server are not
 * counted.
 */
package com.lanlaria.uwaa.events

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.ui.main.mine.PromotionActivity
import com.lanlaria.uwaa.ui.player.activity.VodPlayPageActivity
import com.lanlaria.uwaa.utils.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class DeepLinkTest {
    /**
     * Each test starts as a new process online, so activities of earlier tests in this JVM no
     * longer receive the app's events.
     */
    @Before
    fun setUp() = freshProcess()

    @Test
    fun videoLinkAtLaunchOpensTheSeriesInThePlayerAndIsReported() {
        val since = testStart
        // A random id in 1000..999999 tags this test's report, so the filter below keeps reports
        // of earlier runs out of single().
        val link = (1000..999999).random()
        val driver = AppDriver().launchWith { data = Uri.parse("myapp://deeplink.example/video?series_id=2&series_no=1&link_id=$link") }
        // Reads the server's recorded calls again at each call, so the polling below sees the
        // report as soon as the app sends it.
        fun reports() = serverCalls("popularise/report", null, since).filter { it.getString("link_id") == "$link" }
        // Waits up to 30 s for both conditions, because the player can be showing before its
        // report has arrived.
        driver.run(30000) { driver.current is VodPlayPageActivity && reports().isNotEmpty() }
        val player = driver.current
        assertTrue("$player", player is VodPlayPageActivity)
        // The default 0 makes a missing extra fail the comparison instead of passing.
        assertEquals(2, player!!.intent.getIntExtra("series_id", 0))
        // single() fails if the same link was reported twice.
        val report = reports().single()
        assertEquals("2", report.getString("series_id"))
        assertEquals(link.toString(), report.getString("link_id"))
    }

    @Test
    fun webviewLinkAtLaunchOpensThePromotionPage() {
        val page = "https://prod-server.example/share/3"
        val since = testStart
        // The page URL is percent-encoded into the url parameter; the P_URL check below needs it
        // decoded back exactly to page.
        val driver = AppDriver().launchWith { data = Uri.parse("https://deeplink.example/webview?url=" + Uri.encode(page) + "&title=Offer") }
        driver.run(30000) { driver.current is PromotionActivity }
        val promo = driver.current
        assertTrue("$promo", promo is PromotionActivity)
        assertEquals(page, promo!!.intent.getStringExtra(PromotionActivity.P_URL))
        assertEquals("Offer", promo.intent.getStringExtra(PromotionActivity.TITLE))
    }

    @Test
    fun copiedLinkOpensTheSeriesAtStartAndIsReported() {
        val since = testStart
        val link = (1000..999999).random()
        val app = RuntimeEnvironment.getApplication()
        // The link is on the clipboard before launch, and the launch intent carries no data, so
        // only the clipboard can lead to the player.
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(
            ClipData.newPlainText("", "https://deeplink.example/video?series_id=3&series_no=1&link_id=$link"))
        val driver = AppDriver().launch()
        fun reports() = serverCalls("popularise/report", null, since).filter { it.getString("link_id") == "$link" }
        driver.run(30000) { driver.current is VodPlayPageActivity && reports().isNotEmpty() }
        val player = driver.current
        assertTrue("$player", player is VodPlayPageActivity)
        assertEquals(3, player!!.intent.getIntExtra("series_id", 0))
        // link_source tells this clipboard route apart from a link in the launch intent.
        assertEquals("clipboard", reports().single().getString("link_source"))
    }

    @Test
    fun appsFlyerLinkOpensTheSeriesAndIsReported() {
        val since = testStart
        val link = (1000..999999).random()
        val driver = AppDriver().launch()
        driver.toMain()
        // A link copied at an earlier start of this JVM would turn the first AppsFlyer link into a report only.
        MmkvStore.getInstance().put("is_clip_or_af_first_deep_link", false)
        // AppsFlyer resolves a tapped link to its deep_link_value and hands it to the listener the app subscribed.
        val subscribed = AppsFlyerLib::class.java.getDeclaredField("deepLinkListener").apply { isAccessible = true }
        // The field is null until the app has subscribed its listener; reading it earlier would
        // make the cast below fail.
        driver.run(10000) { subscribed.get(AppsFlyerLib.getInstance()) != null }
        // Builds the result that AppsFlyer would hand over for a tapped link, with this test's
        // link_id, and delivers it straight to the app's listener.
        val found = DeepLink("myapp://deeplink.example/video?series_id=2&series_no=1&link_id=$link", false)
        (subscribed.get(AppsFlyerLib.getInstance()) as DeepLinkListener).onDeepLinking(DeepLinkResult(found, DeepLinkResult.Status.FOUND))
        fun reports() = serverCalls("popularise/report", null, since).filter { it.getString("link_id") == "$link" }
        driver.run(30000) { driver.current is VodPlayPageActivity && reports().isNotEmpty() }
        val player = driver.current
        assertTrue("$player", player is VodPlayPageActivity)
        assertEquals(2, player!!.intent.getIntExtra("series_id", 0))
        // deeplink_source marks the report as coming through the AppsFlyer listener.
        assertEquals("af_udl", reports().single().getString("deeplink_source"))
    }
}
