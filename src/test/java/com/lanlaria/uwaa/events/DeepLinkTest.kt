package com.lanlaria.uwaa.events

import android.net.Uri
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.ui.main.mine.PromotionActivity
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
class DeepLinkTest {
    @Before
    fun setUp() = freshProcess()

    @Test
    fun videoLinkAtLaunchOpensTheSeriesInThePlayerAndIsReported() {
        val since = testStart
        val link = (1000..999999).random()
        val driver = AppDriver().launchWith { data = Uri.parse("myapp://deeplink.example/video?series_id=2&series_no=1&link_id=$link") }
        fun reports() = serverCalls("popularise/report", null, since).filter { it.getString("link_id") == "$link" }
        driver.run(30000) { driver.current is VodPlayPageActivity && reports().isNotEmpty() }
        val player = driver.current
        assertTrue("$player", player is VodPlayPageActivity)
        assertEquals(2, player!!.intent.getIntExtra("series_id", 0))
        val report = reports().single()
        assertEquals("2", report.getString("series_id"))
        assertEquals(link.toString(), report.getString("link_id"))
    }

    @Test
    fun webviewLinkAtLaunchOpensThePromotionPage() {
        val page = "https://prod-server.example/share/3"
        val since = testStart
        val driver = AppDriver().launchWith { data = Uri.parse("https://deeplink.example/webview?url=" + Uri.encode(page) + "&title=Offer") }
        driver.run(30000) { driver.current is PromotionActivity }
        val promo = driver.current
        assertTrue("$promo", promo is PromotionActivity)
        assertEquals(page, promo!!.intent.getStringExtra(PromotionActivity.P_URL))
        assertEquals("Offer", promo.intent.getStringExtra(PromotionActivity.TITLE))
    }
}
