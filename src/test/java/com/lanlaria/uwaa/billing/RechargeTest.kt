/*
 * Tests the top-up and VIP pages against the backend's stub data and the test BillingClient's
 * testPurchasesSucceed and testProducts switches. unpaid() resets those switches after each test.
 * Every test starts through openTopUp: a new install with Play services shadowed reaches the main
 * screen, then the router opens the top-up page. Coin balances are read from the backend's
 * getUserInfo each time, so credits are checked where the server keeps them. The page's buying
 * state comes from its private mRechargeBloc through reflection, and messages come from the latest
 * Toast's tvMessage.
 */
package com.lanlaria.uwaa.billing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.lanlaria.uwaa.AppDriver
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.base.RetrofitClient
import com.lanlaria.uwaa.ui.main.mine.RechargeActivity
import com.lanlaria.uwaa.ui.main.mine.VipActivity
import com.lanlaria.uwaa.utils.DeviceIds
import com.lanlaria.uwaa.utils.RechargeOffUtils
import com.lanlaria.uwaa.utils.UserSessionManager
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.ActivityRouter
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp", shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class RechargeTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own driver and activity
     * list.
     */
    private val driver = AppDriver()

    @After
    fun unpaid() {
        // Resets the billing switches so a paid test's products and purchases do not carry over
        // into the next test.
        BillingClient.testPurchasesSucceed = false
        BillingClient.testProducts.clear()
    }

    @Test
    fun topUpPageListsTheBackendsCoinPacks() {
        val page = openTopUp()
        val packs = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("recharge_products")
        for (i in 0 until packs.length()) {
            val p = packs.getJSONObject(i)
            // Each pack's coin count must appear as its own text, and its price as "$" with two
            // decimals, so 0.99 must show as "$0.99".
            assertTrue(driver.texts().toString(), driver.texts().contains(p.getInt("coin").toString()))
            assertTrue(driver.texts().contains("$%.2f".format(p.getDouble("price"))))
        }
        assertTrue(page.findViewById<View>(R.id.viewRechargeGrid)!!.isShown)
    }

    @Test
    fun unpaidPlayPurchaseFailsWithoutCoins() {
        val page = openTopUp()
        val before = coins()
        // testProducts is empty here, and the test expects this message instead of a purchase.
        val notSold = page.getString(R.string.google_play_item_not_exist)
        tapPack(page, "100")
        // The tap alone must put the page into its buying state, before any billing answer.
        assertTrue(bloc(page).isBuyingState())
        driver.run(10000) { toast() == notSold }
        assertEquals(notSold, toast())
        assertFalse(bloc(page).isBuyingState())
        assertEquals(before, coins())
        // No success dialog appears, and the page stays open.
        assertTrue(page.supportFragmentManager.findFragmentByTag("rechargeSuccess") == null)
        assertFalse(page.isFinishing)
    }

    @Test
    fun paidPlayPurchaseIsVerifiedConsumedAndCreditsTheCoins() {
        // 990000 in micros is 0.99, which matches the "$0.99" price text.
        BillingClient.testProducts += ProductDetails("coins_100", BillingClient.ProductType.INAPP, "$0.99", 990000, "USD")
        BillingClient.testPurchasesSucceed = true
        val page = openTopUp()
        val before = coins()
        tapPack(page, "100")
        assertTrue(bloc(page).isBuyingState())
        // Waits until buying ends and the balance has risen by exactly 100, for example from 250
        // to 350.
        driver.run(15000) { !bloc(page).isBuyingState() && coins() == before + 100 }
        assertEquals(before + 100, coins())
        assertFalse(bloc(page).isBuyingState())
    }

    @Test
    fun restorePurchasesFindsNoneAndCreditsNothing() {
        val page = openTopUp()
        val before = coins()
        // Runs the page for 2.5 s, with no early exit, before restore is tapped.
        driver.run(2500) { false }
        page.findViewById<View>(R.id.tvRestoreRight)!!.performClick()
        val none = page.getString(R.string.iap_no_purchase_to_restore_title)
        driver.run(8000) { toast() == none }
        assertEquals(none, toast())
        assertEquals(before, coins())
    }

    @Test
    fun vipPageListsTheBackendsPlans() {
        openTopUp()
        // driver.current is the top-up page at this point.
        ActivityRouter.openVip(driver.current)
        val plans = JSONObject(File("stubs/server/data.json").readText()).getJSONArray("vip_products")
        val prices = (0 until plans.length()).map { "$%.2f".format(plans.getJSONObject(it).getDouble("price")) }
        // Uses contains rather than equality, so a price inside a longer text counts.
        driver.run(15000) { driver.current is VipActivity && prices.all { p -> driver.texts().any { it.contains(p) } } }
        assertTrue(driver.current is VipActivity)
        assertTrue(driver.texts().toString(), prices.all { p -> driver.texts().any { it.contains(p) } })
    }

    @Test
    fun backOnTheTopUpPageOffersNoRetentionWhileTheStorePricesNothing() {
        // A new phone: a visitor without VIP who has not seen the offer.
        DeviceIds.androidId = "topup-" + UUID.randomUUID()
        UserSessionManager.getInstance().logout()
        val page = openTopUp()
        // Back is pressed only once RechargeOffUtils holds an offer item, so the test covers the
        // case where an offer is known.
        driver.run(10000) { RechargeOffUtils.rechargeOffItem != null }
        page.onBackPressed()
        driver.run(3000) { page.isFinishing }
        assertTrue(page.isFinishing)
        assertNull(page.supportFragmentManager.findFragmentByTag("recharge_off"))
    }

    private fun openTopUp(): FragmentActivity {
        driver.launchToMain()
        ActivityRouter.openTopUp(driver.current, "profile_topup")
        // The page counts as loaded once a "5000" text shows.
        driver.run(15000) { driver.current is RechargeActivity && driver.texts().contains("5000") }
        return driver.current as FragmentActivity
    }

    /** Taps the pack as a user would: again if a tap was swallowed (the list's clicks are debounced). */
    private fun tapPack(page: FragmentActivity, coin: String) {
        // Takes the first RecyclerView under viewRechargeGrid, depth first.
        val list = page.findViewById<ViewGroup>(R.id.viewRechargeGrid)!!.let { find(it) { v -> v is RecyclerView } } as RecyclerView
        // Picks the row whose subtree has a TextView reading exactly the coin text; first() throws
        // if no row has it.
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { find(it) { v -> v is TextView && v.text.toString() == coin } != null }
        // Up to four taps, 700 ms apart, stopping as soon as the page is buying.
        for (i in 1..4) {
            item.performClick()
            if (bloc(page).isBuyingState()) return
            driver.run(700)
        }
    }

    /**
     * Depth-first pre-order search, which returns v itself when it matches.
     */
    private fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /**
     * Reads the page's private bloc to see its buying state.
     */
    private fun bloc(page: FragmentActivity) =
        RechargeActivity::class.java.getDeclaredField("mRechargeBloc").apply { isAccessible = true }.get(page) as RechargeBloc

    /**
     * Null when no toast was shown or its view has no tvMessage.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    /**
     * Blocks on the backend call; data!! throws when the answer has no data.
     */
    private fun coins() = runBlocking { RetrofitClient.api.getUserInfo() }.data!!.coin
}
