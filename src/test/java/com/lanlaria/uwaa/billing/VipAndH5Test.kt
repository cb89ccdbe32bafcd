/*
 * Drives the app end to end under Robolectric through its paid flows: a Google Play VIP
 * subscription, the backend's H5 pay page for a coin pack, a Google Play buy started from a
 * promotion web page's JavaScript bridge, and the retention offer shown on leaving the VIP page.
 * Each test sets BillingClient's shared test products and success flag, launches the app through
 * AppDriver, polls driver.run predicates for screens or backend state, and then checks the user
 * record fetched through RetrofitClient. openH5Order, find, payList, toast and user are the shared
 * steps. The @After method resets the static billing and pay state so it does not leak into the
 * next test.
 */
package com.lanlaria.uwaa.billing

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.main.mine.PromotionActivity
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.ui.main.mine.VipActivity
import com.lanlaria.uwaa.ui.main.mine.adapter.ThirdPayAdapter
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.ThirdPayUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.ActivityRouter
import java.util.UUID

/**
 * The tall 1400dp screen lets the lists lay out more rows as child views, which childCount,
 * getChildAt and findViewHolderForAdapterPosition can only reach once they are bound.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class VipAndH5Test {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver.
     */
    private val driver = AppDriver()

    @After
    fun unpaid() {
        // BillingClient's flag and product list and ThirdPayUtils' default pay are static, so they
        // are reset after every test. Otherwise a successful purchase, the products, or the
        // payment picked in openH5Order would carry into the next test.
        BillingClient.testPurchasesSucceed = false
        BillingClient.testProducts.clear()
        ThirdPayUtils.resetDefaultPay()
    }

    @Test
    fun paidVipSubscriptionMakesTheUserVipOnTheBackend() {
        // This is the only product offered in this test. The price 14990000 is in micros (14.99 ×
        // 1,000,000), and "$14.99" is the text the wait below looks for to know the page has the
        // product details.
        BillingClient.testProducts += ProductDetails("vip_sub", BillingClient.ProductType.SUBS, "$14.99", 14990000, "USD", "monthly")
        BillingClient.testPurchasesSucceed = true
        driver.launchToMain()
        // The user record is taken before buying so the expiry can be compared; the subscription
        // must change it.
        val before = user()
        ActivityRouter.openVip(driver.current)
        driver.run(15000) { driver.current is VipActivity && driver.texts().any { it.contains("$14.99") } }
        val page = driver.current as VipActivity
        page.findViewById<View>(R.id.tvBuyVip)!!.performClick()
        // The wait is on the backend, not the UI. The purchase only counts once the user record
        // shows the identity, the VIP type and an expiry different from before.
        driver.run(20000) { user().let { it.user_identity == 1 && it.vip_type == 3 && it.vip_expire_at != before.vip_expire_at } }
        val after = user()
        assertEquals(1, after.user_identity)
        assertEquals(3, after.vip_type)
        assertTrue(after.vip_expire_at != before.vip_expire_at)
    }

    @Test
    fun h5OrderOpensThePayPageAndComesBackUnpaid() {
        driver.launchToMain()
        val coins = user().coin
        val (page, orderId) = openH5Order()
        // Stopping and then restarting the page is how the test simulates the user coming back
        // from the browser without paying. The toast awaited below must follow that return.
        driver.controllerOf(page).pause().stop()
        driver.controllerOf(page).restart().start().resume()
        driver.run(10000) { toast() == "payment not completed yet" }
        assertEquals("payment not completed yet", toast())
        // The backend must still report the order as unpaid (any non-zero code), and the coin
        // balance must be unchanged.
        assertTrue(runBlocking { RetrofitClient.api.getPaymentResult(mapOf("order_id" to orderId)) }.code != 0)
        assertEquals(coins, user().coin)
    }

    @Test
    fun h5ReturnLinkWithAFailureCodeShowsTheProvidersMessageAndVerifiesNothing() {
        driver.launchToMain()
        val coins = user().coin
        val (page, orderId) = openH5Order()
        driver.controllerOf(page).pause().stop()
        // The return link is delivered as a new intent while the page is stopped, before it comes
        // back. It carries a failure pay_code and the provider's pay_msg, which must be shown
        // verbatim.
        driver.controllerOf(page).newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://pay/result?pay_code=2&pay_order_no=$orderId&pay_msg=Cancelled+by+user")))
        driver.controllerOf(page).restart().start().resume()
        driver.run(5000) { toast() == "Cancelled by user" }
        assertEquals("Cancelled by user", toast())
        // lastPayTimestamp staying 0 shows that no payment check was recorded for this order.
        assertEquals(0L, ThirdPayUtils.lastPayTimestamp)
        // A second pause and resume must not produce a different toast: the latest one is still
        // the provider's message.
        driver.controllerOf(page).pause().resume()
        driver.run(2000)
        assertEquals("Cancelled by user", toast())
        assertEquals(coins, user().coin)
    }

    @Test
    fun googlePlayPurchaseOnThePromotionPageGoesToPlayNotToTheBrowser() {
        driver.launchToMain()
        ActivityRouter.openWebView(driver.current, "https://prod-server.example/share/3", "Offer", "h5", "", "", "1")
        driver.run(15000) { driver.current is PromotionActivity }
        val page = driver.current as PromotionActivity
        // The bridge is fetched from the WebView's shadow under the name JSCallNative, so the test
        // can post messages as the page's script would.
        val web = find(page.window.decorView) { it is WebView } as WebView
        val bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("JSCallNative") as PromotionActivity.JsBridge
        // The page names its pack, then buys it with Google Play (payment 1), twice.
        bridge.postMessage("""{"method":"getLocalPrice","callback":1,"data":{"products":[{"recharge_id":"c100","storeProductId":"coins_100","productType":1,"product_price":0.99}]}}""")
        driver.run(2000)
        // The expected toast is the app's own string for an item Google Play does not sell, since
        // no product was added to testProducts in this test.
        val notSold = page.getString(R.string.google_play_item_not_exist)
        repeat(2) {
            // Resetting the toast shadow before each round makes each attempt produce its own
            // toast, so the second buy must behave like the first.
            ShadowToast.reset()
            bridge.postMessage("""{"method":"createOrder","callback":2,"data":{"recharge_id":"c100","storeProductId":"coins_100","coin":100,"payment":1,"payment_name":"Google Play","platform":"google"}}""")
            // No browser opens: the unpaid billing stand-in answers, as on the top-up page.
            assertEquals(null, driver.nextStarted(8000))
            driver.run(5000) { toast() != null }
            assertEquals(notSold, toast())
        }
    }

    @Test
    fun leavingTheVipPageOffersTheRetentionVipWithItsCountdown() {
        BillingClient.testProducts += ProductDetails("vip_sub", BillingClient.ProductType.SUBS, "$4.99", 4990000, "USD", "weekly")
        // A new phone: a visitor without VIP (an earlier test of this class may have bought it).
        DeviceIds.androidId = "vip-" + UUID.randomUUID()
        UserSessionManager.getInstance().logout()
        driver.launchToMain()
        ActivityRouter.openVip(driver.current)
        driver.run(15000) { driver.current is VipActivity && driver.texts().any { it.contains("$4.99") } }
        val page = driver.current as VipActivity
        // After a second of idle time, the back press is what should bring up the retention dialog
        // tagged recharge_off.
        driver.run(1000)
        page.onBackPressed()
        // The offer's clock (hours, minutes, seconds) counts down from the backend's retention countdown.
        fun shown() = runCatching { page.supportFragmentManager.findFragmentByTag("recharge_off")!!.requireView()
            .let { v -> listOf(R.id.tvHour, R.id.tvMin, R.id.tvSec).map { v.findViewById<TextView>(it)!!.text.toString().toInt() } } }.getOrNull()
        // Missing or all-zero clocks count as 0, so polling continues until a non-zero time is
        // shown.
        driver.run(10000) { (shown()?.sum() ?: 0) > 0 }
        val (h, m, s) = shown()!!
        val countdown = org.json.JSONObject(java.io.File("stubs/server/data.json").readText()).getJSONObject("recharge_retention").getInt("retention_countdown")
        // The clock may already have ticked down, so the shown seconds must fall within the minute
        // below the countdown in stubs/server/data.json. For example, a countdown of 3600 with a
        // clock of 0:59:30 gives 3570, which is inside 3540..3600.
        assertTrue("$h:$m:$s", h * 3600 + m * 60 + s in countdown - 60..countdown)
    }

    /** Picks the non-Google payment on the top-up page and taps a pack: the app opens the backend's H5 pay page. */
    private fun openH5Order(): Pair<RechargeActivity, String> {
        ActivityRouter.openTopUp(driver.current, "profile_topup")
        // Waits for the top-up page to show the 5000 text and more than one payment row, so there
        // is a non-default option to pick.
        driver.run(15000) { driver.current is RechargeActivity && driver.texts().contains("5000") && payList().childCount > 1 }
        val page = driver.current as RechargeActivity
        val pays = payList()
        // Taps the row whose item has payment 2. If no such item exists, indexOfFirst gives -1,
        // the view holder is null and the !! fails the test.
        pays.findViewHolderForAdapterPosition((pays.adapter as ThirdPayAdapter).items.indexOfFirst { it.payment == 2 })!!.itemView.performClick()
        // The tapped row must become ThirdPayUtils' default, which @After resets.
        assertEquals(2, ThirdPayUtils.defaultPay.payment)
        val grid = find(page.findViewById(R.id.viewRechargeGrid)!!) { it is RecyclerView } as RecyclerView
        // The pack is the grid child holding a TextView that reads exactly "100".
        val pack = (0 until grid.childCount).map { grid.getChildAt(it) }.first { find(it) { v -> v is TextView && v.text.toString() == "100" } != null }
        var opened: Intent? = null
        // A tap may start no activity, so the test taps up to four times, waiting up to 3 seconds
        // after each tap for a recorded start.
        for (i in 1..4) {
            pack.performClick()
            opened = driver.nextStarted(3000)
            if (opened != null) break
        }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        val url = opened.data!!
        // The started intent must be a VIEW of a URL whose path ends in pay/h5. Its order_id query
        // parameter is returned with the page for the later payment checks.
        assertTrue(url.toString(), url.path!!.endsWith("pay/h5"))
        return page to url.getQueryParameter("order_id")!!
    }

    /**
     * Depth-first search that returns the first view passing test, the root included, or null if
     * none does. Views that are not ViewGroups have no children to search.
     */
    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    private fun payList() = find(driver.current!!.findViewById(R.id.vThirdPay)!!) { it is RecyclerView } as RecyclerView

    /**
     * Text of the latest toast's tvMessage view; null if no toast was shown since the last reset
     * or the toast lacks that view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /**
     * Blocks on the backend's user info; the !! fails the test if the response has no data.
     */
    private fun user() = runBlocking { RetrofitClient.api.getUserInfo() }.data!!
}
